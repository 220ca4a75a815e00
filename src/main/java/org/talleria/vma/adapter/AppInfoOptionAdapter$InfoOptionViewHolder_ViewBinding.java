/*
 * Connects the four view fields of an AppInfoOptionAdapter row holder to the widgets in its row
 * view, and clears them again. The constructor looks up each id inside the given source view and
 * casts the result to the field's widget type. unbind nulls the same fields and can succeed only
 * once per instance.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CircleImageView;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class AppInfoOptionAdapter$InfoOptionViewHolder_ViewBinding implements Unbinder {
  private AppInfoOptionAdapter.InfoOptionViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the widget has
   * another type, so the row view must contain all four ids.
   */
  public AppInfoOptionAdapter$InfoOptionViewHolder_ViewBinding(
      AppInfoOptionAdapter.InfoOptionViewHolder target, View source) {
    this.target = target;

    target.ivAppInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_app_info_icon, "field 'ivAppInfoIcon'", CircleImageView.class);
    target.tvAppInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_info_title, "field 'tvAppInfoTitle'", CustomTextView.class);
    target.viewSelectChildDivider = Utils.findRequiredViewAsType(source, R.id.view_select_child_divider, "field 'viewSelectChildDivider'", CustomView.class);
    target.linearAppInfo = Utils.findRequiredViewAsType(source, R.id.linear_app_info, "field 'linearAppInfo'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    AppInfoOptionAdapter.InfoOptionViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppInfoIcon = null;
    target.tvAppInfoTitle = null;
    target.viewSelectChildDivider = null;
    target.linearAppInfo = null;
  }
}
