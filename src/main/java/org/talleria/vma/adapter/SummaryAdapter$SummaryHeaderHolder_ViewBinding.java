/*
 * Binds the three views of a SummaryAdapter header holder. The constructor looks each one up by id
 * inside source and assigns it to the holder, and unbind clears those fields again.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SummaryAdapter$SummaryHeaderHolder_ViewBinding implements Unbinder {
  private SummaryAdapter.SummaryHeaderHolder target;

  public SummaryAdapter$SummaryHeaderHolder_ViewBinding(SummaryAdapter.SummaryHeaderHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing from source or the view is not a
    // CustomTextView.
    target.tvSummeryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summery_title, "field 'tvSummeryTitle'", CustomTextView.class);
    target.tvSummeryDetails = Utils.findRequiredViewAsType(source, R.id.tv_summery_details, "field 'tvSummeryDetails'", CustomTextView.class);
    target.llSummaryHeader = Utils.findRequiredViewAsType(source, R.id.ll_summary_header, "field 'llSummaryHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SummaryAdapter.SummaryHeaderHolder target = this.target;
    // A second unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSummeryTitle = null;
    target.tvSummeryDetails = null;
    target.llSummaryHeader = null;
  }
}
