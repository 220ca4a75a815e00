/*
 * Shows verses whose "short name : title" text matches the current search criteria and opens the
 * reader on a tapped result. performSearch checks the criteria, then either resets to the empty
 * view, asks for more characters, or clears the list and runs queryVerses on the io scheduler. The
 * result comes back on the main thread, replaces searchVerses, and filterResults removes
 * non-matching verses in place before updating the adapter and the counts. searchGeneration is
 * bumped by performSearch and onDataChanged, and a result is dropped when the generation captured
 * at its start no longer matches. openVerse regroups the shown verses by section to build the
 * reader's verse maps and playlist.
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

import app.log.Logger;

import com.library.keys.DrawerItem;
import com.library.db.table.content.SearchVerses;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VerseIdMap;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.AppConstants;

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
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseFragment;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.adapter.SearchTitleAdapter;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reader.SearchBundleData;
import org.talleria.vma.model.search.SearchCriteriaModel;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists verses whose "short name : title" text matches the search criteria, and opens the reader
 * on a tapped result. searchVerses is replaced by the results of the background query and then
 * filtered in place on the main thread.
 */
public class SearchTitleFragment extends BaseFragment {

	@BindView(R.id.recycler_search_title)
	RecyclerView recyclerSearchTitle;

	@BindView(R.id.tv_search_result_count)
	CustomTextView tvSearchResultCount;

	@BindView(R.id.tv_search_in_type)
	CustomTextView tvSearchInType;

	@BindView(R.id.ll_search_result_header)
	CustomLinearLayout llSearchResultHeader;

	@BindView(R.id.iv_empty_message)
	CustomTextView ivEmptyMessage;

	@BindView(R.id.ll_empty_message)
	CustomLinearLayout llEmptyMessage;

	@BindView(R.id.tv_empty_message)
	CustomTextView tvEmptyMessage;

	@BindView(R.id.ll_empty_view)
	CustomLinearLayout llEmptyView;

	private SearchTitleAdapter searchAdapter;

	private Unbinder unbinder;

	private SearchCriteriaModel searchCriteria;

	/**
	 * matchCount counts every regex hit across all kept titles, so one title can add more than
	 * one; totalResults is the number of kept verses. Both are stored so notifyActivityResumed can
	 * rebuild the stats text.
	 */
	private int matchCount;
	private int totalResults;

	/**
	 * Reused across openVerse calls: cleared and refilled from buildHeaderItems on each tap, then
	 * set on the reader bundle.
	 */
	private final List<VerseIdMap> verseIdMaps = new ArrayList<>();

	/**
	 * Given to the adapter at construction; startSearch and onDataChanged clear it in place, while
	 * a background result replaces the reference and filterResults passes the new list to the
	 * adapter through setVerses.
	 */
	private List<SearchVerses> searchVerses = new ArrayList<>();

	/**
	 * Changes whenever the search state changes, so results of an earlier query are ignored.
	 */
	private int searchGeneration;

