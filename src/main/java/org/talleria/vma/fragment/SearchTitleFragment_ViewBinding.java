/*
 * Binds each view field of SearchTitleFragment from the inflated layout by id and releases them
 * again. The constructor looks up every required view and casts it to the field's type. unbind
 * clears the held fragment reference before nulling each field, so a second call finds it null and
 * throws IllegalStateException.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SearchTitleFragment_ViewBinding implements Unbinder {
  private SearchTitleFragment target;

  public SearchTitleFragment_ViewBinding(SearchTitleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.recyclerSearchTitle = Utils.findRequiredViewAsType(source, R.id.recycler_search_title, "field 'recyclerSearchTitle'", RecyclerView.class);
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
    SearchTitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearchTitle = null;
    target.tvSearchResultCount = null;
    target.tvSearchInType = null;
    target.llSearchResultHeader = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
  }
}
