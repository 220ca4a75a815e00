/*
 * Binds the six views of an app static info header row into the holder's fields, and clears them
 * again. The constructor looks up each view in the row by its resource id and assigns it. unbind
 * drops those references. A binding can be unbound only once; a second call throws.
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

public class AppStaticInfoHeader$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private AppStaticInfoHeader.ViewHolder target;

  public AppStaticInfoHeader$ViewHolder_ViewBinding(AppStaticInfoHeader.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If the row lacks the id, or the view has another type, the library
    // throws, and the quoted field name appears in its message.
    target.tvAppStaticInfoHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_static_info, "field 'tvAppStaticInfoHeaderTitle'", CustomTextView.class);
    target.tvAppStaticInfoSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_static_info_sub_title, "field 'tvAppStaticInfoSubTitle'", CustomTextView.class);
    target.llParentAppStaticInfoHeader = Utils.findRequiredViewAsType(source, R.id.ll_parent_app_static_info, "field 'llParentAppStaticInfoHeader'", CustomLinearLayout.class);
    target.viewAppStaticInfoHeader = Utils.findRequiredViewAsType(source, R.id.view_app_static_info_header, "field 'viewAppStaticInfoHeader'", CustomView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", CustomTextView.class);
    target.ivStaticInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_static_info_icon, "field 'ivStaticInfoIcon'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AppStaticInfoHeader.ViewHolder target = this.target;
    // A second unbind lands here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppStaticInfoHeaderTitle = null;
    target.tvAppStaticInfoSubTitle = null;
    target.llParentAppStaticInfoHeader = null;
    target.viewAppStaticInfoHeader = null;
    target.tvArrow = null;
    target.ivStaticInfoIcon = null;
  }
}
