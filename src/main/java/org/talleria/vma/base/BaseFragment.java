/*
 * Base for search-related content fragments. Once the activity exists, it opens the content
 * database and the per-user database helpers and reads the search context bounds. It then offers
 * helpers that highlight regex matches in plain or HTML text, build a styled result-count line and
 * assemble the search regex from a SearchCriteriaModel. buildSearchRegex uses searchContextStart
 * and searchContextEnd, which stay 0 until onActivityCreated has run.
 */
package org.talleria.vma.base;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.keys.SearchOption;
import com.library.model.GlobalSearchDefaults;
import com.library.ui.palette.ColorPalette;
import com.library.util.common.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talleria.vma.fragment.BaseContentFragment;
import org.talleria.vma.model.search.SearchCriteriaModel;

public abstract class BaseFragment extends BaseContentFragment {

    /**
     * Assigned in onActivityCreated from the helper cache; null until then.
     */
    public ContentDbHelper contentDatabase;

    /**
     * Helper for the current user's database, looked up by the user id converted to a string.
     */
    public UserDatabaseHelper userDatabase;

    /**
     * Together with searchContextEnd, read from the global search defaults and passed to
     * CommonUtils.getPartOfStringRegex whenever a search expression is built.
     */
    public int searchContextStart;

    public int searchContextEnd;

    /**
     * Obtained from the application component when the fragment object is constructed, not on each
     * lifecycle call.
     */
    protected final AppDataManager appDataManager =
            General.getInstance().getAppComponent().provideAppDataManager();

    public abstract void onDataChanged();

    public abstract void onQueryChanged(String query);

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        this.contentDatabase =
                (ContentDbHelper) this.databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");

        // The user database key is the current user id as text; for example, id 7 looks up the
        // helper named 7.
        int currentUserId = this.resourceProvider.getInteger("current_user_id");
        this.userDatabase = (UserDatabaseHelper)
                this.databaseHelperCache.getDatabaseHelper(String.valueOf(currentUserId));

        GlobalSearchDefaults searchDefaults =
                this.translationHelper.getContentConstant().getGlobalSearchDefaults();

