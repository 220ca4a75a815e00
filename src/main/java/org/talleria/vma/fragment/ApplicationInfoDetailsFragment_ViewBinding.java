/*
 * Binds the title, the details and the JustifiedTextView used as a web view in
 * ApplicationInfoDetailsFragment, and clears them on unbind. Each id is required, so a layout that
 * lacks one, or holds a view of another type, fails at construction. unbind throws if it is called
 * twice.
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class ApplicationInfoDetailsFragment_ViewBinding implements Unbinder {
  private ApplicationInfoDetailsFragment target;

  public ApplicationInfoDetailsFragment_ViewBinding(ApplicationInfoDetailsFragment target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", CustomTextView.class);
    target.tvInfoDetails = Utils.findRequiredViewAsType(source, R.id.tv_info_details, "field 'tvInfoDetails'", CustomTextView.class);
    target.webInfoText = Utils.findRequiredViewAsType(source, R.id.web_info_text, "field 'webInfoText'", JustifiedTextView.class);
  }

  @Override
  public void unbind() {
    ApplicationInfoDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvInfoTitle = null;
    target.tvInfoDetails = null;
    target.webInfoText = null;
  }
}
