/*
 * Shows text search results for a criteria model passed in the fragment arguments: setupSearch
 * reads the model and calls performSearch, which checks the query and hands it to resetAndSearch.
 * The query runs on the io scheduler through queryVerses. Then showSearchResults runs countMatches
 * in the background, which drops verses with no match, builds each verse's excerpt text through
 * collectMatches and totals the matches before the main thread fills the adapter and header. A
 * generation counter shared by these steps lets late callbacks from an older search be ignored.
 * Tapping a result groups the current list by sSeqNo and opens the reader.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.keys.DrawerItem;
import com.library.db.table.content.SearchVerses;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VerseIdMap;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.AppConstants;

import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.adapter.SearchAdapter;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseFragment;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reader.SearchBundleData;
import org.talleria.vma.model.search.SearchCriteriaModel;
import org.talleria.vma.utils.IntRange;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type Search fragment.
 */
public class SearchTextFragment extends BaseFragment {
  /**
   * Argument key under which newInstance stores the criteria model and setupSearch reads it back.
   */
  private static final String MODEL = "searchModel";
  @BindView(R.id.recycler_search_text)
  RecyclerView recyclerSearchText;
  @BindView(R.id.tv_search_result_count)
  CustomTextView tvSearchResultCount;
  @BindView(R.id.ll_search_result_header)
  CustomLinearLayout llSearchResultHeader;
  @BindView(R.id.iv_empty_message)
  CustomTextView ivEmptyMessage;
  @BindView(R.id.ll_empty_view)
  CustomLinearLayout llEmptyView;
  @BindView(R.id.ll_empty_message)
  CustomLinearLayout llEmptyMessage;
  @BindView(R.id.tv_empty_message)
  CustomTextView tvEmptyMessage;
  @BindView(R.id.tv_search_in_type)
  CustomTextView tvSearchInType;
  private Unbinder unbinder;
  private SearchCriteriaModel searchCriteria;
  private SearchAdapter adapter;
  private List<SearchVerses> searchVerses = new ArrayList<>();
  /**
   * Last totals shown in the result header, kept for redrawing after the activity resumes.
   */
  private int totalSearchCount;
  private int displayedResultCount;
  /**
   * Incremented by onDataChanged and resetAndSearch; each async callback captures the value when
   * it starts and returns early if it has changed, so results of a replaced search never reach the
   * list.
   */
  private int searchGeneration;
  /**
   * Reused across taps: openReader clears and refills it, then hands this same instance to the
   * reader bundle.
   */
  private final List<VerseIdMap> verseIdMaps = new ArrayList<>();

  /**
   * New instance search fragment.
   *
   * @param searchCriteriaModel the search criteria model
   *
   * @return the search fragment
   */
  public static SearchTextFragment newInstance(SearchCriteriaModel searchCriteriaModel) {
    Bundle arguments = new Bundle();
    arguments.putParcelable(MODEL, searchCriteriaModel);
    SearchTextFragment fragment = new SearchTextFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_search_text, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupSearch();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Sets every bound view field to null; onDataChanged checks recyclerSearchText for null, so it
    // returns without effect after this.
    unbinder.unbind();
  }

  /**
   * Setup search.
   */
  public void setupSearch() {
    llSearchResultHeader.setVisibility(View.GONE);
    // Without arguments or a stored model, searchCriteria keeps its earlier value and the language
    // label is left unchanged.
    if (getArguments() != null) {
      searchCriteria = getArguments().getParcelable(MODEL);
    }
    if (searchCriteria != null) {
      tvSearchInType.setText(searchCriteria.getLanguage());
    }
    recyclerSearchText.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter starts on this list instance; onDataChanged, resetAndSearch and runSearchQuery
    // later replace the field, and the new list is handed to the adapter.
    adapter = new SearchAdapter(getActivity(), searchVerses, this::openReader);
    recyclerSearchText.setAdapter(adapter);
    performSearch(searchCriteria);
  }

