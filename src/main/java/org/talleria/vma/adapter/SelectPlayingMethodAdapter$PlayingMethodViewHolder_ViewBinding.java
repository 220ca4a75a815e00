/*
 * Binds the title and check-mark text views of a playing-method row holder to views in a row
 * layout, and releases them on unbind.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectPlayingMethodAdapter$PlayingMethodViewHolder_ViewBinding implements Unbinder {
  private SelectPlayingMethodAdapter.PlayingMethodViewHolder target;

  public SelectPlayingMethodAdapter$PlayingMethodViewHolder_ViewBinding(SelectPlayingMethodAdapter.PlayingMethodViewHolder target,
      View source) {
    this.target = target;

    target.tvSettingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_option_title, "field 'tvSettingOptionTitle'", CustomTextView.class);
    target.tvSelectSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_select_setting_option, "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectPlayingMethodAdapter.PlayingMethodViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released once; the
    // holder's fields are nulled only after the target reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingOptionTitle = null;
    target.tvSelectSettingOption = null;
  }
}
