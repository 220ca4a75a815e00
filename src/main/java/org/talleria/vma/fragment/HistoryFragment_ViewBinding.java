/*
 * Binds HistoryFragment's recycler and empty-state views from an inflated layout and clears them
 * on unbind. These are the fields that setupRecycler and updateEmptyView use, so they are set
 * while the binding is live and null after unbind.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Every lookup requires the id to exist with the given type; a missing or mistyped view throws
   * here rather than leaving a null field.
   */
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'rvHistory'", RecyclerView.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    target.llHistoryEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_history_empty_view, "field 'llHistoryEmptyView'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A repeated unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
    target.llHistoryEmptyView = null;
  }
}
