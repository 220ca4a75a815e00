/*
 * Connects the title and selection-mark views of a content language row to the fields of
 * SelectContentLanguageAdapter.ContentLanguageViewHolder. unbind clears the holder reference and
 * then both fields. A repeated call throws IllegalStateException because the reference is already
 * null.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectContentLanguageAdapter$ContentLanguageViewHolder_ViewBinding implements Unbinder {
  private SelectContentLanguageAdapter.ContentLanguageViewHolder viewHolder;

  public SelectContentLanguageAdapter$ContentLanguageViewHolder_ViewBinding(
      SelectContentLanguageAdapter.ContentLanguageViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    // Each lookup throws with the field's name when the id is missing or the view is not a
    // CustomTextView.
    viewHolder.tvSettingOptionTitle = Utils.findRequiredViewAsType(view, R.id.tv_setting_option_title , "field 'tvSettingOptionTitle'", CustomTextView.class);
    viewHolder.tvSelectSettingOption = Utils.findRequiredViewAsType(view, R.id.tv_select_setting_option , "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectContentLanguageAdapter.ContentLanguageViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.tvSettingOptionTitle = null;
    viewHolder.tvSelectSettingOption = null;
  }
}
