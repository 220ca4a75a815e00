/*
 * Finds the five views of a section header row by resource id and assigns them to the matching
 * fields of a SelectSectionHeader view holder, failing when a view is missing or has an unexpected
 * type. unbind nulls the holder reference before clearing the fields, which makes a repeated
 * unbind throw rather than pass silently. The divider lookup asks for CustomView, matching the
 * holder's field type.
 */
package org.talleria.vma.model.select_section;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SelectSectionHeader$SelectSectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SelectSectionHeader.SelectSectionHeaderViewHolder target;

  public SelectSectionHeader$SelectSectionHeaderViewHolder_ViewBinding(SelectSectionHeader.SelectSectionHeaderViewHolder target,
      View source) {
    this.target = target;

    // The lookups run in field order. Any missing id stops binding at that point, and the fields
    // that follow stay unassigned.
    target.tvSelectSectionHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_section_header_title, "field 'tvSelectSectionHeaderTitle'", CustomTextView.class);
    target.tvSelectSectionCount = Utils.findRequiredViewAsType(source, R.id.tv_select_section_count, "field 'tvSelectSectionCount'", CustomTextView.class);
    target.tvSelectSectionCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_section_check, "field 'tvSelectSectionCheck'", CustomTextView.class);
    target.viewSelectSectionDivider = Utils.findRequiredViewAsType(source, R.id.view_select_section_divider, "field 'viewSelectSectionDivider'", CustomView.class);
    target.linearSelectSectionHeader = Utils.findRequiredViewAsType(source, R.id.linear_select_section_header, "field 'linearSelectSectionHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSectionHeader.SelectSectionHeaderViewHolder target = this.target;
    // Failing on a cleared reference turns a double unbind into an explicit error rather than a
    // harmless no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectSectionHeaderTitle = null;
    target.tvSelectSectionCount = null;
    target.tvSelectSectionCheck = null;
    target.viewSelectSectionDivider = null;
    target.linearSelectSectionHeader = null;
  }
}
