/*
 * Searches the user's notes and shows the matches: criteria arrive as a parcelable argument, and
 * applySearchCriteria decides whether to reset the screen, ask for more characters or run a
 * search. A search queries the note database on an io thread, hands the list back on the main
 * thread, and displayResults drops notes whose text has no match, counts every match, sets
 * highlighted display text and switches between the result list and the empty view. The notes list
 * is shared by the adapter and these steps. Tapping a result opens the note editor.
 */
package org.talleria.vma.fragment;

import android.content.Intent;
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

import com.library.db.table.mapping.SearchNote;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.EditNotesActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.adapter.SearchNotesAdapter;
import org.talleria.vma.base.BaseFragment;
import org.talleria.vma.model.notes.NoteBundleData;
import org.talleria.vma.model.search.SearchCriteriaModel;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

public class SearchMyNotesFragment extends BaseFragment implements ItemClickListener {


    @BindView(R.id.recycler_search_notes)
    RecyclerView recyclerSearchNotes;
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


    private SearchNotesAdapter adapter;
    /**
     * Starts as the empty list given to the adapter; a finished search replaces it with the
     * query's list, which is then filtered in place and passed to the adapter with setItems.
     */
    private List<SearchNote> notes = new ArrayList<>();
    private SearchCriteriaModel searchCriteria;
    private Unbinder unbinder;
    /**
     * Kept so that notifyActivityResumed can rebuild the count label, for example after the UI
     * language changes, without searching again.
     */
    private int matchCount;
    /**
     * Number of notes left after filtering in the last search that found any; like matchCount it
     * stays 0 until such a search.
     */
    private int totalResultCount;


    @Override
    public void onItemClicked(int position, Object data) {
        openNote(position, (SearchNote) data);
    }


    /**
     * Criteria are stored under the "searchModel" key that setupRecyclerView reads back; without
     * this factory the fragment has no arguments and searchCriteria stays null.
     */
    public static SearchMyNotesFragment newInstance(SearchCriteriaModel searchCriteriaParcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("searchModel", searchCriteriaParcelable);
        SearchMyNotesFragment fragment = new SearchMyNotesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_my_notes, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; after this the view fields are null, which onDataChanged
        // checks for before touching them.
        unbinder.unbind();
    }

    @Override
    protected void notifyActivityResumed() {
        super.notifyActivityResumed();
        tvSearchResultCount.setText(buildResultStats(matchCount, totalResultCount, translationHelper.getUiText().getSearchNotesLabel()));
    }

