/*
 * Binds FeedbackFragment's text view and routes its clicks to onViewClicked, then undoes both in
 * unbind. The view is kept in feedbackView so unbind can still detach the listener after the
 * fragment's field is cleared.
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View feedbackView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", CustomTextView.class);
    feedbackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // does not open the mail chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedback = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
