/*
 * Connects the five views of a search result row to the fields of
 * SearchTitleAdapter.SearchTitleViewHolder, and disconnects them later. The constructor finds each
 * view by id in the row and casts it to the type of its field. unbind first clears the held
 * holder, then sets each of those fields back to null. A second unbind finds no holder and throws,
 * so each binding can be undone only once.
 */
package org.talleria.vma.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SearchTitleAdapter$SearchTitleViewHolder_ViewBinding implements Unbinder {
  private SearchTitleAdapter.SearchTitleViewHolder viewHolder;

  public SearchTitleAdapter$SearchTitleViewHolder_ViewBinding(
      SearchTitleAdapter.SearchTitleViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    // Each lookup throws with the field's name when the id is missing from the row or the view has
    // a different type, so the row layout must contain all five ids.
    viewHolder.tvSearchResultTitle = Utils.findRequiredViewAsType(view, R.id.tv_search_result_title , "field 'tvSearchResultTitle'", CustomTextView.class);
    viewHolder.tvSearchResultCount = Utils.findRequiredViewAsType(view, R.id.tv_search_result_count , "field 'tvSearchResultCount'", CustomTextView.class);
    viewHolder.tvSearchDescription = Utils.findRequiredViewAsType(view, R.id.tv_search_description , "field 'tvSearchDescription'", CustomTextView.class);
    viewHolder.cardSearchResult = Utils.findRequiredViewAsType(view, R.id.card_search_result , "field 'cardSearchResult'", CardView.class);
    viewHolder.llSearchResultBg = Utils.findRequiredViewAsType(view, R.id.ll_search_result_bg , "field 'llSearchResultBg'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchTitleAdapter.SearchTitleViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;
    viewHolder.tvSearchResultTitle = null;
    viewHolder.tvSearchResultCount = null;
    viewHolder.tvSearchDescription = null;
    viewHolder.cardSearchResult = null;
    viewHolder.llSearchResultBg = null;
  }
}
