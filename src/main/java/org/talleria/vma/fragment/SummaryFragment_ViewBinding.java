/*
 * Connects SummaryFragment's four view fields to views in its inflated layout. The constructor
 * looks each one up by id with findRequiredViewAsType, which fails if a view is missing or has the
 * wrong type. unbind clears the fields.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  public SummaryFragment_ViewBinding(SummaryFragment target, View source) {
    this.target = target;

    target.recyclerSelectedVerses = Utils.findRequiredViewAsType(source, R.id.recycler_selected_verses, "field 'recyclerSelectedVerses'", RecyclerView.class);
    target.tvSummeryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summery_title, "field 'tvSummeryTitle'", CustomTextView.class);
    target.tvSummeryDetails = Utils.findRequiredViewAsType(source, R.id.tv_summery_details, "field 'tvSummeryDetails'", CustomTextView.class);
    target.llSummaryHeader = Utils.findRequiredViewAsType(source, R.id.ll_summary_header, "field 'llSummaryHeader'", CustomLinearLayout.class);
  }

  /**
   * Drops the target reference before clearing the fields, so a second call throws instead of
   * clearing again.
   */
  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSelectedVerses = null;
    target.tvSummeryTitle = null;
    target.tvSummeryDetails = null;
    target.llSummaryHeader = null;
  }
}
