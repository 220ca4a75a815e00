/*
 * Binds the list and layout fields of a SearchLanguageOptionMenu.SearchLanguageViewHolder to views
 * in a source view by id, and clears them on unbind. The target reference is dropped on the first
 * unbind, so a repeated unbind throws IllegalStateException.
 */
package org.talleria.vma.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;

import org.talleria.vachanamrut.R;

public class SearchLanguageOptionMenu$SearchLanguageViewHolder_ViewBinding implements Unbinder {
  private SearchLanguageOptionMenu.SearchLanguageViewHolder target;

  public SearchLanguageOptionMenu$SearchLanguageViewHolder_ViewBinding(
      SearchLanguageOptionMenu.SearchLanguageViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, and the quoted field name
    // identifies which binding failed.
    target.recyclerSearchLanguage = Utils.findRequiredViewAsType(source, R.id.recycler_search_language, "field 'recyclerSearchLanguage'", RecyclerView.class);
    target.llSearchLanguageMenu = Utils.findRequiredViewAsType(source, R.id.ll_search_language_menu, "field 'llSearchLanguageMenu'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchLanguageOptionMenu.SearchLanguageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearchLanguage = null;
    target.llSearchLanguageMenu = null;
  }
}
