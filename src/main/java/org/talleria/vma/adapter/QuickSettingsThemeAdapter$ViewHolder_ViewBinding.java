/*
 * Connects a QuickSettingsThemeAdapter.ViewHolder to a row's clickable layout and its theme swatch
 * text view. The constructor finds both by id and type in the source view. unbind clears them
 * along with the stored target and rejects a second call with IllegalStateException.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class QuickSettingsThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuickSettingsThemeAdapter.ViewHolder target;

  public QuickSettingsThemeAdapter$ViewHolder_ViewBinding(
      QuickSettingsThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing ll_theme or tv_theme id, or a view of the wrong class, makes these lookups throw
    // with the field named.
    target.llTheme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'llTheme'", CustomLinearLayout.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    QuickSettingsThemeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTheme = null;
    target.tvTheme = null;
  }
}