    @Override
    public void onDataChanged() {
        // The guards make this a no-op before setupRecyclerView has created the adapter and after
        // the views were unbound.
        if (adapter != null && recyclerSearchNotes != null && notes != null) {
            recyclerSearchNotes.scrollTo(0, 0);
            onQueryChanged(translationHelper.getUiText().getSearchBackgroundText());
            notes.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onQueryChanged(String message) {
        // Serves the idle, too-short and no-result states: the list and count header are hidden
        // and the given message is shown with the search icon.
        llEmptyView.setVisibility(View.VISIBLE);
        recyclerSearchNotes.setVisibility(View.GONE);
        llSearchResultHeader.setVisibility(View.GONE);
        tvEmptyMessage.setText(message);
        ivEmptyMessage.setText(R.string.icon_search);
    }

    public void setupRecyclerView() {
        if (getArguments() != null) {
            searchCriteria = getArguments().getParcelable("searchModel");
        }
        llSearchResultHeader.setVisibility(View.GONE);
        recyclerSearchNotes.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchNotesAdapter(getActivity(), notes, this);

        recyclerSearchNotes.setAdapter(adapter);
        // The adapter must exist before this call because the search branch calls
        // notifyDataSetChanged on it, and searchCriteria must be non-null here.
        applySearchCriteria(searchCriteria);
    }

    public void applySearchCriteria(SearchCriteriaModel searchCriteria) {


        // Only a non-empty book name is reported: search type, sort order and book name go as
        // langid, type and query with a "search_notes" event to the host, which must be a
        // HomeActivity for the cast to succeed.
        if(searchCriteria.getBookName() != null && !searchCriteria.getBookName().isEmpty()) {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put("langid", String.valueOf(searchCriteria.getSearchType()));
            articleParams.put("type", searchCriteria.getSortOrder());
            articleParams.put("query", searchCriteria.getBookName());
            if(getActivity() != null){
                ((HomeActivity) getActivity()).logFlurryEvent("search_notes", articleParams);
            }
        }

        this.searchCriteria = searchCriteria;
        // The text searched is the book name; the keyword only has to be non-empty, so either one
        // being empty resets the screen through onDataChanged.
        String query = searchCriteria.getBookName();
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(searchCriteria.getKeyword())) {
            onDataChanged();
        } else {
            // A query made only of Gujarati vowel signs and punctuation is too short to search
            if (TextUtils.isEmpty(query.replaceAll("[\u0abe\u0ac0\u0abf\u0ac2\u0ac1\u0ac7\u0ac8\u0acb\u0acc\u0a82\u0a81\u0a83\u0ac5-[\\\\\\\\]{}()*+?.,\\\\/^$|#]", ""))) {
                onQueryChanged(translationHelper.getUiText().getSearchMoreChars());
            } else {
                startSearch(query);
            }
        }

    }

    public void openNote(int position, SearchNote data) {
        int vSeqNo = data.vSeqNo;
        Intent intent = EditNotesActivity.createIntent(getContext(), new NoteBundleData(0, vSeqNo));
        startActivityForResult(intent, 101);

    }

    private void startSearch(final String query) {
        notes.clear();
        adapter.notifyDataSetChanged();
        runSearchQuery(query);
    }

    private void runSearchQuery(String query) {
        // The replace below removes at most one virama from each end, since each alternative is
        // anchored to one position: a query ending in two viramas loses only the last, and a query
        // that is a single virama becomes empty.
        showLoader();

        // Drop a leading or trailing virama
        final String keyword = query.replaceAll("(^\u0ACD|\u0ACD$)", "");

        // The query runs on an io thread and the observer on the main thread, so handleResults can
        // replace notes and update views directly; the subscription is kept in subscriptions.
        Subscription subscription = queryNotes(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResults((List<SearchNote>) o);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loader is hidden and the error logged; notes stays the
                        // empty list startSearch left and the visible views are not changed.
                        hideLoader();
                        timber.log.Timber.e(e);
                    }

                    public void handleResults(List<SearchNote> allNotes) {
                        notes = allNotes;
                        displayResults(keyword);
                    }
                });
        this.subscriptions.add(subscription);
    }

    private Observable<List<SearchNote>> queryNotes(final String keyword) {
        // Emits one list and then completes; a SQLiteException from the query is passed to onError
        // instead.
        return Observable.create(emitter -> {
            try {
                // The list is only emitted here; handleResults stores it in the notes field on the
                // main thread before displayResults reads and filters it.
                emitter.onNext(userDatabase.getNoteSearchResult(keyword));
                emitter.onCompleted();
            } catch (SQLiteException e) {
                emitter.onError(e);
            }

        }, Emitter.BackpressureMode.BUFFER);
    }

    private void displayResults(String keyword) {

        // Quoting makes regex characters in the keyword match literally, and the flags make the
        // match ignore case across Unicode; searchContextStart and searchContextEnd set how much
        // surrounding text the pattern takes in.
        Pattern pattern = Pattern.compile(CommonUtils.getPartOfStringRegex(Pattern.quote(keyword), searchContextStart, searchContextEnd), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Iterator<SearchNote> iterator = notes.iterator();
        int occurrenceCount = 0;
        // The iterator lets non-matching notes be removed during the loop without a
        // ConcurrentModificationException. A note with null text is neither counted nor removed,
        // so it stays listed and adds to the note total. Example: notes with two matches, one
        // match and none give occurrenceCount 3 and leave 2 notes.
        while (iterator.hasNext()) {

            SearchNote note = iterator.next();

            if (note.text != null) {
                Matcher matcher = pattern.matcher(note.text);
                if (matcher.find()) {
                    // The first find only tests for a match; reset rewinds the matcher so the loop
                    // below counts that first match too.
                    matcher.reset();

                    while (matcher.find()) {
                        occurrenceCount++;
                    }

                    // Highlighting uses a separate regex: the quoted keyword in one capturing
                    // group, with optional runs of the listed character classes before and after
                    // it, so the highlighted span can be wider than the counted match.
                    note.setSearchDisplayText(highlightHtmlMatches("((?:[\u0915-\u0939\u0a95-\u0ab9][\u094d\u0acd])*" + Pattern.quote(keyword)
                            + "(?:[\u094d\u0acd][\u0915-\u0939\u0a95-\u0ab9]*)*[\u0901\u0902\u0903\u093e-\u094c\u0951\u0952\u0953\u0954\u0a81\u0a82\u0a83\u0abe-\u0acc]*)",
                            note.text));
                } else {
                    iterator.remove();
                }
            }

        }

        // The header label combines all matches across the notes with the number of notes kept,
        // which includes any with null text.
        if (notes != null && !notes.isEmpty()) {

            llEmptyView.setVisibility(View.GONE);
            recyclerSearchNotes.setVisibility(View.VISIBLE);
            llSearchResultHeader.setVisibility(View.VISIBLE);
            adapter.setItems(notes);
            adapter.notifyDataSetChanged();
            recyclerSearchNotes.scrollToPosition(0);

            matchCount = occurrenceCount;
            totalResultCount = notes.size();
            tvSearchResultCount.setText(buildResultStats(occurrenceCount, notes.size(), translationHelper.getUiText().getSearchNotesLabel()));

        } else {
            onQueryChanged(translationHelper.getUiText().getSearchEmptyResult());
        }
    }
}
