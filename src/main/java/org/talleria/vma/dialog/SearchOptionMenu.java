/*
 * Builds and at once shows a themed popup where the user picks one of the SearchOption
 * text-matching modes, with an example line for each mode that has its matches highlighted. The
 * constructor runs buildMenu. buildMenu inflates the layout and binds the views through
 * SearchOptionViewHolder. It reorders and labels the rows to follow optionValues, then fills the
 * examples using buildMatchPattern and highlightMatches. Finally it shows the popup below the
 * anchor, ticks the current mode and installs the click handlers. A click reaches onOptionClicked,
 * which updates the tick, stores the chosen value in the static
 * AppConstants.DEFAULT_SEARCH_MENU_TYPE shared across menus, dismisses the popup and notifies the
 * listener.
 */
package org.talleria.vma.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.SearchOption;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.common.AppConstants;
import com.library.util.content.LocalizedContent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talleria.vachanamrut.R;

/**
 * Each instance shows its popup once, from the constructor. No method shows it again, so each
 * opening needs a new instance.
 */
public class SearchOptionMenu {

    /**
     * Both helpers come from the app-wide component when the instance is created, before the
     * constructor body runs. translationHelper supplies the row labels and the placeholder text;
     * themeManager supplies the colour model.
     */
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final Context context;
    private final View anchorView;
    /**
     * Option values in display order. Each should equal some SearchOption.value(); buildMenu
     * places no row for an entry that matches none.
     */
    private final List<String> optionValues;
    private PopupWindow popupWindow;
    /**
     * May be null, and setOptionListener may replace it later. onOptionClicked checks for null
     * before each call.
     */
    private SearchTypeListener listener;
    /**
     * Set at the start of buildMenu and read again by highlightMatches for the highlight colour.
     * highlightMatches must therefore not run before buildMenu has set it.
     */
    private ColorPalette themeModel;
    /**
     * Cached enum values, used by buildMenu to match optionValues and by buildMatchPattern to
     * resolve the mode. buildMenu assigns it before either of them reads it.
     */
    private SearchOption[] searchOptions;

    /**
     * Building happens here, so the popup appears as soon as the menu is constructed. The anchor
     * should already be attached and laid out, because showAtLocation takes its window token from
     * it and the placement uses its screen position and height.
     */
    public SearchOptionMenu(Context context, View anchorView, List<String> optionValues, SearchTypeListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.optionValues = optionValues;
        this.listener = listener;
        buildMenu();
    }

    /**
     * Order matters here. themeModel and searchOptions are set before any row or example is built,
     * and the popup is created before the holder is bound. The popup is shown before the ticks and
     * click handlers are applied to those same views.
     */
    private void buildMenu() {
        themeModel = themeManager.getThemeModel();

        searchOptions = SearchOption.values();
        View menuView = LayoutInflater.from(context).inflate(R.layout.layout_search_more_menu, null);
        popupWindow = new PopupWindow(
                menuView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A non-null background together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popUpSearchWindowAnimationStyle);

        SearchOptionViewHolder holder = new SearchOptionViewHolder(menuView);

        // Only the popup_background layer of this layer-list is recoloured, with the theme's menu
        // background; any other layers keep their drawn colours.
        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_search_popup_background);

        GradientDrawable shape = (GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background);
        shape.setColor(Color.parseColor(themeModel.getMoreOptionMenuBackgroundColor()));

        holder.llSearchMenu.setBackground(drawable);

        // With no option values the method stops here. The popup is built but never shown, no
        // example text is set and no click handlers are installed.
        if (optionValues == null || optionValues.isEmpty()) return;

