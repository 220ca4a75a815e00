/*
 * Binds the two view fields of a SearchInOptionMenu.SearchInOptionViewHolder to views found by id
 * in a source view, and sets them back to null on unbind. The binding keeps its target only until
 * the first unbind, so a second unbind finds no target and throws.
 */
package org.talleria.vma.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;

import org.talleria.vachanamrut.R;

public class SearchInOptionMenu$SearchInOptionViewHolder_ViewBinding implements Unbinder {
  private SearchInOptionMenu.SearchInOptionViewHolder target;

  public SearchInOptionMenu$SearchInOptionViewHolder_ViewBinding(
      SearchInOptionMenu.SearchInOptionViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the found view is not of the requested
    // type; the quoted field name labels that failure.
    target.llSearchMenu = Utils.findRequiredViewAsType(source, R.id.ll_search_menu, "field 'llSearchMenu'", CustomLinearLayout.class);
    target.recyclerSearchInOptions = Utils.findRequiredViewAsType(source, R.id.recycler_search_in_options, "field 'recyclerSearchInOptions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchInOptionMenu.SearchInOptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchMenu = null;
    target.recyclerSearchInOptions = null;
  }
}
