/*
 * Binds the title, check-mark and theme swatch text views of a theme row holder to views in the
 * theme row layout, and clears all three on unbind.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private SelectThemeAdapter.ThemeViewHolder target;

  public SelectThemeAdapter$ThemeViewHolder_ViewBinding(SelectThemeAdapter.ThemeViewHolder target, View source) {
    this.target = target;

    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
    // Unlike the other option rows, this holder also needs tv_theme, and a layout without it makes
    // the lookup throw.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectThemeAdapter.ThemeViewHolder target = this.target;
    // Calling unbind again after target has been cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
    target.tvTheme = null;
  }
}
