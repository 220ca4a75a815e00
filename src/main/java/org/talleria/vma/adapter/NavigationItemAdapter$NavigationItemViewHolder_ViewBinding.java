/*
 * Connects a NavigationItemViewHolder to the views of one inflated row and later disconnects it.
 * The constructor looks up each required view by id in the source view and assigns it to the
 * holder field of the expected type. unbind clears those fields and the stored target, so it can
 * succeed only once per binding.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class NavigationItemAdapter$NavigationItemViewHolder_ViewBinding implements Unbinder {
  private NavigationItemAdapter.NavigationItemViewHolder target;

  public NavigationItemAdapter$NavigationItemViewHolder_ViewBinding(
      NavigationItemAdapter.NavigationItemViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws with the field name in its message if the id is absent
    // or the view has another type, so a layout change fails here at bind time.
    target.tvNavigationItemName = Utils.findRequiredViewAsType(source, R.id.tv_navigation_item_name, "field 'tvNavigationItemName'", CustomTextView.class);
    target.llNavList = Utils.findRequiredViewAsType(source, R.id.ll_nav_list, "field 'llNavList'", CustomLinearLayout.class);
    target.tvNavigationItemIcon = Utils.findRequiredViewAsType(source, R.id.tv_navigation_item_icon, "field 'tvNavigationItemIcon'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    NavigationItemAdapter.NavigationItemViewHolder target = this.target;
    // A second unbind reaches this check because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavigationItemName = null;
    target.llNavList = null;
    target.tvNavigationItemIcon = null;
  }
}
