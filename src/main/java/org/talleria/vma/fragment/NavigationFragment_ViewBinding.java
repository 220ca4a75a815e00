/*
 * Wires NavigationFragment's views from an inflated source view: the constructor looks up the
 * navigation list, login text and bottom drawer layout, and fails if any is missing or has the
 * wrong type. Item clicks on the list are forwarded to target.onItemClick with only the position.
 * unbind nulls those fields and removes the click listener, and it may run only once.
 */
package org.talleria.vma.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  /**
   * Kept so that unbind can still remove the item click listener after the target's list field has
   * been set to null.
   */
  private View listNavigationItemsNewView;

  public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_navigation_items_new, "field 'listNavigationItemsNew' and method 'onItemClick'");
    target.listNavigationItemsNew = Utils.castView(view, R.id.list_navigation_items_new, "field 'listNavigationItemsNew'", ListView.class);
    listNavigationItemsNewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", CustomTextView.class);
    target.llParentDrawerBottom = Utils.findRequiredViewAsType(source, R.id.ll_parent_drawer_bottom, "field 'llParentDrawerBottom'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNavigationItemsNew = null;
    target.tvLogin = null;
    target.llParentDrawerBottom = null;

    ((AdapterView<?>) listNavigationItemsNewView).setOnItemClickListener(null);
    listNavigationItemsNewView = null;
  }
}
