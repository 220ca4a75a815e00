/*
 * Connects a SearchFragment to its inflated layout: the constructor finds each view by id under
 * source, casts it to the declared widget type and stores it in the fragment's fields. Six of
 * those views also get a debounced click listener that forwards to target.onViewClicked with the
 * clicked view. The six views are also kept in this object so unbind can detach their listeners.
 * unbind nulls every field the constructor set and may run only once per binding.
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;

import org.talleria.vachanamrut.R;

/**
 * One instance per bind call; target holds the fragment until unbind clears it, and that null is
 * what marks the binding as released.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Views that received click listeners are stored here as well as in the fragment, because unbind
   * must still reach them after it has nulled the fragment's references.
   */
  private View viewSearchNavigationMenu;

  private View viewSearchInOption;

  private View viewSearchSelectedLang;

  private View viewSelectLang;

  private View viewSearchSelectedType;

  private View viewSelectSearchType;

  /**
   * Each lookup throws if the id is missing under source or the view has another type, and the
   * quoted description names the field, so a layout that drops or retypes one of these ids fails
   * here instead of leaving a null field.
   */
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Views with both a field and a click handler are fetched once as a plain View and then cast
    // for the field, so the same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_search_navigation_menu, "field 'tvSearchNavigationMenu' and method 'onViewClicked'");
    target.tvSearchNavigationMenu = Utils.castView(view, R.id.tv_search_navigation_menu, "field 'tvSearchNavigationMenu'", CustomTextView.class);
    viewSearchNavigationMenu = view;
    // The anonymous listener captures the final target, so it keeps calling the fragment until
    // unbind removes it; all six handlers call the same onViewClicked, which receives the clicked
    // view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CustomEditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", CustomLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_in_option, "field 'tvSearchInOption' and method 'onViewClicked'");
    target.tvSearchInOption = Utils.castView(view, R.id.tv_search_in_option, "field 'tvSearchInOption'", CustomTextView.class);
    viewSearchInOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", CustomLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_selected_lang, "field 'tvSearchSelectedLang' and method 'onViewClicked'");
    target.tvSearchSelectedLang = Utils.castView(view, R.id.tv_search_selected_lang, "field 'tvSearchSelectedLang'", CustomTextView.class);
    viewSearchSelectedLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_lang, "field 'tvSelectLang' and method 'onViewClicked'");
    target.tvSelectLang = Utils.castView(view, R.id.tv_select_lang, "field 'tvSelectLang'", CustomTextView.class);
    viewSelectLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLanguage'", CustomLinearLayout.class);
    // The divider is bound as a plain View, so no cast is done and any view type at that id is
    // accepted.
    target.viewSearchDivider = Utils.findRequiredView(source, R.id.view_search_divider, "field 'viewSearchDivider'");
    view = Utils.findRequiredView(source, R.id.tv_search_selected_type, "field 'tvSearchSelectedType' and method 'onViewClicked'");
    target.tvSearchSelectedType = Utils.castView(view, R.id.tv_search_selected_type, "field 'tvSearchSelectedType'", CustomTextView.class);
    viewSearchSelectedType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_search_type, "field 'tvSelectSearchType' and method 'onViewClicked'");
    target.tvSelectSearchType = Utils.castView(view, R.id.tv_select_search_type, "field 'tvSelectSearchType'", CustomTextView.class);
    viewSelectSearchType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", CustomLinearLayout.class);
    target.llSearchLangType = Utils.findRequiredViewAsType(source, R.id.ll_search_lang_type, "field 'llSearchLangType'", CustomLinearLayout.class);
    target.toolBarSearch = Utils.findRequiredViewAsType(source, R.id.tool_bar_search, "field 'toolBarSearch'", CustomToolbar.class);
    target.frameSearchContainer = Utils.findRequiredViewAsType(source, R.id.frame_search_container, "field 'frameSearchContainer'", CustomFrameLayout.class);
    target.tvLabelIn = Utils.findRequiredViewAsType(source, R.id.tv_label_in, "field 'tvLabelIn'", CustomTextView.class);
    target.tvLabelLang = Utils.findRequiredViewAsType(source, R.id.tv_label_lang, "field 'tvLabelLang'", CustomTextView.class);
    target.tvLabelType = Utils.findRequiredViewAsType(source, R.id.tv_label_type, "field 'tvLabelType'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field makes a second call find null and throw
    // instead of touching a released fragment.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these references lets the views be collected once the fragment's view is destroyed,
    // even while the fragment object itself is still kept.
    target.tvSearchNavigationMenu = null;
    target.etSearch = null;
    target.llSearch = null;
    target.tvSearchInOption = null;
    target.llSearchView = null;
    target.tvSearchSelectedLang = null;
    target.tvSelectLang = null;
    target.llLanguage = null;
    target.viewSearchDivider = null;
    target.tvSearchSelectedType = null;
    target.tvSelectSearchType = null;
    target.llOption = null;
    target.llSearchLangType = null;
    target.toolBarSearch = null;
    target.frameSearchContainer = null;
    target.tvLabelIn = null;
    target.tvLabelLang = null;
    target.tvLabelType = null;

    // Listeners are removed before the stored views are dropped; otherwise the views would keep
    // the anonymous listeners, and through them the fragment, reachable.
    viewSearchNavigationMenu.setOnClickListener(null);
    viewSearchNavigationMenu = null;
    viewSearchInOption.setOnClickListener(null);
    viewSearchInOption = null;
    viewSearchSelectedLang.setOnClickListener(null);
    viewSearchSelectedLang = null;
    viewSelectLang.setOnClickListener(null);
    viewSelectLang = null;
    viewSearchSelectedType.setOnClickListener(null);
    viewSearchSelectedType = null;
    viewSelectSearchType.setOnClickListener(null);
    viewSelectSearchType = null;
  }
}
