/*
 * Fills the four view fields of the favourite child view holder from an inflated row, and clears
 * them again through ButterKnife's Unbinder contract. The constructor looks up and casts each view
 * by id. unbind may run only once per binding, because the second call finds the target already
 * cleared.
 */
package org.talleria.vma.model.select_favorite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SelectFavoriteChild$FavouriteChildViewHolder_ViewBinding implements Unbinder {
  private SelectFavoriteChild.FavouriteChildViewHolder target;

  public SelectFavoriteChild$FavouriteChildViewHolder_ViewBinding(SelectFavoriteChild.FavouriteChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is of another
    // type, and the quoted field name goes into that error message.
    target.tvSelectFavouriteChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_favourite_child_title, "field 'tvSelectFavouriteChildTitle'", CustomTextView.class);
    target.tvSelectFavouriteChildCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_favourite_child_check, "field 'tvSelectFavouriteChildCheck'", CustomTextView.class);
    target.llSelectFavoriteChild = Utils.findRequiredViewAsType(source, R.id.ll_select_favorite_child, "field 'llSelectFavoriteChild'", CustomLinearLayout.class);
    target.viewSelectFavouriteDivider = Utils.findRequiredViewAsType(source, R.id.view_select_favourite_divider, "field 'viewSelectFavouriteDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    SelectFavoriteChild.FavouriteChildViewHolder target = this.target;
    // Clearing the target before the fields makes a repeated unbind throw IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectFavouriteChildTitle = null;
    target.tvSelectFavouriteChildCheck = null;
    target.llSelectFavoriteChild = null;
    target.viewSelectFavouriteDivider = null;
  }
}
