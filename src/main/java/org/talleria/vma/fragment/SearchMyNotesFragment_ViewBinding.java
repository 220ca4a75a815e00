/*
 * Connects a SearchMyNotesFragment to its inflated layout by finding each view by id under source,
 * checking its type and storing it in the fragment's fields; none of these views gets a listener.
 * unbind nulls the same fields and may run only once.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SearchMyNotesFragment_ViewBinding implements Unbinder {
  private SearchMyNotesFragment target;

  /**
   * Each lookup throws if the id is absent or holds another type, naming the field, so a layout
   * lacking one fails during bind rather than leaving a null field for the fragment to hit later.
   */
  public SearchMyNotesFragment_ViewBinding(SearchMyNotesFragment target, View source) {
    this.target = target;

    target.recyclerSearchNotes = Utils.findRequiredViewAsType(source, R.id.recycler_search_notes, "field 'recyclerSearchNotes'", RecyclerView.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", CustomTextView.class);
    target.tvSearchInType = Utils.findRequiredViewAsType(source, R.id.tv_search_in_type, "field 'tvSearchInType'", CustomTextView.class);
    target.llSearchResultHeader = Utils.findRequiredViewAsType(source, R.id.ll_search_result_header, "field 'llSearchResultHeader'", CustomLinearLayout.class);
    target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
    target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
    target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind throw; the
    // fragment calls this from onDestroyView.
    SearchMyNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearchNotes = null;
    target.tvSearchResultCount = null;
    target.tvSearchInType = null;
    target.llSearchResultHeader = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
  }
}
