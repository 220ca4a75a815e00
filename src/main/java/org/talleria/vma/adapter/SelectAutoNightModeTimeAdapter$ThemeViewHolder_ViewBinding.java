/*
 * Connects the title, time and container views of an auto night mode row to the fields of
 * SelectAutoNightModeTimeAdapter.ThemeViewHolder. unbind drops the holder reference and then sets
 * all three fields to null. Calling unbind twice throws IllegalStateException because the
 * reference is already gone.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectAutoNightModeTimeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  private SelectAutoNightModeTimeAdapter.ThemeViewHolder viewHolder;

  public SelectAutoNightModeTimeAdapter$ThemeViewHolder_ViewBinding(
      SelectAutoNightModeTimeAdapter.ThemeViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.tvSettingOptionTitle = Utils.findRequiredViewAsType(view, R.id.tv_setting_option_title , "field 'tvSettingOptionTitle'", CustomTextView.class);
    viewHolder.tvSelectTime = Utils.findRequiredViewAsType(view, R.id.tv_select_time , "field 'tvSelectTime'", CustomTextView.class);
    // The container's field type is CustomLinearLayout, so the row layout must use that class for
    // this id or the lookup fails with the field's name.
    viewHolder.llAutoNightModeTime = Utils.findRequiredViewAsType(view, R.id.ll_auto_night_mode_time , "field 'llAutoNightModeTime'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectAutoNightModeTimeAdapter.ThemeViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.tvSettingOptionTitle = null;
    viewHolder.tvSelectTime = null;
    viewHolder.llAutoNightModeTime = null;
  }
}
