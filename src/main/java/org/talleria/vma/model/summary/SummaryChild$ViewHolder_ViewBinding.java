/*
 * Binds the four views of a summary child row onto a SummaryChild.ViewHolder and later clears
 * them. The constructor looks up each view by id in the source view, casts it to the expected
 * widget type and stores it in the holder's field. unbind nulls those fields and the stored
 * target, so it works once per binding.
 */
package org.talleria.vma.model.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SummaryChild$ViewHolder_ViewBinding implements Unbinder {
  private SummaryChild.ViewHolder target;

  public SummaryChild$ViewHolder_ViewBinding(SummaryChild.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into that error, so layout and field types must match.
    target.llSummaryChild = Utils.findRequiredViewAsType(source, R.id.ll_summary_row, "field 'llSummaryChild'", CustomLinearLayout.class);
    target.tvSelectChildSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_child_summary_title, "field 'tvSelectChildSummaryTitle'", CustomTextView.class);
    target.tvSelectChildSummaryRemove = Utils.findRequiredViewAsType(source, R.id.tv_select_child_summary_remove, "field 'tvSelectChildSummaryRemove'", CustomTextView.class);
    target.viewSelectSubjectChildDivider = Utils.findRequiredViewAsType(source, R.id.view_select_subject_child_divider, "field 'viewSelectSubjectChildDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    SummaryChild.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSummaryChild = null;
    target.tvSelectChildSummaryTitle = null;
    target.tvSelectChildSummaryRemove = null;
    target.viewSelectSubjectChildDivider = null;
  }
}
