/*
 * Looks up the four views of a subject child row by resource id and stores them on the child view
 * holder, then clears those same fields on unbind. The constructor must run before anything reads
 * the holder's view fields, and unbind can succeed only once.
 */
package org.talleria.vma.model.select_subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public final class SelectSubjectChild$SelectSubjectChildViewHolder_ViewBinding implements Unbinder {
  private SelectSubjectChild.SelectSubjectChildViewHolder target;

  public SelectSubjectChild$SelectSubjectChildViewHolder_ViewBinding(
      SelectSubjectChild.SelectSubjectChildViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the inflated row or the view is not of
    // the given class, and the quoted field name appears in that error.
    target.tvSelectChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_child_title, "field 'tvSelectChildTitle'", CustomTextView.class);
    target.tvSelectChildCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_child_check, "field 'tvSelectChildCheck'", CustomTextView.class);
    target.llSelectSubjectChild = Utils.findRequiredViewAsType(source, R.id.ll_select_section_child, "field 'llSelectSubjectChild'", CustomLinearLayout.class);
    // The divider is kept as a plain View, so only its presence is checked, not its type.
    target.viewSelectChildDivider = Utils.findRequiredView(source, R.id.view_select_child_divider, "field 'viewSelectChildDivider'");
  }

  @Override
  public void unbind() {
    SelectSubjectChild.SelectSubjectChildViewHolder target = this.target;
    // The target is read into a local and the field nulled before clearing, so a repeated unbind
    // finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectChildTitle = null;
    target.tvSelectChildCheck = null;
    target.llSelectSubjectChild = null;
    target.viewSelectChildDivider = null;
  }
}
