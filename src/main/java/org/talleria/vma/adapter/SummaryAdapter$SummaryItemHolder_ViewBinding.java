/*
 * Binds the title, remove and row views of a SummaryAdapter item holder. The constructor finds
 * each one by id under source and stores it in the holder, and unbind releases them.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SummaryAdapter$SummaryItemHolder_ViewBinding implements Unbinder {
  private SummaryAdapter.SummaryItemHolder target;

  public SummaryAdapter$SummaryItemHolder_ViewBinding(SummaryAdapter.SummaryItemHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type. Otherwise it throws, and
    // the quoted field name appears in the message.
    target.tvSelectChildSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_child_summary_title, "field 'tvSelectChildSummaryTitle'", CustomTextView.class);
    target.tvSelectChildSummaryRemove = Utils.findRequiredViewAsType(source, R.id.tv_select_child_summary_remove, "field 'tvSelectChildSummaryRemove'", CustomTextView.class);
    target.llSummaryRow = Utils.findRequiredViewAsType(source, R.id.ll_summary_row, "field 'llSummaryRow'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SummaryAdapter.SummaryItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.tvSelectChildSummaryTitle = null;
    target.tvSelectChildSummaryRemove = null;
    target.llSummaryRow = null;
  }
}
