/*
 * Looks up the title, check and container views of a section title row in the row's root view and
 * assigns them to the title holder's three fields; unbind sets them back to null. A missing id or
 * a wrong view type makes the lookup fail with the quoted field name. A second unbind throws,
 * because the target is already gone.
 */
package org.talleria.vma.model.select_reading_plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public final class SelectReadingPlanTitleHeader$SelectReadingPlanTitleViewHolder_ViewBinding implements Unbinder {
  private SelectReadingPlanTitleHeader.SelectReadingPlanTitleViewHolder target;

  public SelectReadingPlanTitleHeader$SelectReadingPlanTitleViewHolder_ViewBinding(
      SelectReadingPlanTitleHeader.SelectReadingPlanTitleViewHolder target, View source) {
    this.target = target;

    target.tvSelectHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_header_title, "field 'tvSelectHeaderTitle'", CustomTextView.class);
    target.tvSelectHeaderCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_header_check, "field 'tvSelectHeaderCheck'", CustomTextView.class);
    target.llSelectHeader = Utils.findRequiredViewAsType(source, R.id.ll_select_header, "field 'llSelectHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectReadingPlanTitleHeader.SelectReadingPlanTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer reaches
    // the holder.
    this.target = null;

    target.tvSelectHeaderTitle = null;
    target.tvSelectHeaderCheck = null;
    target.llSelectHeader = null;
  }
}
