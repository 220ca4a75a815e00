/*
 * Connects a ReadingPlanListAdapter.ReadingPlanListViewHolder to its title and check text views,
 * each found by id and checked to be a CustomTextView. unbind clears the stored target and then
 * both fields, so a later call throws IllegalStateException.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ReadingPlanListAdapter$ReadingPlanListViewHolder_ViewBinding implements Unbinder {
  private ReadingPlanListAdapter.ReadingPlanListViewHolder target;

  public ReadingPlanListAdapter$ReadingPlanListViewHolder_ViewBinding(
      ReadingPlanListAdapter.ReadingPlanListViewHolder target, View source) {
    this.target = target;

    // Both lookups throw, naming the field, if the row layout lacks the id or the view there has
    // another type.
    target.tvReadingPlanItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_reading_plan_item_title, "field 'tvReadingPlanItemTitle'", CustomTextView.class);
    target.tvReadingPlanItemCheck = Utils.findRequiredViewAsType(source, R.id.tv_reading_plan_item_check, "field 'tvReadingPlanItemCheck'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ReadingPlanListAdapter.ReadingPlanListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadingPlanItemTitle = null;
    target.tvReadingPlanItemCheck = null;
  }
}
