/*
 * Looks up the title, check marker and divider views of a search-in menu row by resource id and
 * stores them in a SearchInOptionMenuAdapter.SearchInOptionMenuViewHolder. Each lookup is
 * required, so a missing or wrongly typed view fails while binding. unbind nulls those fields and
 * the target, and a second call throws IllegalStateException.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SearchInOptionMenuAdapter$SearchInOptionMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as cleared.
   */
  private SearchInOptionMenuAdapter.SearchInOptionMenuViewHolder target;

  public SearchInOptionMenuAdapter$SearchInOptionMenuViewHolder_ViewBinding(SearchInOptionMenuAdapter.SearchInOptionMenuViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchInMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_in_menu_title, "field 'tvSearchInMenuTitle'", CustomTextView.class);
    target.tvSearchInMenuTitleChecked = Utils.findRequiredViewAsType(source, R.id.tv_search_in_menu_title_checked, "field 'tvSearchInMenuTitleChecked'", CustomTextView.class);
    target.viewSearchInDivider = Utils.findRequiredViewAsType(source, R.id.view_search_in_divider, "field 'viewSearchInDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    // Clearing the field before the views means a repeated unbind reaches the guard and throws.
    SearchInOptionMenuAdapter.SearchInOptionMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchInMenuTitle = null;
    target.tvSearchInMenuTitleChecked = null;
    target.viewSearchInDivider = null;
  }
}
