/*
 * Binds the reading plan list dialog's recycler, title and two buttons, and wires both buttons to
 * ReadingPlanListDialog.onViewClicked. Clicks pass through DebouncingOnClickListener, which
 * ignores a click that follows another before the main thread's next message runs. The button
 * views are kept so unbind can detach their listeners; unbind may run only once.
 */
package org.talleria.vma.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ReadingPlanListDialog_ViewBinding implements Unbinder {
  private ReadingPlanListDialog target;

  private View cancelView;

  private View okView;

  public ReadingPlanListDialog_ViewBinding(final ReadingPlanListDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerReadingPlan = Utils.findRequiredViewAsType(source, R.id.recycler_reading_plan, "field 'recyclerReadingPlan'", RecyclerView.class);
    // Cancel and OK are first looked up as plain views so the same view can be kept, cast to the
    // field type and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'tvDialogCancel' and method 'onViewClicked'");
    target.tvDialogCancel = Utils.castView(view, R.id.tv_dialog_cancel, "field 'tvDialogCancel'", CustomTextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "field 'tvDialogOk' and method 'onViewClicked'");
    target.tvDialogOk = Utils.castView(view, R.id.tv_dialog_ok, "field 'tvDialogOk'", CustomTextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleSelectReadingPlan = Utils.findRequiredViewAsType(source, R.id.tv_title_select_reading_plan, "field 'tvTitleSelectReadingPlan'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ReadingPlanListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerReadingPlan = null;
    target.tvDialogCancel = null;
    target.tvDialogOk = null;
    target.tvTitleSelectReadingPlan = null;

    // Removing the listeners stops a late click from calling into a dialog whose fields are
    // already null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
