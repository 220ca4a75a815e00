/*
 * Finds the subject header row's title, checkbox, container and divider by id and assigns them to
 * the header view holder, then nulls them on unbind. Every lookup here checks both presence and
 * type, so a divider view that is not a CustomView makes construction throw. The target is cleared
 * on the first unbind, so a second call throws.
 */
package org.talleria.vma.model.select_subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SelectSubjectHeader$SelectSubjectHeaderViewHolder_ViewBinding implements Unbinder {
  private SelectSubjectHeader.SelectSubjectHeaderViewHolder target;

  public SelectSubjectHeader$SelectSubjectHeaderViewHolder_ViewBinding(
      SelectSubjectHeader.SelectSubjectHeaderViewHolder target, View source) {
    this.target = target;

    target.tvSelectSubjectHeader = Utils.findRequiredViewAsType(source, R.id.tv_select_subject_header, "field 'tvSelectSubjectHeader'", CustomTextView.class);
    target.tvSelectSubjectHeaderCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_subject_header_check, "field 'tvSelectSubjectHeaderCheck'", CustomTextView.class);
    target.llSelectSubjectHeader = Utils.findRequiredViewAsType(source, R.id.ll_select_subject_header, "field 'llSelectSubjectHeader'", CustomLinearLayout.class);
    // Unlike the child row's divider, this one is typed as CustomView, so its class is checked as
    // well.
    target.viewSelectSubjectDivider = Utils.findRequiredViewAsType(source, R.id.view_select_subject_divider, "field 'viewSelectSubjectDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    SelectSubjectHeader.SelectSubjectHeaderViewHolder target = this.target;
    // Guards against a repeated unbind, since the holder fields have already been nulled through
    // the earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectSubjectHeader = null;
    target.tvSelectSubjectHeaderCheck = null;
    target.llSelectSubjectHeader = null;
    target.viewSelectSubjectDivider = null;
  }
}
