/*
 * Looks up the four views of a subject header row by resource ID and assigns them to the
 * SubjectHeader.ViewHolder fields, throwing if one is missing or of the wrong class; unbind clears
 * the fields exactly once.
 */
package org.talleria.vma.model.subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SubjectHeader$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what rejects a repeated unbind.
   */
  private SubjectHeader.ViewHolder target;

  public SubjectHeader$ViewHolder_ViewBinding(SubjectHeader.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the lookup fails.
    target.tvSubjectHeader = Utils.findRequiredViewAsType(source, R.id.tv_subject_header, "field 'tvSubjectHeader'", CustomTextView.class);
    target.tvSubjectMoreOptions = Utils.findRequiredViewAsType(source, R.id.tv_subject_more_options, "field 'tvSubjectMoreOptions'", CustomTextView.class);
    target.llSubjectHeader = Utils.findRequiredViewAsType(source, R.id.ll_subject_header, "field 'llSubjectHeader'", CustomLinearLayout.class);
    target.viewSubjectHeaderDivider = Utils.findRequiredViewAsType(source, R.id.view_subject_header_divider, "field 'viewSubjectHeaderDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    SubjectHeader.ViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubjectHeader = null;
    target.tvSubjectMoreOptions = null;
    target.llSubjectHeader = null;
    target.viewSubjectHeaderDivider = null;
  }
}
