/*
 * Drives the search screen: it keeps one SearchCriteriaModel that collects the typed text, the
 * search-in option, the content language id and the match option from the edit field and three
 * pop-up menus, and pushes it into whichever child fragment sits in the search container. Typing
 * only records the text. The editor action builds a regex from it on a computation thread and,
 * back on the main thread, stores it as the keyword and hands the criteria to a notes, text or
 * title result fragment, reusing or replacing it. setUpSearch must run after the views are bound,
 * and onDestroyView detaches every listener before unbinding. On first use a tutorial dialog is
 * loaded from the content database, and its acknowledgement is saved in app settings.
 */
package org.talleria.vma.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.keys.SearchField;
import com.library.keys.SearchOption;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.Languages;
import com.library.db.table.content.InfoText;
import com.library.model.GlobalSearchDefaults;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;
import com.library.util.common.AppConstants;
import com.library.util.common.CommonUtils;
import com.library.util.settings.ReaderSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.adapter.SearchLanguageAdapter;
import org.talleria.vma.base.BaseFragment;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.dialog.SearchInOptionMenu;
import org.talleria.vma.dialog.SearchLanguageOptionMenu;
import org.talleria.vma.dialog.SearchOptionMenu;
import org.talleria.vma.model.search.SearchCriteriaModel;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own text watcher and editor-action listener, and it passes itself to each
 * pop-up menu as that menu's selection callback, so all user input arrives through the overrides
 * below.
 */
