/*
 * Looks up the four views of a verse row inside the row's root view and stores them in the
 * matching fields of the child row's view holder. unbind clears those fields again. Each lookup
 * goes through ButterKnife's Utils, which fails with the quoted field name if the id is absent or
 * the view has a different type, so the layout must contain all four. A binding can be unbound
 * only once.
 */
package org.talleria.vma.model.select_reading_plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public final class SelectReadingPlanChild$SelectSubjectChildViewHolder_ViewBinding implements Unbinder {
  private SelectReadingPlanChild.SelectSubjectChildViewHolder target;

  public SelectReadingPlanChild$SelectSubjectChildViewHolder_ViewBinding(
      SelectReadingPlanChild.SelectSubjectChildViewHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the id is missing or the view
    // is not a CustomTextView.
    target.tvSelectChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_child_title, "field 'tvSelectChildTitle'", CustomTextView.class);
    target.llSelectReadingPlanChild = Utils.findRequiredViewAsType(source, R.id.ll_select_section_child, "field 'llSelectReadingPlanChild'", CustomLinearLayout.class);
    target.tvSelectChildCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_child_check, "field 'tvSelectChildCheck'", CustomTextView.class);
    target.viewSelectChildDivider = Utils.findRequiredViewAsType(source, R.id.view_select_child_divider, "field 'viewSelectChildDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    SelectReadingPlanChild.SelectSubjectChildViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectChildTitle = null;
    target.llSelectReadingPlanChild = null;
    target.tvSelectChildCheck = null;
    target.viewSelectChildDivider = null;
  }
}
