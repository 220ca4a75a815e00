/*
 * Connects a QuickSettingsLanguageAdapter.ViewHolder to its single language text view, resolved by
 * id as a CustomTextView. unbind clears that field and throws IllegalStateException if it is
 * called a second time.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class QuickSettingsLanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuickSettingsLanguageAdapter.ViewHolder target;

  public QuickSettingsLanguageAdapter$ViewHolder_ViewBinding(
      QuickSettingsLanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks tv_language or that view is not a CustomTextView.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    QuickSettingsLanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
  }
}
