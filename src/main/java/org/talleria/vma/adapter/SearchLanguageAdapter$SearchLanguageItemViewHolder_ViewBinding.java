/*
 * Looks up the language title, check marker and divider views of a language menu row by resource
 * id and stores them in a SearchLanguageAdapter.SearchLanguageItemViewHolder. Every view is
 * required, so a missing or wrongly typed one fails while binding. unbind clears the three fields
 * and the target once; calling it again throws IllegalStateException.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SearchLanguageAdapter$SearchLanguageItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the signal that the bindings are already cleared.
   */
  private SearchLanguageAdapter.SearchLanguageItemViewHolder target;

  public SearchLanguageAdapter$SearchLanguageItemViewHolder_ViewBinding(SearchLanguageAdapter.SearchLanguageItemViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchLanguageTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_language_title, "field 'tvSearchLanguageTitle'", CustomTextView.class);
    target.tvSearchLanguageChecked = Utils.findRequiredViewAsType(source, R.id.tv_search_language_checked, "field 'tvSearchLanguageChecked'", CustomTextView.class);
    target.viewSearchLanguageDivider = Utils.findRequiredViewAsType(source, R.id.view_search_language_divider, "field 'viewSearchLanguageDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared so that a repeated call trips the guard.
    SearchLanguageAdapter.SearchLanguageItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchLanguageTitle = null;
    target.tvSearchLanguageChecked = null;
    target.viewSearchLanguageDivider = null;
  }
}