  /**
   * Perform search.
   *
   * @param searchCriteriaModel the search criteria model
   */
  public void performSearch(SearchCriteriaModel searchCriteriaModel) {
    // An analytics event is logged only for a non-empty query, and only while an activity is
    // attached; that activity is cast to HomeActivity.
    if (searchCriteriaModel.getBookName() != null && !searchCriteriaModel.getBookName().isEmpty()) {
      Map<String, String> flurryParams = new HashMap<>();
      flurryParams.put("langid", String.valueOf(searchCriteriaModel.getSearchType()));
      flurryParams.put("type", searchCriteriaModel.getSortOrder());
      flurryParams.put("query", searchCriteriaModel.getBookName());
      if (getActivity() != null) {
        ((HomeActivity) getActivity()).logFlurryEvent("search_text", flurryParams);
      }
    }
    searchCriteria = searchCriteriaModel;
    String query = searchCriteriaModel.getBookName();
    // An empty query or an empty keyword clears the list and shows the background hint instead of
    // searching.
    if (TextUtils.isEmpty(query) || TextUtils.isEmpty(searchCriteriaModel.getKeyword())) {
      onDataChanged();
      return;
    }
    // Removes a fixed set of characters, including regex punctuation, only to test whether
    // anything else remains; the unstripped query is what gets searched. If nothing remains, the
    // user is asked for more characters.
    String strippedWhiteSpace = query.replaceAll("[\u0abe\u0ac0\u0abf\u0ac2\u0ac1\u0ac7\u0ac8\u0acb\u0acc\u0a82\u0a81\u0a83\u0ac5-[\\\\\\\\]{}()*+?.,\\\\/^$|#]", "");
    if (TextUtils.isEmpty(strippedWhiteSpace)) {
      onQueryChanged(translationHelper.getUiText().getSearchMoreChars());
      return;
    }
    resetAndSearch(query, searchCriteriaModel.getSearchType());
  }

  /**
   * Clear empty results.
   */
  @Override
  public void onDataChanged() {
    // Returns without effect before setupSearch has created the adapter and after the views are
    // unbound.
    if (adapter == null || searchVerses == null || recyclerSearchText == null) {
      return;
    }
    recyclerSearchText.scrollTo(0, 0);
    onQueryChanged(translationHelper.getUiText().getSearchBackgroundText());
    // Incrementing the generation makes any search still in flight discard its results. A fresh
    // list is given to the adapter rather than clearing the old one, which a background count may
    // still be iterating.
    searchGeneration++;
    searchVerses = new ArrayList<>();
    adapter.setSearchVerses(searchVerses);
    adapter.notifyDataSetChanged();
  }

  /**
   * Show message.
   *
   * @param msg the msg
   */
  @Override
  public void onQueryChanged(String msg) {
    // Switches to the empty state: the message is shown and both the list and the result header
    // are hidden; handleCount reverses this when results arrive.
    llEmptyView.setVisibility(View.VISIBLE);
    recyclerSearchText.setVisibility(View.GONE);
    llSearchResultHeader.setVisibility(View.GONE);
    tvEmptyMessage.setText(msg);
    ivEmptyMessage.setText(R.string.icon_search);
  }

  /**
   * Announce matches count.
   */
  @Override
  protected void notifyActivityResumed() {
    super.notifyActivityResumed();
    tvSearchResultCount
        .setText(buildResultStats(totalSearchCount, displayedResultCount, translationHelper.getUiText().getSearchTextLabel()));
  }

