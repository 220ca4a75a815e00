/*
 * Wires the views of an AppStaticInfoFragment layout to that fragment's fields, and later clears
 * them. The constructor looks up each view by id in the source view and assigns it, so every
 * listed id must exist in the inflated layout with the stated type. unbind then nulls the same
 * fields, and it may run only once after construction.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class AppStaticInfoFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private AppStaticInfoFragment target;

  public AppStaticInfoFragment_ViewBinding(AppStaticInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.rvAppStaticInfo = Utils.findRequiredViewAsType(source, R.id.rv_app_static_info, "field 'rvAppStaticInfo'", RecyclerView.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    target.llEmptyViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_empty_view_container, "field 'llEmptyViewContainer'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    AppStaticInfoFragment target = this.target;
    // A second unbind fails here rather than nulling fields of a fragment that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment.
    this.target = null;

    target.rvAppStaticInfo = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
    target.llEmptyViewContainer = null;
  }
}
