/*
 * Fills the five view fields of AppStaticInfoChild.ViewHolder from a row view, by id and with a
 * required type, and clears them again on unbind. The class name is built from the holder's nested
 * binary name with a $ separator. ButterKnife.bind, called in the holder's constructor, finds a
 * binding class through that name.
 */
package org.talleria.vma.model.appendix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CircleImageView;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public final class AppStaticInfoChild$ViewHolder_ViewBinding implements Unbinder {
  private AppStaticInfoChild.ViewHolder target;

  public AppStaticInfoChild$ViewHolder_ViewBinding(AppStaticInfoChild.ViewHolder target,
      View source) {
    this.target = target;

    target.llParentAppStaticInfo = Utils.findRequiredViewAsType(source, R.id.ll_parent_app_static_info, "field 'llParentAppStaticInfo'", CustomLinearLayout.class);
    target.tvAppStaticInfoChild = Utils.findRequiredViewAsType(source, R.id.tv_app_static_info_child, "field 'tvAppStaticInfoChild'", CustomTextView.class);
    target.viewAppStaticInfoChild = Utils.findRequiredViewAsType(source, R.id.view_app_static_info_child, "field 'viewAppStaticInfoChild'", CustomView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", CustomTextView.class);
    target.ivStaticInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_static_info_icon, "field 'ivStaticInfoIcon'", CircleImageView.class);
  }

  /**
   * Clearing twice throws IllegalStateException, because the target is set to null on the first
   * call.
   */
  @Override
  public void unbind() {
    AppStaticInfoChild.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParentAppStaticInfo = null;
    target.tvAppStaticInfoChild = null;
    target.viewAppStaticInfoChild = null;
    target.tvArrow = null;
    target.ivStaticInfoIcon = null;
  }
}
