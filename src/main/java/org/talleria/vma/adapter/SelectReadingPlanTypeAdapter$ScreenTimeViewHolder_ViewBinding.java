/*
 * Binds the title and check-mark text views of a reading-plan-type row holder to views in a row
 * layout, and clears them on unbind.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectReadingPlanTypeAdapter$ScreenTimeViewHolder_ViewBinding implements Unbinder {
  private SelectReadingPlanTypeAdapter.ScreenTimeViewHolder target;

  public SelectReadingPlanTypeAdapter$ScreenTimeViewHolder_ViewBinding(SelectReadingPlanTypeAdapter.ScreenTimeViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not a
    // CustomTextView.
    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectReadingPlanTypeAdapter.ScreenTimeViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
  }
}