	/**
	 * The criteria travel as a parcelable argument under "searchModel" so setUpViews can read them
	 * back.
	 */
	public static SearchTitleFragment newInstance(SearchCriteriaModel searchCriteriaModel) {
		Bundle args = new Bundle();
		args.putParcelable("searchModel", searchCriteriaModel);
		SearchTitleFragment searchTitleFragment = new SearchTitleFragment();
		searchTitleFragment.setArguments(args);
		return searchTitleFragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_tittle, container, false);
		// using butter knife to bind the view
		unbinder = ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUpViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the bound view fields are null, which is why onDataChanged checks
		// recyclerSearchTitle before touching the list.
		unbinder.unbind();
	}

	public void setUpViews() {
		// The header stays hidden until filterResults keeps at least one verse.
		llSearchResultHeader.setVisibility(View.GONE);
		if (getArguments() != null) {
			searchCriteria = getArguments().getParcelable("searchModel");
		}

		if (searchCriteria != null) {
			tvSearchInType.setText(searchCriteria.getLanguage());
		}
		recyclerSearchTitle.setLayoutManager(new LinearLayoutManager(getActivity()));
		// A tap on a row calls openVerse with the row index and its SearchVerses.
		searchAdapter = new SearchTitleAdapter(getActivity(), searchVerses, (index,
		                                                                    searchTitle) -> openVerse(index, searchTitle));
		recyclerSearchTitle.setAdapter(searchAdapter);
		// search the keyword to searchVerses on start search result.
		performSearch(searchCriteria);
	}

	@Override
	protected void notifyActivityResumed() {
		super.notifyActivityResumed();
		// Rebuilds the stats text from the stored counts so the label follows the current UI text
		// on resume.
		tvSearchResultCount.setText(buildResultStats(matchCount, totalResults, translationHelper.getUiText()
		                                                                                       .getSearchTitlesLabel()));
	}

	@Override
	public void onDataChanged() {
		// Bumping before the null checks invalidates any query still in flight, even when the
		// views are not ready and the method returns early.
		searchGeneration++;
		if (searchAdapter == null || searchVerses == null || recyclerSearchTitle == null) {
			return;
		}
		recyclerSearchTitle.scrollTo(0, 0);
		onQueryChanged(translationHelper.getUiText().getSearchBackgroundText());
		// Emptying the shared list in place lets the adapter show no rows after the refresh.
		searchVerses.clear();
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onQueryChanged(String message) {
		// Switches to the empty state: the list and header are hidden and the given message is
		// shown with the search icon.
		llEmptyView.setVisibility(View.VISIBLE);
		recyclerSearchTitle.setVisibility(View.GONE);
		llSearchResultHeader.setVisibility(View.GONE);
		tvSearchInType.setText(searchCriteria.getLanguage());
		tvEmptyMessage.setText(message);
		ivEmptyMessage.setText(R.string.icon_search);
	}

	/**
	 * perform search opertion on getting Search string which we get from user
	 *
	 * @param searchCriteriaModel search model
	 */
	public void performSearch(SearchCriteriaModel searchCriteriaModel) {
		// An event is logged only when a title query is present, with the language id, sort order
		// and query as strings.
		if (searchCriteriaModel.getBookName() != null && !searchCriteriaModel.getBookName().isEmpty()) {
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("langid", String.valueOf(searchCriteriaModel.getSearchType()));
			paramsMap.put("type", searchCriteriaModel.getSortOrder());
			paramsMap.put("query", searchCriteriaModel.getBookName());
			((HomeActivity) getActivity()).logFlurryEvent("search_title",
					paramsMap);
		}

		this.searchCriteria = searchCriteriaModel;
		// Each new search invalidates results of the previous one; the empty branch bumps it again
		// through onDataChanged, and only inequality with the captured value matters.
		searchGeneration++;
		String searchKey = searchCriteriaModel.getBookName();
		// Both the title query (getBookName) and the keyword used for highlighting must be
		// non-empty to search; otherwise the view resets.
		if (TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(searchCriteriaModel.getKeyword())) {
			// empty search key
			onDataChanged();
		} else {
			// Removes every character in the bracketed class; if nothing remains, the query holds
			// only such characters, so a message asking for more characters is shown and no query
			// runs.
			if (TextUtils.isEmpty(searchKey.replaceAll("[\u0abe\u0ac0\u0abf\u0ac2\u0ac1\u0ac7\u0ac8\u0acb\u0acc\u0a82\u0a81\u0a83\u0ac5-[\\\\\\\\]{}()*+?.,\\\\/^$|#]", "")
			)) {
				onQueryChanged(translationHelper.getUiText().getSearchMoreChars());
			} else {
				startSearch(searchKey, searchCriteriaModel.getSearchType());
			}
		}
	}

	private void openVerse(int verseIndex, final SearchVerses searchVersesTitle) {
		ReaderBundleData data = new ReaderBundleData();
		// specify verse source
		final ExpandableItemBundleData expandableItemBundleData = new ExpandableItemBundleData();
		// The reader is told the verses come from search through both the item title and the
		// accessed-from reference.
		expandableItemBundleData.setTitle("search");
		data.setExpandableItemData(expandableItemBundleData);
		data.setReference(AppConstants.getAccessedFrom("search"));
		data.setSequenceNo(searchVersesTitle.vSeqNo);

		// build or reload VerseIdMap if needed
		if (!verseIdMaps.isEmpty()) {
			verseIdMaps.clear();
		}
		// Rebuilt from the current filtered searchVerses on every tap, so the reader's sections
		// match what the list shows.
		verseIdMaps.addAll(buildHeaderItems());

		data.setVerseIdMaps(verseIdMaps);
		// The playlist is built from the section maps and the tapped verse's vSeqNo.
		data.setPlayList(appDataManager.getPlayList(verseIdMaps, searchVersesTitle.vSeqNo));
		// specify search highlights
		SearchBundleData searchBundleData = new SearchBundleData();
		searchBundleData.setQuery(searchCriteria.getBookName());
		searchBundleData.setBookSelection(searchCriteria.getKeyword());
		searchBundleData.setOffset(searchVersesTitle.langID);
		data.setSearchBundleData(searchBundleData);
		Map<String, String> params = new HashMap<>();
		params.put("from", translationHelper.getTranslation(DrawerItem.SEARCH.value()));
		params.put("vseqno", String.valueOf(searchVersesTitle.vSeqNo));
		params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
		params.put("audio ", "false");
		((BaseActivity) getActivity()).logFlurryEvent("reader_open", params);
		startActivity(ReaderActivity.createIntent(getContext(), data));
		// The transition is only overridden while the fragment is still attached to an activity.
		if (getActivity() != null) {
			getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
		}
	}

	/**
	 * Groups the search results by their section sequence number.
	 *
	 * @return A {@link List} of {@link VerseIdMap}
	 */
	private List<VerseIdMap> buildHeaderItems() {
		// key is sSeqNo and values are the verses of that section
		final Map<Integer, List<SearchVerses>> verses = new LinkedHashMap<>();

		// LinkedHashMap keeps sections in the order their first verse appears, so sSeqNo values 5,
		// 2, 5 give section 5 (two verses) then section 2.
		for (SearchVerses verse : searchVerses) {
			if (verses.containsKey(verse.sSeqNo)) {
				verses.get(verse.sSeqNo)
				      .add(verse);
			} else {
				final List<SearchVerses> values = new ArrayList<>();
				values.add(verse);
				verses.put(verse.sSeqNo, values);
			}
		}

		// This local list shadows the field; each entry gets the section number as header id, the
		// SearchVerses objects, and their vSeqNo values in the same order.
		final List<VerseIdMap> verseIdMaps = new ArrayList<>();
		for (int sqNo : verses.keySet()) {
			final VerseIdMap idMap = new VerseIdMap();
			idMap.setHeaderItemId(sqNo);
			final List<SearchVerses> sectionVerses = verses.get(sqNo);
			idMap.getVerseObjects()
			     .addAll(sectionVerses);
			for (Verses verse : sectionVerses) {
				idMap.getVerses()
				     .add(verse.vSeqNo);
			}
			verseIdMaps.add(idMap);
		}

		return verseIdMaps;
	}

	/**
	 * Starts searching verse in background.
	 *
	 * @param searchKey dirty search string.
	 */
	private void startSearch(String searchKey, int language) {
		// Clearing in place empties the list the adapter is showing before the new query runs; the
		// background result later replaces the reference.
		searchVerses.clear();
		if (searchAdapter != null) {
			searchAdapter.notifyDataSetChanged();
		}
		searchInBackground(searchKey, language);
	}

	/**
	 * Search perform in background
	 */
	private void searchInBackground(String searchKey, int language) {
		// strip a leading or trailing virama from the query sent to the DB
		final String cleaned = searchKey.replaceAll("(^\u0acd|\u0acd$)", "");
		// The loader is hidden again by onCompleted or onError.
		showLoader();
		// Captured now so onResults can compare it to the field and drop results from a query
		// superseded while it ran.
		final int generation = searchGeneration;
		// The query runs on the io scheduler and the callbacks run on the main thread, where the
		// views and searchVerses are touched.
		Subscription subscription = queryVerses(cleaned, language).subscribeOn(Schedulers.io())
		                                                          .observeOn(AndroidSchedulers.mainThread())
		                                                          .subscribe(new Subscriber<List<SearchVerses>>
				                                                          () {
			                                                          @Override
			                                                          public void onNext(final List<SearchVerses> list) {
				                                                          onResults(list);
			                                                          }

			                                                          @Override
			                                                          public void onCompleted() {
				                                                          hideLoader();
			                                                          }

			                                                          @Override
			                                                          public void onError(Throwable e) {
				                                                          hideLoader();
				                                                          Logger.logError(e);
			                                                          }

			                                                          // The list is stored in searchVerses on the main
			                                                          // thread, and filtering works on that field.
			                                                          public void onResults(final List<SearchVerses> list) {
				                                                          if (generation != searchGeneration) {
					                                                          return;
				                                                          }
				                                                          searchVerses = list;
				                                                          filterResults();
			                                                          }
		                                                          });
		subscriptions.add(subscription);
	}

	private Observable<List<SearchVerses>> queryVerses(final String cleaned, int language) {
		Observable<List<SearchVerses>> searchVeresesObservable;
		// Emits one list and then completes, or passes a SQLiteException to onError; other
		// exceptions are not caught here.
		searchVeresesObservable = Observable.create(subscriber -> {
			try {
				// language 1 is matched by the DB; otherwise all verses are loaded and filtered later
				final List<SearchVerses> result;
				if (language == 1) {
					// This runs on the io thread; the result is handed to the main thread by onNext.
					result = contentDatabase.getSearchTextResult(language, cleaned, "vTitle");
				} else {
					result = contentDatabase.getAllSearchedVerses(language, null, null);
				}


				subscriber.onNext(result);
				subscriber.onCompleted();
			} catch (SQLiteException exc) {
				subscriber.onError(exc);
			}
		}, Emitter.BackpressureMode.BUFFER);
		return searchVeresesObservable;
	}

	private void filterResults() {
		// The pattern from buildSearchRegex ignores case, including non-ASCII case.
		final Pattern pattern = Pattern.compile(buildSearchRegex(searchCriteria), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		int matchCount = 0;
		// The iterator lets non-matching verses be removed during the loop; verses with a null
		// vTitle are kept with no display text set.
		for (final Iterator<SearchVerses> it = searchVerses.iterator(); it.hasNext(); ) {
			final SearchVerses sv = it.next();
			if (sv.vTitle != null) {
				// Matches against the short name and title joined with " : ", the same text that
				// gets highlighted.
				final Matcher matcher = pattern.matcher(sv.vsShortName + " : " + sv.vTitle);
				if (matcher.find()) {
					// The first find only tests for a match; reset restarts the matcher so the
					// loop counts every occurrence, e.g. two hits in one title add 2.
					matcher.reset();
					while (matcher.find()) {
						matchCount++;
					}
					// Highlighting uses the raw keyword, not the compiled pattern.
					sv.setSearchDisplayText(highlightRegexMatches(searchCriteria.getKeyword(),
							(sv.vsShortName + " : " + sv.vTitle)));
				} else {
					it.remove();
				}
			}
		}

		// An empty filtered list shows the empty-result message and leaves the stored counts from
		// the previous search unchanged.
		if (searchVerses == null || searchVerses.isEmpty()) {
			onQueryChanged(translationHelper.getUiText().getSearchEmptyResult());
		} else {
			llEmptyView.setVisibility(View.GONE);
			recyclerSearchTitle.setVisibility(View.VISIBLE);
			llSearchResultHeader.setVisibility(View.VISIBLE);
			// The adapter is pointed at the new list because onResults replaced the reference it
			// was created with.
			searchAdapter.setVerses(searchVerses);
			searchAdapter.notifyDataSetChanged();
			// scroll to first search match
			recyclerSearchTitle.scrollToPosition(0);
			tvSearchInType.setText(searchCriteria.getLanguage());
			this.matchCount = matchCount;
			this.totalResults = searchVerses.size();
			tvSearchResultCount.setText(buildResultStats(matchCount, searchVerses.size(),
					translationHelper.getUiText().getSearchTitlesLabel()));
		}
	}
}
