/*
 * Finds the title text and container of a section title row by resource ID and stores them in
 * SubjectTitleHeader.ViewHolder, throwing if either is missing or mistyped; unbind clears them
 * once.
 */
package org.talleria.vma.model.subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public final class SubjectTitleHeader$ViewHolder_ViewBinding implements Unbinder {
  private SubjectTitleHeader.ViewHolder target;

  public SubjectTitleHeader$ViewHolder_ViewBinding(SubjectTitleHeader.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
    target.llSubHeader = Utils.findRequiredViewAsType(source, R.id.ll_sub_header, "field 'llSubHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectTitleHeader.ViewHolder target = this.target;
    // Repeating unbind throws, since the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.llSubHeader = null;
  }
}
