/*
 * Assigns the title, checkbox and container views of a section title row to its view holder by id,
 * each checked for presence and type, and nulls them again on unbind. The row has no divider, so
 * three fields are bound.
 */
package org.talleria.vma.model.select_subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public final class SelectSubjectTitleHeader$SelectTitleViewHolder_ViewBinding implements Unbinder {
  private SelectSubjectTitleHeader.SelectTitleViewHolder target;

  public SelectSubjectTitleHeader$SelectTitleViewHolder_ViewBinding(
      SelectSubjectTitleHeader.SelectTitleViewHolder target, View source) {
    this.target = target;

    target.tvSelectHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_header_title, "field 'tvSelectHeaderTitle'", CustomTextView.class);
    target.tvSelectHeaderCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_header_check, "field 'tvSelectHeaderCheck'", CustomTextView.class);
    target.llSelectHeader = Utils.findRequiredViewAsType(source, R.id.ll_select_header, "field 'llSelectHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSubjectTitleHeader.SelectTitleViewHolder target = this.target;
    // The first unbind clears the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectHeaderTitle = null;
    target.tvSelectHeaderCheck = null;
    target.llSelectHeader = null;
  }
}
