/*
 * Connects SelectFavoritesFragment's five annotated view fields to the views of an inflated
 * layout, and clears them again on unbind. The constructor looks up each id in source.
 * findRequiredViewAsType throws if a view is missing or of another type, naming the field in its
 * message.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SelectFavoritesFragment_ViewBinding implements Unbinder {
  private SelectFavoritesFragment target;

  public SelectFavoritesFragment_ViewBinding(SelectFavoritesFragment target, View source) {
    this.target = target;

    target.recyclerSelectFavourites = Utils.findRequiredViewAsType(source, R.id.recycler_select_favourites, "field 'recyclerSelectFavourites'", RecyclerView.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectFavoritesFragment target = this.target;
    // unbind may run only once per binding. target is nulled before the fields, so a second call
    // throws instead of clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSelectFavourites = null;
    target.ivEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
    target.llEmptyMessage = null;
  }
}
