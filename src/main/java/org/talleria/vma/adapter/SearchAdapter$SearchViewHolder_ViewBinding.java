/*
 * Looks up the five views of a search result row by resource id and stores them in the matching
 * fields of a SearchAdapter.SearchViewHolder, then clears those fields again in unbind. Each
 * lookup is required, so a row layout that lacks one of these ids, or has a view of another type
 * under it, fails at bind time instead of leaving a null field. The constructor must run before
 * unbind, and unbind works only once.
 */
package org.talleria.vma.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private SearchAdapter.SearchViewHolder target;

  public SearchAdapter$SearchViewHolder_ViewBinding(SearchAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.tvSearchResultTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_result_title, "field 'tvSearchResultTitle'", CustomTextView.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", CustomTextView.class);
    target.tvSearchDescription = Utils.findRequiredViewAsType(source, R.id.tv_search_description, "field 'tvSearchDescription'", CustomTextView.class);
    target.cardSearchResult = Utils.findRequiredViewAsType(source, R.id.card_search_result, "field 'cardSearchResult'", CardView.class);
    target.llSearchResultBg = Utils.findRequiredViewAsType(source, R.id.ll_search_result_bg, "field 'llSearchResultBg'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is moved to a local and the field nulled before the views are cleared, so a
    // repeated call hits the guard and throws.
    SearchAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views.
    target.tvSearchResultTitle = null;
    target.tvSearchResultCount = null;
    target.tvSearchDescription = null;
    target.cardSearchResult = null;
    target.llSearchResultBg = null;
  }
}
