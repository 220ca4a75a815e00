/*
 * Binds FavoriteFragment's six view fields to views in an inflated layout and later clears them
 * again. The constructor needs a view tree that holds every listed id. unbind may be called once,
 * after which the fragment's fields are null and the binding holds no fragment.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Each lookup fails at once if the id is absent or the view has another type, so the fragment
   * never ends up with a partly bound set of fields.
   */
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    target.rvFavourites = Utils.findRequiredViewAsType(source, R.id.rv_favourites, "field 'rvFavourites'", RecyclerView.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    target.llFavoriteEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_favorite_empty_view, "field 'llFavoriteEmptyView'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavourites = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
    target.llFavoriteEmptyView = null;
  }
}
