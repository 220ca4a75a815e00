package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

/**
 * Assigns the ButterKnife fields of FavoriteMenuViewHolder from the inflated popup; each view is
 * required and must have the declared type.
 */
public class FavoriteOptionMenu$FavoriteMenuViewHolder_ViewBinding implements Unbinder {
  private FavoriteOptionMenu.FavoriteMenuViewHolder target;

  /**
   * Throws IllegalStateException naming the field if an id is missing or its view has another
   * type, so layout_favorite_menu must hold all five views.
   */
  public FavoriteOptionMenu$FavoriteMenuViewHolder_ViewBinding(FavoriteOptionMenu.FavoriteMenuViewHolder target, View source) {
    this.target = target;

    target.tvFavoriteOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_favorite_option_one, "field 'tvFavoriteOptionOne'", CustomTextView.class);
    target.tvFavoriteOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_favorite_option_two, "field 'tvFavoriteOptionTwo'", CustomTextView.class);
    target.tvFavoriteOptionThree = Utils.findRequiredViewAsType(source, R.id.tv_favorite_option_three, "field 'tvFavoriteOptionThree'", CustomTextView.class);
    target.llFavoritePopup = Utils.findRequiredViewAsType(source, R.id.ll_favorite_popup, "field 'llFavoritePopup'", CustomLinearLayout.class);
    target.llFavoriteMenuContainer = Utils.findRequiredViewAsType(source, R.id.ll_favorite_menu_container, "field 'llFavoriteMenuContainer'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteOptionMenu.FavoriteMenuViewHolder target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder keeping the popup views reachable.
    target.tvFavoriteOptionOne = null;
    target.tvFavoriteOptionTwo = null;
    target.tvFavoriteOptionThree = null;
    target.llFavoritePopup = null;
    target.llFavoriteMenuContainer = null;
  }
}