        // The two arrays are parallel and in SearchOption's order: slot N of each is the row that
        // holds the example and tick of the Nth option.
        int optionResId[] = {R.id.ll_search_option_one, R.id.ll_search_option_two, R.id.ll_search_option_three};
        int optionTextResId[] = {R.id.tv_search_text, R.id.tv_search_whole_word, R.id.tv_whole_letter};
        // position is the child index in the menu view, advancing by one per option and one per
        // separator.
        int position = 0;
        // Example: optionValues = [whole-word value, any value]. Row two moves to index 0, a
        // separator is added at 1, and row one moves to index 2. No separator follows row one
        // because it is the last entry. Views that are not moved keep their relative order after
        // these.
        for (int i = 0; i < optionValues.size(); i++) {
            // Each value is compared with every option, and the row placed is the one whose option
            // value() equals the string.
            for (SearchOption option : searchOptions) {
                if (option.value().equals(optionValues.get(i))) {
                    LinearLayout option_ll = menuView.findViewById(optionResId[option.ordinal()]);
                    // Only rows tagged here react to clicks; onOptionClicked's instanceof check
                    // ignores an untagged row.
                    option_ll.setTag(option);

                    switch (option) {

                        case SEARCH_OPTIONS_ANY: // Most amount of text matched word
                        case SEARCH_OPTIONS_WHOLE_WORD: // Matched words only
                        case SEARCH_OPTIONS_WHOLE_LETTER: // Matched letters
                            option_ll.setVisibility(View.VISIBLE);
                            ((TextView) option_ll.findViewById(optionTextResId[option.ordinal()])).setText(translationHelper.getTranslation(optionValues.get(i)));

                            ViewGroup viewGroup = (ViewGroup) menuView;
                            // Removing and then re-adding at position moves the row to its slot in
                            // optionValues order. Calling addView alone would throw, because the
                            // row already has a parent.
                            viewGroup.removeView(option_ll);
                            viewGroup.addView(option_ll, position);
                            position++;
                            if (i != optionValues.size() - 1) {
                                CustomView view = new CustomView(context);
                                // Separators span the menu's width and are one _1sdp dimension
                                // tall. They go only between listed rows and are styled through
                                // setThemeType with a string resource key.
                                view.setLayoutParams(new LinearLayout.LayoutParams(CustomLinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._1sdp)));
                                viewGroup.addView(view, position);
                                view.setThemeType(context.getString(R.string.theme_more_option_menu_separator_color));
                                position++;
                            }
                            break;
                    }
                }
            }
        }

        String demoSearchDataString;
        // The same localized lead-in text is reused as the placeholder for all three examples.
        demoSearchDataString = translationHelper.getUiText().getSearchTypeExamplesSearchFor();

        holder.tvSearchPlaceholderAnyPart.setText(demoSearchDataString);
        holder.tvSearchPlaceholderWholeLetter.setText(demoSearchDataString);
        holder.tvSearchPlaceholderWholeWord.setText(demoSearchDataString);

        // Each example builds its mode's pattern around the msg_search string and highlights the
        // matches inside the msg_search_type sample. The three lines thus show the same query
        // under each mode.
        String anyPartexp = buildMatchPattern(SearchOption.SEARCH_OPTIONS_ANY.value(), context.getString(R.string.msg_search));
        holder.tvSearchTextExample.setText(highlightMatches(anyPartexp, context.getString(R.string.msg_search_type), SearchOption.SEARCH_OPTIONS_ANY));

        String wholeWordexp = buildMatchPattern(SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value(), context.getString(R.string.msg_search));
        holder.tvSearchWholeWordExample.setText(highlightMatches(wholeWordexp, context.getString(R.string.msg_search_type), SearchOption.SEARCH_OPTIONS_WHOLE_WORD));

        String wholeLetterexp = buildMatchPattern(SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value(), context.getString(R.string.msg_search));
        holder.tvWholeLetterExample.setText(highlightMatches(wholeLetterexp, context.getString(R.string.msg_search_type), SearchOption.SEARCH_OPTIONS_WHOLE_LETTER));

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // With Gravity RIGHT|TOP, x is an offset from the right edge, so the popup sits 20 px in
        // from the right with its top at the anchor's bottom on screen. For an anchor at screen y
        // 120 with height 56, the popup top lands at 176.
        popupWindow.showAtLocation(
                anchorView,
                Gravity.RIGHT | Gravity.TOP,
                20,
                location[1] + anchorView.getHeight()
        );

        // The tick follows the static default shared across menus, so a mode chosen in an earlier
        // menu is pre-ticked here. A value that matches none of the three leaves the ticks as the
        // layout declares them.
        if (SearchOption.SEARCH_OPTIONS_ANY.value().equals(AppConstants.DEFAULT_SEARCH_MENU_TYPE)) {
            setCheckedVisibility(holder, View.VISIBLE, View.GONE, View.GONE);
        } else if (SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value().equals(AppConstants.DEFAULT_SEARCH_MENU_TYPE)) {
            setCheckedVisibility(holder, View.GONE, View.VISIBLE, View.GONE);
        } else if (SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value().equals(AppConstants.DEFAULT_SEARCH_MENU_TYPE)) {
            setCheckedVisibility(holder, View.GONE, View.GONE, View.VISIBLE);
        }

        // All three rows share one handler that dispatches on the row's tag rather than its id.
        // Reordering the rows therefore does not change which mode a row selects.
        holder.llSearchOptionOne.setOnClickListener(v -> onOptionClicked(v, holder));
        holder.llSearchOptionTwo.setOnClickListener(v -> onOptionClicked(v, holder));
        holder.llSearchOptionThree.setOnClickListener(v -> onOptionClicked(v, holder));

    }

    /**
     * Each case ticks only its own row, records the choice as the shared default, closes the popup
     * and then reports the value to the listener if one is set.
     */
    private void onOptionClicked(View v, SearchOptionViewHolder holder) {
        Object tag = v.getTag();
        if (!(tag instanceof SearchOption)) {
            return;
        }
        SearchOption option = (SearchOption) tag;
        switch (option) {
            case SEARCH_OPTIONS_ANY:
                setCheckedVisibility(holder, View.VISIBLE, View.GONE, View.GONE);
                dismiss();
                AppConstants.DEFAULT_SEARCH_MENU_TYPE = SearchOption.SEARCH_OPTIONS_ANY.value();
                if (listener != null) {
                    listener.onSearchTypeSelected(SearchOption.SEARCH_OPTIONS_ANY.value());
                }
                break;
            case SEARCH_OPTIONS_WHOLE_WORD:
                setCheckedVisibility(holder, View.GONE, View.VISIBLE, View.GONE);
                AppConstants.DEFAULT_SEARCH_MENU_TYPE = SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value();
                dismiss();
                if (listener != null) {
                    listener.onSearchTypeSelected(SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value());
                }
                break;
            case SEARCH_OPTIONS_WHOLE_LETTER:
                setCheckedVisibility(holder, View.GONE, View.GONE, View.VISIBLE);
                AppConstants.DEFAULT_SEARCH_MENU_TYPE = SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value();
                dismiss();
                if (listener != null) {
                    dismiss();
                    listener.onSearchTypeSelected(SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value());
                }
                break;
        }
    }

    public void setOptionListener(SearchTypeListener listener) {
        this.listener = listener;
    }

    /**
     * The arguments are View visibility constants for the ticks of the any-part, whole-word and
     * whole-letter rows, in that order. Every caller passes VISIBLE for exactly one of them.
     */
    private void setCheckedVisibility(SearchOptionViewHolder holder, int anyPartCheckedVisibility, int wholeWordCheckedVisibility, int wholeLetterCheckedVisibility) {
        holder.tvSearchTextChecked.setVisibility(anyPartCheckedVisibility);
        holder.tvSearchWordChecked.setVisibility(wholeWordCheckedVisibility);
        holder.tvSearchLetterChecked.setVisibility(wholeLetterCheckedVisibility);
    }

    /**
     * Only hides the popup. It neither changes the stored default nor calls the listener.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns text with a background span in the theme's highlight colour over every
     * non-overlapping match of pattern. Matching ignores case, including for non-ASCII letters.
     * The whole-word and whole-letter modes also strike through a sample phrase taken from
     * resources.
     */
    private SpannableString highlightMatches(String pattern, String text, SearchOption option) {
        final int regexFlags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        Pattern patterMatch = Pattern.compile(pattern, regexFlags);
        Matcher matcher = patterMatch.matcher(text);
        // No region is set, so the matcher covers the whole text. These settings tie ^ and $ to
        // the real ends of the text and let lookarounds see across region edges if a region is
        // ever added.
        matcher.useAnchoringBounds(false);
        matcher.useTransparentBounds(true);

        SpannableString spannableString = new SpannableString(text);
        switch (option) {
            case SEARCH_OPTIONS_WHOLE_WORD:
                String whole_word = context.getString(R.string.whole_word_strike_text);
                // The strike covers the first occurrence of the resource phrase. If the phrase is
                // absent, the span starts at index 0 with the phrase's length instead.
                int strikeStartIndex = text.indexOf(whole_word);
                if (strikeStartIndex == -1) {
                    strikeStartIndex = 0;
                }
                spannableString.setSpan(new StrikethroughSpan(), strikeStartIndex, strikeStartIndex + whole_word.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case SEARCH_OPTIONS_WHOLE_LETTER:
                String whole_letter = context.getString(R.string.whole_letter_strike_text);
                strikeStartIndex = text.indexOf(whole_letter);
                if (strikeStartIndex == -1) {
                    strikeStartIndex = 0;
                }
                spannableString.setSpan(new StrikethroughSpan(), strikeStartIndex, strikeStartIndex + whole_letter.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }
        // Spans are added one per match in find order, so a sample with two matches gets two
        // separate background spans. Each span is inclusive at both ends.
        int matchStart = 0;
        while (matcher.find()) {
            matchStart = matcher.start();
            int matchEnd = matcher.end();
            {
                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(themeModel.getSearchHighlightColor())), matchStart, matchEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Wraps searchString in the regex context for the mode whose value() equals the first
     * parameter. A value that matches no option yields the empty string.
     */
    private String buildMatchPattern(String SearchOption, String searchString) {
        String pattern = "";
        for (SearchOption option : searchOptions) {
            if (option.value().equals(SearchOption)) {
                switch (option) {

                    case SEARCH_OPTIONS_ANY: // Get the text matched word
                        // Any-part mode captures the query together with its attached characters.
                        // Before it go pairs of a character from the first class followed by one
                        // from the second. After it come groups of a second-class character
                        // followed by first-class characters, then any run from the final class.
                        // The highlight extends over all of these.
                        pattern = "((?:[\u0915-\u0939\u0a95-\u0ab9][\u094d\u0acd])*" +
                                searchString +
                                "(?:[\u094d\u0acd][\u0915-\u0939\u0a95-\u0ab9]*)*[" +
                                "\u0901\u0902\u0903\u093e-\u094c\u0951\u0952\u0953\u0954\u0a81\u0a82\u0a83\u0abe-\u0acc]*)";
                        break;
                    case SEARCH_OPTIONS_WHOLE_WORD: // Whole word
                        // Whole-word mode uses lookarounds, so the query matches only where the
                        // characters before and after fall outside the given range or are the
                        // text's start or end. Those neighbours are checked but not highlighted.
                        pattern = "(?<=^|[^\u0a81-\u0ae0])(" +
                                searchString +
                                ")(?=[^\u0a81-\u0ae0]|$)";
                        break;

                    case SEARCH_OPTIONS_WHOLE_LETTER: // Whole letter
                        // Whole-letter mode rejects a match preceded by any of the four listed
                        // characters or followed by any character of the trailing class. Its
                        // lookarounds also leave the neighbours unhighlighted.
                        pattern = "(?<=[^\u094d\u0acd\u200c\u200d]|^)(" +
                                searchString +
                                ")(?=[^\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acd]|$)";

                        break;
                }
            }
        }
        return pattern;
    }

    /**
     * ButterKnife.bind fills these fields from the menu view. The binding class writes them
     * directly, so they must stay non-private, and each annotated id must exist in the inflated
     * layout with the declared type.
     */
    static class SearchOptionViewHolder {
        @BindView(R.id.tv_search_text)
        CustomTextView tvSearchText;
        @BindView(R.id.tv_search_placeholder_any_part)
        CustomTextView tvSearchPlaceholderAnyPart;
        @BindView(R.id.tv_search_text_example)
        CustomTextView tvSearchTextExample;
        @BindView(R.id.ll_select_text)
        CustomLinearLayout llSelectText;
        @BindView(R.id.tv_search_text_checked)
        CustomTextView tvSearchTextChecked;
        /**
         * Option rows one, two and three are the clickable rows that buildMenu reorders and tags.
         * The views whose names end in Checked are the ticks that setCheckedVisibility toggles.
         */
        @BindView(R.id.ll_search_option_one)
        CustomLinearLayout llSearchOptionOne;
        @BindView(R.id.view_search_option_one)
        CustomView viewSearchOptionOne;
        @BindView(R.id.tv_whole_letter)
        CustomTextView tvWholeLetter;
        @BindView(R.id.tv_search_placeholder_whole_letter)
        CustomTextView tvSearchPlaceholderWholeLetter;
        @BindView(R.id.tv_whole_letter_example)
        CustomTextView tvWholeLetterExample;
        @BindView(R.id.ll_select_whole_letter)
        CustomLinearLayout llSelectWholeLetter;
        @BindView(R.id.tv_search_letter_checked)
        CustomTextView tvSearchLetterChecked;
        @BindView(R.id.ll_search_option_three)
        CustomLinearLayout llSearchOptionThree;
        @BindView(R.id.view_search_option_two)
        CustomView viewSearchOptionTwo;
        @BindView(R.id.tv_search_whole_word)
        CustomTextView tvSearchWholeWord;
        @BindView(R.id.tv_search_placeholder_whole_word)
        CustomTextView tvSearchPlaceholderWholeWord;
        @BindView(R.id.tv_search_whole_word_example)
        CustomTextView tvSearchWholeWordExample;
        @BindView(R.id.ll_select_whole_word)
        CustomLinearLayout llSelectWholeWord;
        @BindView(R.id.tv_search_word_checked)
        CustomTextView tvSearchWordChecked;
        @BindView(R.id.ll_search_option_two)
        CustomLinearLayout llSearchOptionTwo;
        @BindView(R.id.ll_search_menu)
        CustomLinearLayout llSearchMenu;

        SearchOptionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the chosen option's value() string, the same string stored in
     * AppConstants.DEFAULT_SEARCH_MENU_TYPE.
     */
    public interface SearchTypeListener {
        void onSearchTypeSelected(String selectedSearchType);
    }
}
