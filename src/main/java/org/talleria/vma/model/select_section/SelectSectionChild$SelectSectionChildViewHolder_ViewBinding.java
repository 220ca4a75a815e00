/*
 * Finds the four views of a verse row by resource id and stores them in the matching fields of a
 * SelectSectionChild view holder, failing at once if a required view is absent. unbind later
 * clears those fields and the holder reference, so the binding serves one holder once.
 */
package org.talleria.vma.model.select_section;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public final class SelectSectionChild$SelectSectionChildViewHolder_ViewBinding implements Unbinder {
  private SelectSectionChild.SelectSectionChildViewHolder target;

  public SelectSectionChild$SelectSectionChildViewHolder_ViewBinding(SelectSectionChild.SelectSectionChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that the lookup uses in its error message when the id
    // is missing or the view has another type.
    target.tvSelectChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_child_title, "field 'tvSelectChildTitle'", CustomTextView.class);
    target.tvSelectChildCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_child_check, "field 'tvSelectChildCheck'", CustomTextView.class);
    target.llSelectSectionChild = Utils.findRequiredViewAsType(source, R.id.ll_select_section_child, "field 'llSelectSectionChild'", CustomLinearLayout.class);
    target.viewSelectChildDivider = Utils.findRequiredView(source, R.id.view_select_child_divider, "field 'viewSelectChildDivider'");
  }

  @Override
  public void unbind() {
    SelectSectionChild.SelectSectionChildViewHolder target = this.target;
    // A second unbind call finds the reference already nulled by the line below and throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectChildTitle = null;
    target.tvSelectChildCheck = null;
    target.llSelectSectionChild = null;
    target.viewSelectChildDivider = null;
  }
}
