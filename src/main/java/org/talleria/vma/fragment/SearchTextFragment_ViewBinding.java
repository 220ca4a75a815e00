/*
 * Assigns each of the fragment's eight bound view fields by looking up its id in the inflated
 * layout, and unbind sets them all back to null. ButterKnife's findRequiredViewAsType throws when
 * a view is missing or has another type, and the description string names the field in that
 * message. unbind clears the target reference first, so a second call throws
 * IllegalStateException.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SearchTextFragment_ViewBinding implements Unbinder {
  private SearchTextFragment target;

  /**
   * Created through ButterKnife.bind in onCreateView, so every id below must exist in the inflated
   * fragment_search_text layout.
   */
  public SearchTextFragment_ViewBinding(SearchTextFragment target, View source) {
    this.target = target;

    target.recyclerSearchText = Utils.findRequiredViewAsType(source, R.id.recycler_search_text, "field 'recyclerSearchText'", RecyclerView.class);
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
    SearchTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSearchText = null;
    target.tvSearchResultCount = null;
    target.tvSearchInType = null;
    target.llSearchResultHeader = null;
    target.ivEmptyMessage = null;
    target.llEmptyMessage = null;
    target.tvEmptyMessage = null;
    target.llEmptyView = null;
  }
}
