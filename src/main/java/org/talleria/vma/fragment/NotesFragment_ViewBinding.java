/*
 * Binds NotesFragment's views from a source view: each required view is found, cast to its field's
 * type and assigned, and a missing view fails at once. Clicks on the select-all text go through a
 * debouncing listener to target.onClicked. unbind nulls every bound field and detaches that
 * listener. A second call throws, because the target has already been cleared.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class NotesFragment_ViewBinding implements Unbinder {
  private NotesFragment target;

  /**
   * Kept separately because unbind nulls target.tvSelectAll first but still needs this view to
   * remove its click listener.
   */
  private View tvSelectAllView;

  public NotesFragment_ViewBinding(final NotesFragment target, View source) {
    this.target = target;

    View view;
    target.llSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'llSelectAll'", CustomLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", CustomTextView.class);
    tvSelectAllView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap changes the select-all state
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.rvNotes = Utils.findRequiredViewAsType(source, R.id.rv_notes, "field 'rvNotes'", RecyclerView.class);
    target.llNotes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'llNotes'", LinearLayout.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    target.llNotesEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_notes_empty_view, "field 'llNotesEmptyView'", CustomLinearLayout.class);
    target.tvSelectAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_select_all_label, "field 'tvSelectAllLabel'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    NotesFragment target = this.target;
    // Throws on a second unbind, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectAll = null;
    target.tvSelectAll = null;
    target.rvNotes = null;
    target.llNotes = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
    target.llNotesEmptyView = null;
    target.tvSelectAllLabel = null;

    // Removing the listener drops the anonymous class, which holds the fragment passed to the
    // constructor.
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
  }
}