public class SearchFragment extends BaseContentFragment implements TextWatcher, TextView.OnEditorActionListener,
        SearchInOptionMenu.SearchInOptionListener, SearchLanguageOptionMenu.LanguageSelectionListener, SearchOptionMenu.SearchTypeListener {

    @BindView(R.id.ll_search)
    CustomLinearLayout llSearch;
    @BindView(R.id.tv_search_in_option)
    CustomTextView tvSearchInOption;
    @BindView(R.id.tv_select_lang)
    CustomTextView tvSelectLang;
    @BindView(R.id.tv_search_selected_lang)
    CustomTextView tvSearchSelectedLang;
    @BindView(R.id.ll_language)
    CustomLinearLayout llLanguage;
    @BindView(R.id.tv_select_search_type)
    CustomTextView tvSelectSearchType;
    @BindView(R.id.tv_search_selected_type)
    CustomTextView tvSearchSelectedType;
    @BindView(R.id.ll_option)
    CustomLinearLayout llOption;
    @BindView(R.id.et_search)
    CustomEditText etSearch;
    @BindView(R.id.tv_search_navigation_menu)
    CustomTextView tvSearchNavigationMenu;
    @BindView(R.id.ll_search_lang_type)
    CustomLinearLayout llSearchLangType;
    @BindView(R.id.ll_search_view)
    CustomLinearLayout llSearchView;
    @BindView(R.id.frame_search_container)
    CustomFrameLayout frameSearchContainer;
    @BindView(R.id.tool_bar_search)
    CustomToolbar toolBarSearch;

    @BindView(R.id.view_search_divider)
    View viewSearchDivider;
    @BindView(R.id.tv_label_in)
    CustomTextView tvLabelIn;
    @BindView(R.id.tv_label_lang)
    CustomTextView tvLabelLang;
    @BindView(R.id.tv_label_type)
    CustomTextView tvLabelType;

    /**
     * Kept from the bind call in onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Filled once from the content database in loadContentLanguages and handed to the language
     * menu; it is final, so the menu always receives this same list.
     */
    private final List<Languages> languages = new ArrayList<>();

    private SearchOptionMenu searchOptionMenu;
    private SearchInOptionMenu searchInOptionMenu;
    private SearchLanguageOptionMenu searchLanguageOptionMenu;
    /**
     * Shared state for every handler: book name from typing, language holding the displayed
     * search-in label, search type holding a language id, sort order holding the match option, and
     * keyword holding the built regex.
     */
    private final SearchCriteriaModel searchCriteria = new SearchCriteriaModel();
    private List<InfoText> infoTexts;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Match options allowed by the selected language, split from its comma-separated
     * showSearchOptions and passed to SearchOptionMenu; it stays empty until a language is loaded.
     */
    private List<String> searchOptions = new ArrayList<>();
    private ContentDbHelper databaseHelper;
    /**
     * Cached child in the search container; several methods refresh it from the child fragment
     * manager before using it.
     */
    private Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // ButterKnife fills the @BindView fields from this view, so no handler may touch them
        // before this call or after unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView so the host activity is attached for the
        // settings and toolbar calls.
        setUpSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's own toolbar parts and shows the last one, since this screen draws
        // its own search toolbar.
        if (getActivity() != null)
            ((HomeActivity) getActivity()).updateToolbar(false, "", View.GONE, View.GONE, View.GONE, View.VISIBLE);
        // The backgrounds are rebuilt on every resume because buildBackground reads the theme
        // colours at call time, so a theme change made elsewhere shows up here.
        llSearch.setBackground(buildBackground());
        tvSearchInOption.setBackground(buildBackground());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each menu's listener is cleared before dismissing so a late selection cannot call back
        // into this fragment after its views are unbound.
        if (searchOptionMenu != null) {
            searchOptionMenu.setOptionListener(null);
            searchOptionMenu.dismiss();
        }

        if (searchInOptionMenu != null) {
            searchInOptionMenu.setListener(null);
            searchInOptionMenu.dismiss();
        }
        if (searchLanguageOptionMenu != null) {
            searchLanguageOptionMenu.setListener(null);
            searchLanguageOptionMenu.dismiss();
        }

        // Removing the watcher matters because the unbind below nulls the bound views, and a later
        // text event would otherwise reach onTextChanged on a dead fragment.
        if (etSearch != null) {
            etSearch.removeTextChangedListener(this);
            etSearch.setOnEditorActionListener(null);
        }
        unbinder.unbind();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only records the raw text on each keystroke; no search runs until onEditorAction. A
        // programmatic setText also lands here.
        if (searchCriteria != null && s != null) searchCriteria.setBookName(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        hideKeyboard(v);
        String keyword = etSearch.getText().toString().trim();
        // Removes one leading occurrence of the pattern's character from the trimmed text.
        keyword = keyword.replaceAll("^\u0acd", "");
        // Writing the cleaned text back fires onTextChanged, so the book name in searchCriteria
        // becomes this trimmed, cleaned keyword before it is read below. The cursor is then moved
        // to the end.
        etSearch.setText(keyword);
        etSearch.setSelection(etSearch.getText().length());
        // Read back from searchCriteria rather than from keyword, so the value checked and
        // searched is the one just stored by the watcher.
        String bookName = "";
        if (searchCriteria.getBookName() != null) {
            bookName = searchCriteria.getBookName();
            bookName = bookName.trim();
        }
        // Empty input clears the current results instead of searching.
        if (!TextUtils.isEmpty(bookName)) {

            // strip vowel signs and punctuation to see whether a searchable keyword remains
            bookName = bookName.replaceAll("[\u0abe\u0ac0\u0abf\u0ac2\u0ac1\u0ac7\u0ac8\u0acb\u0acc\u0a82\u0a81\u0a83\u0ac5-[\\\\\\\\]{}()*+?.,\\\\/^$|#]", "");
            // The stripped copy serves only this emptiness test. If nothing searchable is left,
            // the child fragment is shown the too-short message and no search starts.
            if (TextUtils.isEmpty(bookName)) {
                if(getCurrentFragment() instanceof BaseFragment) {
                    ((BaseFragment) getCurrentFragment()).onQueryChanged(translationHelper.getUiText().getSearchMoreChars());
                }
            } else {
                // Searches with the stored book name and the static default match option in
                // AppConstants, not the sort order held in searchCriteria;
                // applyGlobalSearchDefaults may have set that default.
                performSearch(searchCriteria.getBookName(), searchCriteria.getSearchType(), AppConstants.DEFAULT_SEARCH_MENU_TYPE);
            }
        } else {
            clearSearchResults();

        }
        // Always returns true, so the action is treated as handled whatever the input.
        return true;
    }

    @Override
    public void onSearchTypeSelected(String searchType) {
        // The chosen option is stored as the sort order before the label changes, so a later
        // editor action or menu change sees it.
        searchCriteria.setSortOrder(searchType);
        updateSearchTypeText(searchType);

        // A new match option re-runs the search only when text is present and the search type is
        // 1; with no text, results are cleared, and for other search types the option is only
        // stored.
        if (searchCriteria.getBookName() != null && !searchCriteria.getBookName().isEmpty()) {

            if (searchCriteria.getSearchType() == 1) {
                performSearch(searchCriteria.getBookName(), searchCriteria.getSearchType(), searchType);
            }
        } else clearSearchResults();
    }

    @Override
    public void onSelected(String searchIn) {

        // The displayed label itself is stored, and updateSearchFragment later finds the result
        // fragment by comparing it with the translated SearchField names.
        searchCriteria.setLanguage(searchIn);
        tvSearchInOption.setText(searchIn);
        // With text present the matching result fragment is refreshed or created right away;
        // otherwise the old results are cleared.
        if (searchCriteria.getBookName() != null && !searchCriteria.getBookName().isEmpty()) {
            updateSearchFragment();
        } else clearSearchResults();
        // When the notes option is chosen the language and type row and the toolbar's bottom line
        // are hidden; any other option shows them again.
        if (translationHelper.getTranslation(SearchField.SEARCH_NOTES.value()).equals(searchIn)) {
            llSearchLangType.setVisibility(View.GONE);
            toolBarSearch.setBottomLineIndicatorVisibility(View.GONE);
        } else {
            llSearchLangType.setVisibility(View.VISIBLE);
            toolBarSearch.setBottomLineIndicatorVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelected(int languageId, String name) {
        // The match-option row is shown only for id 1, the only id for which onSearchTypeSelected
        // re-runs a search.
        setOptionVisibility(languageId);
        // The selected id is stored as the search type, which buildSearchPattern uses to choose
        // between its built-in patterns and CommonUtils.getRegexStrForSearch.
        searchCriteria.setSearchType(languageId);
        tvSearchSelectedLang.setText(name);
        // searchOptions is reloaded only for id 1; other ids keep the previous list.
        if (languageId == 1) {
            Languages languages = loadLanguage(languageId);
            searchOptions = CommonUtils.splitCsv(languages.showSearchOptions);
        }
        currentFragment = getCurrentFragment();
        if (currentFragment instanceof BaseFragment) {
            // Clearing the field fires onTextChanged, which sets the book name to an empty string,
            // so an old query is not re-run in the new language. Both steps happen only when a
            // BaseFragment child exists.
            etSearch.setText("");
            ((BaseFragment) currentFragment).onDataChanged();
        }
    }

    public void setUpSearch() {
        bindLabels();
        // The content database helper is looked up first, because loadContentLanguages and
        // loadLanguage depend on the same cache entry.
        databaseHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");

        // The watcher is attached before defaults are applied, so later programmatic text changes
        // also update the book name.
        etSearch.addTextChangedListener(this);
        loadContentLanguages();

        llSearch.setBackground(buildBackground());
        tvSearchInOption.setBackground(buildBackground());
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.setHint(translationHelper.getUiText().getSearchPlaceholder());
        showSoftKeyboard(etSearch);
        // With no saved content language id, the editor-action listener is never attached, no
        // language label or options are set, and the option row keeps its layout visibility.
        Integer languageId = languageSettings.getContentLanguageIdFromAppSettings();
        if (languageId != null) {
            searchCriteria.setSearchType(languageId);
            etSearch.setOnEditorActionListener(SearchFragment.this);
            Languages language;
            // The adapter's static selected id is set here so the language menu opens with the
            // saved language marked.
            SearchLanguageAdapter.selectedLanguageId = languageId;
            language = loadLanguage(languageId);
            if (null != language) {
                tvSearchSelectedLang.setText(language.langName);
                searchOptions = CommonUtils.splitCsv(language.showSearchOptions);
            }
            // Runs even when the language lookup returns null, so row visibility still follows the
            // saved id.
            setOptionVisibility(languageId);
        }
        // Must run after the language setup above, since it may call onSelected and
        // updateSearchFragment, which read the bound views and criteria.
        applyGlobalSearchDefaults();

        // The tutorial is scheduled only while the saved tutorial settings say the global search
        // features have not been seen. The 500 ms delay runs on RxJava's default computation
        // scheduler, and loadInfoTexts then moves the work to the io and main threads.
        if (getActivity() != null && !((HomeActivity) getActivity()).getTutorialViewed().getGlobalSearchFeatures())
            rx.Completable.complete()
                    .delay(500L, TimeUnit.MILLISECONDS)
                    .doOnCompleted(this::loadGlobalSearchFeatures)
                    .subscribe();
        // Caches whatever child the default search-in option placed in the container.
        currentFragment = getCurrentFragment();
    }

    private void bindLabels() {
        tvLabelIn.setText(translationHelper.getUiText().getSearchIn());
        tvLabelLang.setText(translationHelper.getUiText().getSearchLang());
        tvLabelType.setText(translationHelper.getUiText().getSearchType());
    }

    /**
     * This method is used to load a particular language.
     *
     * @param languageId language id
     */
    private Languages loadLanguage(Integer languageId) {
        // The helper is looked up again on each call, so this works even before setUpSearch has
        // stored it.
        databaseHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        return databaseHelper.getLanguageById(languageId);
    }

    /**
     * A border-coloured layer is drawn under a background-coloured layer. The top layer is inset 1
     * pixel at the bottom, so only a 1-pixel border strip shows along the lower edge.
     * Color.parseColor throws if a theme string cannot be parsed.
     */
    private LayerDrawable buildBackground() {
        ColorPalette model = themeManager.getThemeModel();

        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        backgroundDrawable.getPaint().setColor(Color.parseColor(model.getHeaderBackgroundColor()));

        ShapeDrawable borderDrawable = new ShapeDrawable();
        borderDrawable.getPaint().setColor(Color.parseColor(model.getGlobalSearchBorderColor()));

        // Layer order matters: index 0 is drawn first, so the background at index 1 covers the
        // border everywhere except its inset.
        Drawable[] drawables = new Drawable[]{borderDrawable, backgroundDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0); //drawable, left, top, right, bottom
        layerDrawable.setLayerInset(1, 0, 0, 0, 1); //drawable, left, top, right, bottom

        return layerDrawable;
    }

    @OnClick({R.id.tv_search_in_option, R.id.tv_search_navigation_menu, R.id.tv_search_selected_lang, R.id.tv_select_lang,
            R.id.tv_search_selected_type, R.id.tv_select_search_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_navigation_menu:
                // Opens or closes the navigation drawer owned by the host activity.
                if (getActivity() != null) ((HomeActivity) getActivity()).toggleDrawer();
                break;
            case R.id.tv_search_in_option:
                hideKeyboard(getView());
                // Each click builds a new menu and keeps it in its field, so onDestroyView can
                // detach and dismiss the most recent one.
                searchInOptionMenu = new SearchInOptionMenu(getActivity(), llSearchLangType, this);
                break;
            case R.id.tv_search_selected_type:
            case R.id.tv_select_search_type:
                hideKeyboard(getView());
                // The menu offers only the options currently in searchOptions, loaded for the
                // selected language.
                searchOptionMenu = new SearchOptionMenu(getActivity(), llSearchLangType, searchOptions, this);
                break;
            case R.id.tv_search_selected_lang:
            case R.id.tv_select_lang:
                hideKeyboard(getView());
                // The menu is built from the list loaded once in setUpSearch.
                searchLanguageOptionMenu = new SearchLanguageOptionMenu(getActivity(), llSearchLangType, languages, this);
                break;
        }
    }

    /**
     * This method is used to perform the search.
     *
     * @param bookName   search text
     * @param searchType search language id
     * @param sortOrder  search option
     */
    private void performSearch(String bookName, int searchType, String sortOrder) {
        String keyword = bookName;
        // Drops one leading and one trailing occurrence of the pattern's character before the
        // regex is built.
        keyword = keyword.replaceAll("(^\u0acd|\u0acd$)", "");
        // The pattern is built on the computation scheduler and delivered on the main thread,
        // because the delivery step updates child fragments. The subscription joins the fragment's
        // shared subscriptions.
        Subscription subscription = buildSearchPattern(keyword, searchType, sortOrder)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object object) {
                        // The raw Observer hands over an Object; it is the single String emitted
                        // by buildSearchPattern.
                        setKeyword((String) object);
                    }

                    public void setKeyword(String keyword) {
                        // The keyword stored here is the built regex, not the typed text, and
                        // result fragments receive it through updateSearchFragment.
                        searchCriteria.setKeyword(keyword);
                        updateSearchFragment();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Build the search pattern.
     *
     * @param searchKeyword search keyword
     * @param searchType    search language id
     * @param sortOrder     search option
     * @return Observable<String>
     */
    private Observable<String> buildSearchPattern(final String searchKeyword, final int searchType, final String sortOrder) {
        // Emits exactly one pattern string and completes, or reports a thrown exception to
        // onError; with BUFFER backpressure the value is held until the subscriber requests it.
        return Observable.create(emitter -> {
            try {
                String searchQueryPattern = "";
                // The keyword is quoted before it is concatenated into the regex, so metacharacters
                // in it match as plain text. onEditorAction only rejects input that is nothing but
                // signs and punctuation.
                if (searchType == 1) {
                    // Any-match allows optional character-and-sign pairs before the quoted keyword
                    // and trailing groups and sign characters after it, so the keyword can match
                    // inside a longer word.
                    if (SearchOption.SEARCH_OPTIONS_ANY.value().equals(sortOrder)) {
                        searchQueryPattern = "((?:[\u0915-\u0939\u0a95-\u0ab9][\u094d\u0acd])*" + Pattern.quote(searchKeyword)
                                + "(?:[\u094d\u0acd][\u0915-\u0939\u0a95-\u0ab9]*)*[\u0901\u0902\u0903\u093e-\u094c\u0951\u0952\u0953\u0954\u0a81\u0a82\u0a83\u0abe-\u0acc]*)";

                    } else if (SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value().equals(sortOrder)) {
                        // Whole-word uses a lookbehind and a lookahead, so the keyword matches
                        // only when bounded by the text's start or end or by a character outside
                        // the listed range. Pattern.quote wraps the keyword, so "a.b" becomes
                        // \Qa.b\E and its dot matches only a dot.
                        searchQueryPattern = "(?<=^|[^\u0a81-\u0ae0])(" + Pattern.quote(searchKeyword) + ")(?=[^\u0a81-\u0ae0]|$)";

                    } else if (SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value().equals(sortOrder)) {
                        // Whole-letter rejects a match preceded by one of the listed joining
                        // characters or followed by one of the listed sign characters, so only
                        // complete letters match.
                        searchQueryPattern = "(?<=[^\u094d\u0acd\u200c\u200d]|^)(" + Pattern.quote(searchKeyword)
                                + ")(?=[^\u0a81\u0a82\u0a83\u0abc\u0abe-\u0acd]|$)";
                    }
                } else {
                    // For other search types the keyword-to-regex conversion is left to
                    // CommonUtils, and its result is inserted unquoted into the same frame used
                    // for any-match.
                    String searchKeyString = CommonUtils.getRegexStrForSearch(searchKeyword,
                            searchType, sortOrder).toString();
                    searchQueryPattern = "((?:[\u0915-\u0939\u0a95-\u0ab9][\u094d\u0acd])*" + searchKeyString
                            + "(?:[\u094d\u0acd][\u0915-\u0939\u0a95-\u0ab9]*)*[\u0901\u0902\u0903\u093e-\u094c\u0951\u0952\u0953\u0954\u0a81\u0a82\u0a83\u0abe-\u0acc]*)";
                }

                emitter.onNext(searchQueryPattern);
                emitter.onCompleted();
            } catch (Exception e) {
                emitter.onError(e);
            }

        }, Emitter.BackpressureMode.BUFFER);
    }

    private void updateSearchFragment() {
        // Every SearchField whose translated name equals the stored search-in label is handled,
        // and fields with no matching case fall to default and change nothing.
        currentFragment = getCurrentFragment();
        for (SearchField searchField : SearchField.values()) {
            if (translationHelper.getTranslation(searchField.value()).equals(searchCriteria.getLanguage())) {
                switch (searchField) {
                    case SEARCH_NOTES:
                        // An existing child of the right type is updated in place. Otherwise a new
                        // one built from the criteria replaces whatever is in the container, for
                        // example a text result child when titles are chosen.
                        if (currentFragment instanceof SearchMyNotesFragment) {
                            ((SearchMyNotesFragment) currentFragment).applySearchCriteria(searchCriteria);
                        } else {
                            Fragment fragment = SearchMyNotesFragment.newInstance(searchCriteria);
                            replaceChildFragment(fragment, R.id.frame_search_container, false);
                        }
                        break;
                    case SEARCH_TEXT:
                        if (currentFragment instanceof SearchTextFragment) {
                            ((SearchTextFragment) currentFragment).performSearch(searchCriteria);
                        } else {
                            Fragment fragment = SearchTextFragment.newInstance(searchCriteria);
                            replaceChildFragment(fragment, R.id.frame_search_container, false);
                        }
                        break;
                    case SEARCH_TITLES:
                        if (currentFragment instanceof SearchTitleFragment) {
                            ((SearchTitleFragment) currentFragment).performSearch(searchCriteria);
                        } else {
                            Fragment fragment = SearchTitleFragment.newInstance(searchCriteria);
                            replaceChildFragment(fragment, R.id.frame_search_container, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * This method is used to load all the available content languages.
     */
    private void loadContentLanguages() {
        databaseHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        // Appends to the final list, so a second call would add duplicates.
        languages.addAll(databaseHelper.getContentLanguages());
    }

    // update search type text
    private void updateSearchTypeText(String searchType) {
        // The label follows the app's current UI language options, not the selected content
        // language, and it is left unchanged when that list is empty or the option is not
        // recognised.
        List<String> searchOptionFromLang = CommonUtils.splitCsv(translationHelper.getCurrentLanguage().showSearchOptions);
        if (searchOptionFromLang != null && !searchOptionFromLang.isEmpty()) {
            if (SearchOption.SEARCH_OPTIONS_ANY.value().equals(searchType)) {
                tvSearchSelectedType.setText(translationHelper.getTranslation(SearchOption.SEARCH_OPTIONS_ANY.value()));
            } else if (SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value().equals(searchType)) {
                tvSearchSelectedType.setText(translationHelper.getTranslation(SearchOption.SEARCH_OPTIONS_WHOLE_WORD.value()));
            } else if (SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value().equals(searchType)) {
                tvSearchSelectedType.setText(translationHelper.getTranslation(SearchOption.SEARCH_OPTIONS_WHOLE_LETTER.value()));
            }
        }
    }

    private void setOptionVisibility(int id) {
        // Id 1 shows the match-option row and its divider; every other id hides both.
        if (id == 1) {
            llOption.setVisibility(View.VISIBLE);
            viewSearchDivider.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
            viewSearchDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Load Global Search annotations.
     */
    private void loadGlobalSearchFeatures() {
        // The list is created fresh before loading, since setInfoTexts clears and refills this
        // field.
        infoTexts = new ArrayList<>();
        loadInfoTexts(translationHelper.getContentConstant().getInlineHelpText().getGlobalSearchFeatures());

    }

    /**
     * Load the text of given annotation ids.
     *
     * @param infoTextIds annotation ids
     */
    private void loadInfoTexts(List<Integer> infoTextIds) {
        // The database read runs on the io scheduler, and the dialog is shown on the main thread.
        Subscription subscription = fetchInfoTexts(infoTextIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object object) {
                        setInfoTexts((List<InfoText>) object);
                    }

                    public void setInfoTexts(List<InfoText> infoTexts) {
                        // The field list is refilled in place before the dialog receives it.
                        SearchFragment.this.infoTexts.clear();
                        SearchFragment.this.infoTexts.addAll(infoTexts);
                        showTutorialDialog(SearchFragment.this.infoTexts);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fetch the texts of given annotation ids.
     *
     * @param infoTextIds annotation ids
     * @return Observable<List<InfoText>>
     */
    private Observable<List<InfoText>> fetchInfoTexts(final List<Integer> infoTextIds) {
        return Observable.create(emitter -> {
            try {

                // Without a saved content language id no texts can be chosen, so an error is
                // emitted and onNext never runs.
                Integer languageId = languageSettings.getContentLanguageIdFromAppSettings();
                if (languageId == null) {
                    emitter.onError(new Throwable("readerLangId is null"));
                    return;
                }

                // The two trailing nulls are passed straight to the helper with no other filter.
                // Only SQLiteException is caught below.
                List<InfoText> infoTexts = databaseHelper.getInfoTextsByIds(languageId, infoTextIds, null, null);
                emitter.onNext(infoTexts);
                emitter.onCompleted();
            } catch (SQLiteException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private void showTutorialDialog(List<InfoText> texts) {
        // Uses the activity's fragment manager, not the child manager, so the dialog sits above
        // the whole screen rather than inside the search container.
        FragmentTransaction ft = getActivity()
                .getSupportFragmentManager().beginTransaction();

        // Create and show the dialog.
        AppContentDisplayDialog dialog = AppContentDisplayDialog.newInstance(new DialogButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                // Only the positive button marks the tutorial as seen. The whole settings object
                // is saved as JSON under tutorialViewed, and setUpSearch checks it to skip
                // scheduling next time.
                ReaderSettings settings = ((HomeActivity) getActivity()).getTutorialViewed();
                settings.setGlobalSearchFeatures(true);
                String json = gson.toJson(settings);
                appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, json);
            }
        });
        dialog.setInfoTexts(texts);
        dialog.show(ft, "dialog");

    }

    /**
     * This method is used to clear searched result.
     */
    private void clearSearchResults() {
        // Results are reset through the child's onDataChanged; with no BaseFragment child this
        // does nothing.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof BaseFragment) {
            ((BaseFragment) getCurrentFragment()).onDataChanged();
        }
    }

    /**
     * This method is used to apply the global search defaults for the search-in and search option menus.
     */
    private void applyGlobalSearchDefaults() {
        GlobalSearchDefaults defaults = translationHelper.getContentConstant().getGlobalSearchDefaults();
        if (defaults != null) {
            if (!TextUtils.isEmpty(defaults.getSearchTypeDefault())) {
                searchCriteria.setLanguage(defaults.getSearchTypeDefault());
                // The static default search-in label is global, so other code that reads
                // AppConstants sees it too.
                AppConstants.DEFAULT_SEARCH_IN_MENU_OPTION = translationHelper.getTranslation(defaults.getSearchTypeDefault());
                // Goes through the same handler as a menu choice, so the label, row visibility and
                // toolbar line match the default. At setup the book name is normally empty, so
                // this clears results.
                onSelected(translationHelper.getTranslation(defaults.getSearchTypeDefault()));
                // Called directly because onSelected refreshes the results only when text is
                // present; this call puts the default result fragment in the container at startup.
                updateSearchFragment();
            }
            if (!TextUtils.isEmpty(defaults.getSearchContextTypeDefault())) {
                // onEditorAction reads this static default as its sort order, so it takes effect
                // for the next search as well as being stored in the criteria.
                AppConstants.DEFAULT_SEARCH_MENU_TYPE = defaults.getSearchContextTypeDefault();
                searchCriteria.setSortOrder(defaults.getSearchContextTypeDefault());
                updateSearchTypeText(defaults.getSearchContextTypeDefault());
            }
        }
    }

    /**
     * This method is used to retrieve the current fragment.
     *
     * @return Fragment.
     */
    private Fragment getCurrentFragment() {
        // Returns null while the container holds no child, which the instanceof checks elsewhere
        // treat as not a BaseFragment.
        return getChildFragmentManager().findFragmentById(R.id.frame_search_container);
    }
}