  private void openReader(int position, SearchVerses currentVerse) {
    ReaderBundleData bundleData = new ReaderBundleData();
    bundleData.setSequenceNo(currentVerse.vSeqNo);
    ExpandableItemBundleData expandableItemBundleData = new ExpandableItemBundleData();
    expandableItemBundleData.setTitle("search");
    bundleData.setExpandableItemData(expandableItemBundleData);
    bundleData.setReference(AppConstants.getAccessedFrom("search"));
    if (!verseIdMaps.isEmpty()) {
      verseIdMaps.clear();
    }
    // The maps are rebuilt from the current result list on every tap, so they match what is
    // displayed.
    verseIdMaps.addAll(buildVerseIdMaps());
    bundleData.setVerseIdMaps(verseIdMaps);
    // The playlist is derived from these maps together with the tapped verse's vSeqNo.
    bundleData.setPlayList(appDataManager.getPlayList(verseIdMaps, currentVerse.vSeqNo));
    SearchBundleData searchBundleData = new SearchBundleData();
    searchBundleData.setBookSelection(searchCriteria.getKeyword());
    searchBundleData.setQuery(searchCriteria.getBookName());
    searchBundleData.setOffset(currentVerse.langID);
    searchBundleData.setLimit(currentVerse.getTotalSearchCount());
    bundleData.setSearchBundleData(searchBundleData);
    Map<String, String> flurryParams = new HashMap<>();
    flurryParams.put("from", translationHelper.getTranslation(DrawerItem.SEARCH.value()));
    flurryParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
    flurryParams.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
    flurryParams.put("audio ", String.valueOf(false));
    ((BaseActivity) getActivity()).logFlurryEvent("reader_open", flurryParams);
    startActivity(ReaderActivity.createIntent(getContext(), bundleData));
    if (getActivity() != null) {
      getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
  }

  private List<VerseIdMap> buildVerseIdMaps() {
    // The LinkedHashMap keeps groups in the order each sSeqNo first appears. For verses with
    // sSeqNo 5, 7, 5, the result is a map for 5 holding the first and third verse, then a map for
    // 7 holding the second.
    Map<Integer, List<SearchVerses>> groupVerses = new LinkedHashMap<>();
    List<SearchVerses> verses;
    for (SearchVerses searchVerse : searchVerses) {
      if (groupVerses.containsKey(searchVerse.sSeqNo)) {
        verses = groupVerses.get(searchVerse.sSeqNo);
        verses.add(searchVerse);
      } else {
        verses = new ArrayList<>();
        verses.add(searchVerse);
        groupVerses.put(searchVerse.sSeqNo, verses);
      }
    }
    List<VerseIdMap> verseMaps = new ArrayList<>();
    VerseIdMap idMap;
    for (int headerSeqNo : groupVerses.keySet()) {
      idMap = new VerseIdMap();
      idMap.setHeaderItemId(headerSeqNo);
      List<SearchVerses> verseList = groupVerses.get(headerSeqNo);
      idMap.getVerseObjects().addAll(verseList);
      // Each map holds both the verse objects and their vSeqNo values, in list order.
      for (Verses v : verseList) {
        idMap.getVerses().add(v.vSeqNo);
      }
      verseMaps.add(idMap);
    }
    return verseMaps;
  }

  private void resetAndSearch(final String query, final int language) {
    // The same reset as onDataChanged, without the hint message or the scroll, so the old
    // generation is abandoned before the new query starts.
    searchGeneration++;
    searchVerses = new ArrayList<>();
    adapter.setSearchVerses(searchVerses);
    adapter.notifyDataSetChanged();
    runSearchQuery(query, language);
  }

  private void runSearchQuery(String query, final int language) {
    showLoader();
    // Captured after resetAndSearch incremented the counter, so it identifies this run.
    final int generation = searchGeneration;
    // Removes one specific character only where it is the first or last character of the query.
    final String stripped = query.replaceAll("(^\u0acd|\u0acd$)", "");
    Subscription subscription = queryVerses(stripped, language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<SearchVerses>>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                // On a database error the loader is hidden and the error logged; the list stays
                // empty from the reset.
                hideLoader();
                Logger.error(e);
              }

              /**
               * Handle results.
               *
               * @param searchModels the search models
               */
              public void handleResults(List<SearchVerses> searchModels) {
                if (generation != searchGeneration) {
                  return;
                }
                // The emitted list becomes the field, and the counting pass then runs on that
                // list.
                searchVerses = searchModels;
                showSearchResults();
              }

              @Override
              public void onNext(List<SearchVerses> searchModels) {
                handleResults(searchModels);
              }
            });
    subscriptions.add(subscription);
  }

  /**
   * Returns the verses matching the query as a {@link Observable} of List
   * {@link SearchVerses}.
   *
   * @param searchTerm   the query.
   * @param languageCode the language code.
   *
   * @return the observable
   */
  private Observable<List<SearchVerses>> queryVerses(final String searchTerm, final int languageCode) {
    // Runs on the io scheduler and emits a new list; the UI thread assigns it to the searchVerses
    // field later.
    return Observable.create(emitter -> {
      try {
        List<SearchVerses> result;
        // Only language code 1 filters by the search term against the vText column. Any other code
        // calls getAllSearchedVerses with null arguments, and countMatches later removes the
        // verses that do not match.
        if (languageCode == 1) {
          result = contentDatabase
              .getSearchTextResult(languageCode, searchTerm, "vText");
        } else {
          result = contentDatabase.getAllSearchedVerses(languageCode, null, null);
        }
        emitter.onNext(result);
        emitter.onCompleted();
      } catch (SQLiteException sqe) {
        emitter.onError(sqe);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  private void showSearchResults() {
    // Captured when counting starts, so a search begun while counting makes handleCount return
    // early.
    final int generation = searchGeneration;
    Subscription subscription = countMatches().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Integer>() {
          @Override
          public void onCompleted() {
            // The loader is hidden on completion, even when handleCount returned early for an old
            // generation.
            hideLoader();
          }

          /**
           * Handle error.
           *
           * @param e the Throwable
           */
          @Override
          public void onError(Throwable e) {
            Logger.error(e);
            hideLoader();
          }

          /**
           * Handle the search count.
           *
           * @param t the total count
           */
          public void handleCount(Integer t) {
            if (generation != searchGeneration) {
              return;
            }
            // countMatches removes verses with no match from this same list, so an empty list here
            // means no verse matched.
            if (searchVerses == null || searchVerses.isEmpty()) {
              onQueryChanged(translationHelper.getUiText().getSearchEmptyResult());
              return;
            }
            llEmptyView.setVisibility(View.GONE);
            llSearchResultHeader.setVisibility(View.VISIBLE);
            recyclerSearchText.setVisibility(View.VISIBLE);
            adapter.setSearchVerses(searchVerses);
            adapter.notifyDataSetChanged();
            recyclerSearchText.scrollToPosition(0);
            // These are stored so notifyActivityResumed can redraw the same text later.
            totalSearchCount = t;
            displayedResultCount = searchVerses.size();
            tvSearchResultCount
                .setText(buildResultStats(t, searchVerses.size(), translationHelper.getUiText().getSearchTextLabel()));
          }

          @Override
          public void onNext(Integer t) {
            handleCount(t);
          }
        });
    subscriptions.add(subscription);
  }

  private Observable<Integer> countMatches() {
    // Captures the current list instance; the pass below removes non-matching verses from it in
    // place and sets each remaining verse's display text and count.
    final List<SearchVerses> verses = searchVerses;
    return Observable.create(emitter -> {
      try {
        final int totalOccurrences;
        int count = 0;
        Iterator<SearchVerses> searchModelIterator = verses.iterator();
        // The pattern is built once per pass from the criteria and must define at least three
        // groups, because collectMatches reads groups 1, 2 and 3; otherwise the exception reaches
        // onError.
        String stringPattern = buildSearchRegex(searchCriteria);
        Pattern pattern = Pattern.compile(stringPattern, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        while (searchModelIterator.hasNext()) {
          SearchVerses searchModel = searchModelIterator.next();
          if (searchModel.vText == null) {
            continue;
          }
          final int searchContextLength =
              translationHelper.getContentConstant().getGlobalSearchDefaults().getSearchContextLength();
          IntRange previousRange = IntRange.of(0, 0);
          List<IntRange> matchList = new ArrayList<>();
          Matcher matcher = pattern.matcher(searchModel.vText);
          // The first find only tests for any match. A verse with none is removed through the
          // iterator; otherwise reset rewinds the matcher so collectMatches sees the first match
          // again.
          if (!matcher.find()) {
            searchModelIterator.remove();
            continue;
          }
          matcher.reset();
          int contextLength = 0;
          // Groups 1 and 3 give the start and end of each excerpt range, and group 2 identifies a
          // match for the duplicate check; the running total is passed in and returned.
          count =
              collectMatches(count, searchModel, searchContextLength, 1, 3, 2, previousRange, contextLength,
                  matchList, matcher);
        }
        totalOccurrences = count;
        emitter.onNext(totalOccurrences);
        emitter.onCompleted();
      } catch (Exception e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Counts the matches in the verse and builds its display text from the grouped match ranges.
   */
  private int collectMatches(int totalOccurrences, SearchVerses searchModel, int searchContextLength,
      int startIndexSpaceSymbol,  int endIndex,  int endIndexSpaceSymbol,
      IntRange previousRange,  int contextLength,
      List<IntRange> matchList,  Matcher matcher) {
    while (matcher.find()) {
      IntRange currentRange = IntRange.of(matcher.start(endIndexSpaceSymbol), matcher.end(endIndexSpaceSymbol));
      // A match whose group 2 span equals the last recorded one is skipped and not counted.
      if (previousRange.equals(currentRange)) {
        continue;
      }
      totalOccurrences++;
      int startIndex = matcher.start(startIndexSpaceSymbol);
      int endIndexWithSpace = matcher.end(endIndex);
      // Lets group the matches if they are near by.
      if (startIndex >= 0 && endIndexWithSpace >= 0) { // if match is found.
        boolean grouped = false;
        boolean merged = false;
        for (IntRange range : matchList) {
          // Each existing range is widened by 5 characters at its end, so a match starting shortly
          // after it joins that range. For range 10..20 with contextLength 0 and a match from 22
          // to 30, checkRange is 10..25 and the added length is 30 - 25 = 5; if 5 is under the
          // budget, the range becomes 10..30 and contextLength becomes 5.
          IntRange checkRange = IntRange.of(range.getStart(), range.getEnd() + 5);
          if (checkRange.contains(startIndex)) {
            merged = true;
            int length = contextLength + (endIndexWithSpace - checkRange.getEnd());
            if (length < searchContextLength) {
              range.setEnd(endIndexWithSpace);
              contextLength += endIndexWithSpace - checkRange.getEnd();
            }
          }
          grouped = true;
        }
        // A match not merged into a range is added as a new excerpt range when no ranges exist
        // yet, or when it still fits in the remaining context budget.
        if (!merged && (!grouped || (contextLength + (endIndexWithSpace - startIndex) < searchContextLength))) {
          matchList.add(IntRange.of(startIndex, endIndexWithSpace));
          contextLength += endIndexWithSpace - startIndex;
        }
        previousRange = IntRange.of(matcher.start(endIndexSpaceSymbol), matcher.end(endIndexSpaceSymbol));
      }
      // The display text is rebuilt after every counted match from all ranges so far, joining the
      // verse substrings with "..."; the text built after the last match is what stays on the
      // verse.
      StringBuilder grouped = new StringBuilder();
      int length = matchList.size();
      for (int i = 0; i < length; i++) {
        IntRange range = matchList.get(i);
        grouped.append(searchModel.vText.substring(range.getStart(), range.getEnd()));
        if (i != length - 1) {
          grouped.append("...");
        }
      }
      searchModel.setSearchDisplayText(highlightRegexMatches(searchCriteria.getKeyword(), grouped.toString()));
      // The per-verse count compiles the raw keyword as its own pattern, separate from the grouped
      // regex, and gives the same value on each match of this verse.
      int occurrencesCount = countOccurrences(searchModel.vText, searchCriteria.getKeyword());
      searchModel.setTotalSearchCount(occurrencesCount);
    }
    return totalOccurrences;
  }

  /**
   * Counts non-overlapping, case-insensitive matches of the keyword. The keyword is treated as a
   * regular expression, so regex syntax in it is interpreted and not matched literally.
   */
  private int countOccurrences(String text, String keyword) {
    int occurrenceCount = 0;
    String patternString = keyword;
    Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    Matcher matcher = pattern.matcher(text);
    while (matcher.find()) {
      occurrenceCount++;
    }
    return occurrenceCount;
  }
}
