/*
 * Binds the option list RecyclerView of AppInfoFragment by id, and fails if the view is missing or
 * has the wrong type. unbind clears the field.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class AppInfoFragment_ViewBinding implements Unbinder {
  private AppInfoFragment target;

  public AppInfoFragment_ViewBinding(AppInfoFragment target, View source) {
    this.target = target;

    target.recyclerAppInfoOptionList = Utils.findRequiredViewAsType(source, R.id.recycler_app_info_option_list, "field 'recyclerAppInfoOptionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppInfoFragment target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerAppInfoOptionList = null;
  }
}