        this.searchContextStart = searchDefaults.getSearchContextStart();
        this.searchContextEnd = searchDefaults.getSearchContextEnd();
    }

    public SpannableString highlightRegexMatches(final String regex, final String text) {

        final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        // The regex here matches a literal backslash, r, backslash, n. It removes escaped
        // line-break sequences written as text, not real CR and LF characters. The spannable is
        // built on the same cleaned string, so match offsets line up with it.
        final String cleanString = text.replaceAll("(\\\\r\\\\n)", "");

        final Matcher matcher = pattern.matcher(cleanString);

        final SpannableString spannableString = new SpannableString(cleanString);

        // The outer find only tests whether anything matches. reset then lets the inner loop span
        // every match from the start, which leaves the matcher exhausted, so the outer loop ends
        // after one pass. Each span uses the current theme's search highlight color.
        while (matcher.find()) {
            matcher.reset();
            while (matcher.find()) {
                // Set span to one occurrence.
                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(
                        this.themeManager.getThemeModel().getSearchHighlightColor())), matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public SpannableString highlightHtmlMatches(final String regex, final String text) {

        final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        // Also turns &nbsp; into a space and <br> into a newline before matching; other markup is
        // left in place.
        final String cleanString = text.replaceAll("(\\\\r\\\\n)", "").replace("&nbsp;", " ")
                .replace("<br>", "\n");

        // Matching and the spannable both use the cleaned text, so span offsets refer to it and
        // not to the original HTML.
        final Matcher matcher = pattern.matcher(cleanString);

        final SpannableString spannableString = new SpannableString(cleanString);

        while (matcher.find()) {
            matcher.reset();
            while (matcher.find()) {
                // Set span to one occurrence.
                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(
                        this.themeManager.getThemeModel().getSearchHighlightColor())), matcher.start(),
                        matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public SpannableString buildResultStats(final int resultCount, final int recordSize,
                                            final String searchIn) {

        final ColorPalette colorPalette = this.themeManager.getThemeModel();

        String content;

        // Exactly one result uses the singular template; any other count, including 0, uses the
        // plural one. Each template's placeholders are filled with translated numbers and the
        // searchIn text.
        if (resultCount == 1) {
            content = this.translationHelper.getUiText().getSearchResultStats()
                    .replace("{result_count}",
                            this.translationHelper.getTranslatedNumber(String.valueOf(resultCount)))
                    .replace("{record_count}",
                            this.translationHelper.getTranslatedNumber(String.valueOf(recordSize)))
                    .replace("{search_in}",
                            searchIn);
        } else {
            content = this.translationHelper.getUiText().getSearchResultsStats()
                    .replace("{result_count}",
                            this.translationHelper.getTranslatedNumber(String.valueOf(resultCount)))
                    .replace("{record_count}",
                            this.translationHelper.getTranslatedNumber(String.valueOf(recordSize)))
                    .replace("{search_in}",
                            searchIn);
        }

        final SpannableString ss = new SpannableString(content);

        // The styling finds the counts by their untranslated digits. If translation changed them,
        // indexOf returns -1 and the span falls back to the start of the text. Example: 5 results
        // in 12 records gives text starting with 5, so index 0 to 1 is bolded first.
        int startIndex = content.indexOf(String.valueOf(resultCount));
        if (startIndex == -1) {startIndex = 0;}
        int endIndex = startIndex + String.valueOf(resultCount).length();

        ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(
                colorPalette.getGlobalSearchResultCountBackgroundColor())), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The search for the record count starts after the result count. For example, with 3 of 3
        // this styles the second 3 rather than the first one again.
        startIndex = content.indexOf(String.valueOf(recordSize), endIndex);
        if (startIndex == -1) {startIndex = 0;}
        endIndex = startIndex + String.valueOf(recordSize).length();

        ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(
                colorPalette.getGlobalSearchResultCountBackgroundColor())), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Returns "" when searchType is 1 and the sort order matches none of the three options. The
     * book name is quoted, so any regex syntax in it matches as plain text.
     */
    public String buildSearchRegex(final SearchCriteriaModel searchCriteria) {
        // Other search types pass the unquoted book name, the type and the sort order to
        // CommonUtils.getRegexStrForSearch. Both that result and the any-option pattern are then
        // wrapped by getPartOfStringRegex with the context bounds.
        String expression = "";
        //Check Search Type
        if (searchCriteria.getSearchType() == 1) {
            //Check for Search Option
            if (SearchOption.SEARCH_OPTIONS_ANY.value().equals(searchCriteria.getSortOrder())) {
                expression = CommonUtils.getPartOfStringRegex(Pattern.quote(searchCriteria.getBookName()),
                        this.searchContextStart, this.searchContextEnd);
            } else if (SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value().equals(searchCriteria
                    .getSortOrder())) {
                // In the whole-word option the quoted term is capture group 2. It is preceded by
                // an optional stretch of context and followed by a lookahead that needs whitespace
                // or end of text after a bounded run of characters, so the trailing context is not
                // consumed.
                expression =
                        "((?:^|[^\u0a81-\u0ae0])|(?:\\s|^)(?:[^\u0acd\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc\\r\\n](?:\u0acd[\u0a85-\u0ab9])*[\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc]*){0,40}?(?:^|[^\u0a81-\u0ae0]))(" +
                                Pattern.quote(searchCriteria.getBookName()) +
                                ")(?=((?:[^\u0a81-\u0ae0]|$)(?:[^\u0acd\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc\\r\\n](?:\u0acd[\u0a85-\u0ab9])*[\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc]*){0,47})(?:\\s|$))";
            } else if (SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value().equals(searchCriteria
                    .getSortOrder())) {
                // The whole-letter option has the same shape, with the term again as group 2. Its
                // leading alternatives include a branch that is only a lookbehind, and its
                // trailing lookahead also accepts a single boundary character or end of text
                // without needing whitespace.
                expression =
                        "((?<=[^\u094d\u0acd\u200c\u200d]|^)|(?:\\s|^)|(?:\\s|^)(?:[^\u0acd\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc\\r\\n](?:\u0acd[\u0a85-\u0ab9])*[\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc]*){0,45}?(?:[^\u094d\u0acd\u200c\u200d]" +
                                "|^))(" + Pattern.quote(searchCriteria.getBookName()) +
                                ")(?=(?:[^\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acd]|$|)((?:[^\u0acd\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc\\r\\n](?:\u0acd[\u0a85-\u0ab9])*[\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acc]*){0,35})(?:\\s|$)|(?:[^\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acd]|$))";
            }
        } else {
            final StringBuilder regExString = CommonUtils.getRegexStrForSearch(searchCriteria
                    .getBookName(), searchCriteria.getSearchType(), searchCriteria.getSortOrder());

            expression = CommonUtils.getPartOfStringRegex(regExString.toString(),
                    this.searchContextStart, this.searchContextEnd);
        }
        return expression;
    }
}
