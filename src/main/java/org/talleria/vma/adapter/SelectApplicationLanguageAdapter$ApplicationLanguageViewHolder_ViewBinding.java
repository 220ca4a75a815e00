/*
 * Connects the title and selection-mark views of a language option row to the fields of
 * SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder, and unbind later sets both
 * fields to null. unbind clears the holder reference before the fields. A second unbind finds no
 * holder and throws IllegalStateException.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectApplicationLanguageAdapter$ApplicationLanguageViewHolder_ViewBinding implements Unbinder {
  private SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder viewHolder;

  public SelectApplicationLanguageAdapter$ApplicationLanguageViewHolder_ViewBinding(
      SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    // Both ids must exist in the row as CustomTextView views, or the lookup throws with the
    // field's name.
    viewHolder.tvSettingOptionTitle = Utils.findRequiredViewAsType(view, R.id.tv_setting_option_title , "field 'tvSettingOptionTitle'", CustomTextView.class);
    viewHolder.tvSelectSettingOption = Utils.findRequiredViewAsType(view, R.id.tv_select_setting_option , "field 'tvSelectSettingOption'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectApplicationLanguageAdapter.ApplicationLanguageViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.tvSettingOptionTitle = null;
    viewHolder.tvSelectSettingOption = null;
  }
}
