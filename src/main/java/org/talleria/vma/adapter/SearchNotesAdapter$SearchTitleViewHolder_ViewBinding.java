/*
 * Looks up the five views of a search result row by resource id and stores them in a
 * SearchNotesAdapter.SearchTitleViewHolder, using the same ids as the verse result row, since both
 * adapters inflate the same layout. Each lookup is required, so a missing or wrongly typed view
 * fails when the holder is bound. unbind nulls every field and the target, and only the first call
 * succeeds.
 */
package org.talleria.vma.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SearchNotesAdapter$SearchTitleViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees the null and throws IllegalStateException.
   */
  private SearchNotesAdapter.SearchTitleViewHolder target;

  public SearchNotesAdapter$SearchTitleViewHolder_ViewBinding(SearchNotesAdapter.SearchTitleViewHolder target,
      View source) {
    this.target = target;

    // The quoted name is used only to build the error message for a missing or mismatched view.
    target.tvSearchResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_result_title, "field 'tvSearchResultTitle'", CustomTextView.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", CustomTextView.class);
    target.tvSearchDescription = Utils.findRequiredViewAsType(source, R.id.tv_search_description, "field 'tvSearchDescription'", CustomTextView.class);
    target.cardSearchResult = Utils.findRequiredViewAsType(source, R.id.card_search_result, "field 'cardSearchResult'", CardView.class);
    target.llSearchResultBg = Utils.findRequiredViewAsType(source, R.id.ll_search_result_bg, "field 'llSearchResultBg'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling the field first means a repeated call hits the guard instead of clearing
    // already-cleared fields.
    SearchNotesAdapter.SearchTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to its row views.
    target.tvSearchResultTitle = null;
    target.tvSearchResultCount = null;
    target.tvSearchDescription = null;
    target.cardSearchResult = null;
    target.llSearchResultBg = null;
  }
}
