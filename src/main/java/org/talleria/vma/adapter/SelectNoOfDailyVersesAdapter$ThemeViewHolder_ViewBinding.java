/*
 * Binds the two text views of a daily-verse-count row holder to views found in a row layout, and
 * clears them again on unbind. The constructor fills the holder's fields, and unbind nulls them
 * and may run only once per binding.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectNoOfDailyVersesAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private SelectNoOfDailyVersesAdapter.ThemeViewHolder target;

  public SelectNoOfDailyVersesAdapter$ThemeViewHolder_ViewBinding(SelectNoOfDailyVersesAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view is not a CustomTextView, so
    // the layout must hold both views.
    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectNoOfDailyVersesAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
  }
}
