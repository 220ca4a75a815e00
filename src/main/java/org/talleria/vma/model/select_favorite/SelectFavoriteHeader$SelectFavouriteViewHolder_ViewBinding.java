package org.talleria.vma.model.select_favorite;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

/**
 * Fills the header holder's view fields; every id is required, so a missing view throws while the
 * holder is built.
 */
public class SelectFavoriteHeader$SelectFavouriteViewHolder_ViewBinding implements Unbinder {
  private SelectFavoriteHeader.SelectFavouriteViewHolder target;

  public SelectFavoriteHeader$SelectFavouriteViewHolder_ViewBinding(
      SelectFavoriteHeader.SelectFavouriteViewHolder target, View source) {
    this.target = target;

    target.tvSelectHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_header_title, "field 'tvSelectHeaderTitle'", CustomTextView.class);
    target.tvSelectHeaderCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_header_check, "field 'tvSelectHeaderCheck'", CustomTextView.class);
    target.llSelectHeader = Utils.findRequiredViewAsType(source, R.id.ll_select_header, "field 'llSelectHeader'", CustomLinearLayout.class);
  }

  /**
   * A second call throws because the target is already null after the first.
   */
  @Override
  public void unbind() {
    SelectFavoriteHeader.SelectFavouriteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first stops the binding from holding the holder; the field resets below
    // only clear its view references.
    this.target = null;

    target.tvSelectHeaderTitle = null;
    target.tvSelectHeaderCheck = null;
    target.llSelectHeader = null;
  }
}
