/*
 * Wires the search option menu's holder to its views. The constructor looks up twenty-one views by
 * resource id in the inflated menu and stores each one in the matching holder field. unbind nulls
 * those same fields and drops the holder. The holder's fields are package-private, so this class,
 * in the same package, writes them directly. Construction must come before unbind, and unbind may
 * run only once.
 */
package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

/**
 * ButterKnife.bind finds this class by the holder's binary name plus the _ViewBinding suffix.
 * Renaming either the holder or this class therefore leaves the holder's fields unset.
 */
public class SearchOptionMenu$SearchOptionViewHolder_ViewBinding implements Unbinder {
  /**
   * The constructor sets this holder and unbind clears it. unbind uses null here to detect a
   * repeated call.
   */
  private SearchOptionMenu.SearchOptionViewHolder target;

  public SearchOptionMenu$SearchOptionViewHolder_ViewBinding(
      SearchOptionMenu.SearchOptionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if no view with the id exists under source, or if
    // the view found is not of the given class. The quoted text names the field in that message.
    // The search covers the whole hierarchy under source, not only its direct children.
    target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", CustomTextView.class);
    target.tvSearchPlaceholderAnyPart = Utils.findRequiredViewAsType(source, R.id.tv_search_placeholder_any_part, "field 'tvSearchPlaceholderAnyPart'", CustomTextView.class);
    target.tvSearchTextExample = Utils.findRequiredViewAsType(source, R.id.tv_search_text_example, "field 'tvSearchTextExample'", CustomTextView.class);
    target.llSelectText = Utils.findRequiredViewAsType(source, R.id.ll_select_text, "field 'llSelectText'", CustomLinearLayout.class);
    target.tvSearchTextChecked = Utils.findRequiredViewAsType(source, R.id.tv_search_text_checked, "field 'tvSearchTextChecked'", CustomTextView.class);
    target.llSearchOptionOne = Utils.findRequiredViewAsType(source, R.id.ll_search_option_one, "field 'llSearchOptionOne'", CustomLinearLayout.class);
    target.viewSearchOptionOne = Utils.findRequiredViewAsType(source, R.id.view_search_option_one, "field 'viewSearchOptionOne'", CustomView.class);
    target.tvWholeLetter = Utils.findRequiredViewAsType(source, R.id.tv_whole_letter, "field 'tvWholeLetter'", CustomTextView.class);
    target.tvSearchPlaceholderWholeLetter = Utils.findRequiredViewAsType(source, R.id.tv_search_placeholder_whole_letter, "field 'tvSearchPlaceholderWholeLetter'", CustomTextView.class);
    target.tvWholeLetterExample = Utils.findRequiredViewAsType(source, R.id.tv_whole_letter_example, "field 'tvWholeLetterExample'", CustomTextView.class);
    target.llSelectWholeLetter = Utils.findRequiredViewAsType(source, R.id.ll_select_whole_letter, "field 'llSelectWholeLetter'", CustomLinearLayout.class);
    target.tvSearchLetterChecked = Utils.findRequiredViewAsType(source, R.id.tv_search_letter_checked, "field 'tvSearchLetterChecked'", CustomTextView.class);
    target.llSearchOptionThree = Utils.findRequiredViewAsType(source, R.id.ll_search_option_three, "field 'llSearchOptionThree'", CustomLinearLayout.class);
    target.viewSearchOptionTwo = Utils.findRequiredViewAsType(source, R.id.view_search_option_two, "field 'viewSearchOptionTwo'", CustomView.class);
    target.tvSearchWholeWord = Utils.findRequiredViewAsType(source, R.id.tv_search_whole_word, "field 'tvSearchWholeWord'", CustomTextView.class);
    target.tvSearchPlaceholderWholeWord = Utils.findRequiredViewAsType(source, R.id.tv_search_placeholder_whole_word, "field 'tvSearchPlaceholderWholeWord'", CustomTextView.class);
    target.tvSearchWholeWordExample = Utils.findRequiredViewAsType(source, R.id.tv_search_whole_word_example, "field 'tvSearchWholeWordExample'", CustomTextView.class);
    target.llSelectWholeWord = Utils.findRequiredViewAsType(source, R.id.ll_select_whole_word, "field 'llSelectWholeWord'", CustomLinearLayout.class);
    target.tvSearchWordChecked = Utils.findRequiredViewAsType(source, R.id.tv_search_word_checked, "field 'tvSearchWordChecked'", CustomTextView.class);
    target.llSearchOptionTwo = Utils.findRequiredViewAsType(source, R.id.ll_search_option_two, "field 'llSearchOptionTwo'", CustomLinearLayout.class);
    target.llSearchMenu = Utils.findRequiredViewAsType(source, R.id.ll_search_menu, "field 'llSearchMenu'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so it can be cleared before the views are released. A
    // second unbind then sees null and throws instead of quietly doing nothing.
    SearchOptionMenu.SearchOptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the menu views, so the views are no
    // longer reachable through the holder.
    target.tvSearchText = null;
    target.tvSearchPlaceholderAnyPart = null;
    target.tvSearchTextExample = null;
    target.llSelectText = null;
    target.tvSearchTextChecked = null;
    target.llSearchOptionOne = null;
    target.viewSearchOptionOne = null;
    target.tvWholeLetter = null;
    target.tvSearchPlaceholderWholeLetter = null;
    target.tvWholeLetterExample = null;
    target.llSelectWholeLetter = null;
    target.tvSearchLetterChecked = null;
    target.llSearchOptionThree = null;
    target.viewSearchOptionTwo = null;
    target.tvSearchWholeWord = null;
    target.tvSearchPlaceholderWholeWord = null;
    target.tvSearchWholeWordExample = null;
    target.llSelectWholeWord = null;
    target.tvSearchWordChecked = null;
    target.llSearchOptionTwo = null;
    target.llSearchMenu = null;
  }
}
