/*
 * Binds the title and check-mark text views of a screen-timeout row holder to views in a row
 * layout, and clears them on unbind.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectScreenTimeOutAdapter$ScreenTimeViewHolder_ViewBinding implements Unbinder {
  private SelectScreenTimeOutAdapter.ScreenTimeViewHolder target;

  public SelectScreenTimeOutAdapter$ScreenTimeViewHolder_ViewBinding(SelectScreenTimeOutAdapter.ScreenTimeViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or holds another view type there, so the row
    // layout must keep these two views.
    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectScreenTimeOutAdapter.ScreenTimeViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
  }
}
