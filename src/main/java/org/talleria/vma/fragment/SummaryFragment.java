/*
 * Shows the verses currently selected for a reading plan, grouped under section headers, inside
 * AddOrEditReadingPlanActivity. loadSummary reads the shared selected-verse set, queries the
 * content database in batches on a background thread, and builds one header per section with one
 * removable child per verse. The results go into a FlexibleAdapter with sticky headers. Removing a
 * child updates the shared selection, the host activity and the adapter in that order, and the
 * host is told when no headers remain. setupRecyclerView must run before loadSummary, because it
 * assigns the contentDatabase that the query uses.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.state.SelectedVerses;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;
import org.talleria.vma.model.summary.SummaryChild;
import org.talleria.vma.model.summary.SummaryHeader;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SummaryFragment extends BaseContentFragment {

    @BindView(R.id.recycler_selected_verses)
    RecyclerView recyclerSelectedVerses;

    @BindView(R.id.tv_summery_title)
    CustomTextView tvSummeryTitle;

    @BindView(R.id.tv_summery_details)
    CustomTextView tvSummeryDetails;

    @BindView(R.id.ll_summary_header)
    CustomLinearLayout llSummaryHeader;

    private final DatabaseHelperCache databaseHelperCache =
            General.getInstance().getAppComponent().providerDatabaseHelperCache();

    /**
     * Selection state shared through the app component; removals made here change the set that
     * later loads read.
     */
    private final SelectedVerses selectedVersesTracker =
            General.getInstance().getAppComponent().provideSelectedVersesTracker();

    private eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter;
    private ContentDbHelper contentDatabase;
    /**
     * One list instance, cleared and refilled by buildSummaryItems and edited in place by
     * removeSummaryChild.
     */
    private List<IFlexible> summaryItems;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        // A fresh creation starts an empty list and queries the database; a recreation restores
        // the adapter's saved state instead of loading again.
        if (savedInstanceState == null || adapter == null) {
            summaryItems = new ArrayList<>();
            loadSummary();
        } else {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    public void setupRecyclerView() {
        contentDatabase =
                (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        recyclerSelectedVerses.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerSelectedVerses.setItemAnimator(new DefaultItemAnimator());
        // The third argument turns on stable ids; the fragment is passed as the listener object
        // and is also registered through addListener.
        adapter = new eu.davidea.flexibleadapter.FlexibleAdapter<>(summaryItems, this, true);
        adapter.addListener(this);
        recyclerSelectedVerses.setAdapter(adapter);
        // Elevation 5 applies to sticky headers; unlinking on header removal detaches children
        // from a header when that header is removed.
        adapter.setStickyHeaderElevation(5)
                .expandItemsAtStartUp()
                .setStickyHeaders(true)
                .setUnlinkAllItemsOnRemoveHeaders(true)
                .setDisplayHeadersAtStartUp(false);
    }

    /**
     * The map step runs on the subscribeOn thread, and synchronized makes overlapping loads run
     * one at a time on the shared list. Each child gets a callback into removeSummaryChild, so a
     * row can remove itself.
     */
    private synchronized List<IFlexible> buildSummaryItems(List<SectionVerseMap> sectionVerseMaps) {
        if (summaryItems == null) {
            summaryItems = new ArrayList<>();
        }
        summaryItems.clear();
        for (SectionVerseMap sectionVerseMap : sectionVerseMaps) {
            SummaryHeader summaryHeader = new SummaryHeader(sectionVerseMap.getSections());
            for (Verses verses : sectionVerseMap.getVerses()) {
                summaryHeader.addChild(new SummaryChild(
                        verses,
                        summaryHeader,
                        (position, summaryChild) -> removeSummaryChild(position, summaryChild)));
            }
            summaryItems.add(summaryHeader);
        }
        return summaryItems;
    }

    /**
     * Assumes the host is AddOrEditReadingPlanActivity; an empty description hides the details
     * view rather than showing a blank line.
     */
    public void updateHeader() {
        AddOrEditReadingPlanActivity activity = (AddOrEditReadingPlanActivity) getActivity();
        tvSummeryTitle.setText(activity.getReadingPlanName());
        if (TextUtils.isEmpty(activity.getReadingPlanDescription())) {
            tvSummeryDetails.setVisibility(View.GONE);
        } else {
            tvSummeryDetails.setVisibility(View.VISIBLE);
            tvSummeryDetails.setText(activity.getReadingPlanDescription());
        }
    }

    /**
     * The query and item building run on a new thread and the adapter update runs on the main
     * thread. The null check skips the update when there is no adapter, errors are only printed,
     * and the subscription joins the inherited subscriptions collection.
     */
    public void loadSummary() {
        Subscription subscription = createSummaryObservable()
                .map(this::buildSummaryItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adapterItems -> {
                            if (adapter != null)
                                adapter.updateDataSet(adapterItems);
                        },
                        Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    private Observable<List<SectionVerseMap>> createSummaryObservable() {
        return Observable.create(subscriber -> {
            try {
                Set<Integer> selectedVerseSet = selectedVersesTracker.getSelectedVerses();

                Integer contentLanguageId = languageSettings.getContentLanguageIdFromAppSettings();
                // A missing content language ends the stream with an error before any query runs,
                // so the list is not updated.
                if (contentLanguageId == null) {
                    subscriber.onError(new Throwable("reader lang id is null"));
                    return;
                }

                List<SectionVerseMap> summaries = new ArrayList<>();
                List<Integer> selectedVersesList = new ArrayList<>(selectedVerseSet);
                // Large selections are queried in batches of 990 verse numbers
                if (selectedVersesList.size() > 990) {
                    // Example: 2000 verses give 2000/990+1 = 3 batches: 0 to 990, 990 to 1980, and
                    // 1980 to 2000 after clamping. An exact multiple such as 1980 also gives 3,
                    // and the last sublist, 1980 to 1980, is empty but still passed to the query.
                    int numBatches = selectedVersesList.size() / 990 + 1;
                    for (int i = 0; i < numBatches; i++) {
                        int index2 = (i + 1) * 990;
                        if (index2 >= selectedVersesList.size()) {
                            index2 = selectedVersesList.size();
                        }
                        List<Integer> batchSummaryList =
                                selectedVersesList.subList(i * 990, index2);
                        List<SectionVerseMap> results = contentDatabase
                                .getSectionVerseMapByVSeqNos(batchSummaryList, contentLanguageId);
                        summaries.addAll(results);
                    }
                } else {
                    List<SectionVerseMap> results =
                            contentDatabase.getSectionVerseMapByVSeqNos(
                                    selectedVersesList, contentLanguageId);
                    summaries.addAll(results);
                }
                subscriber.onNext(summaries);
                subscriber.onCompleted();
            } catch (SQLiteException e) {
                // Only SQLiteException is turned into an error signal here.
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Updates the shared selection first, then tells the host activity, then edits the adapter
     * data.
     */
    private void removeSummaryChild(int position, IFlexible summaryChild) {
        selectedVersesTracker.removeSelectedVerses(
                Collections.singletonList(((SummaryChild) summaryChild).getVerses().vSeqNo));
        AddOrEditReadingPlanActivity activity = (AddOrEditReadingPlanActivity) getActivity();
        activity.onSelectedVersesChanged();

        if (adapter != null) {
            SummaryHeader header = ((SummaryChild) summaryChild).getHeader();
            List<IFlexible> subItems = header.getSubItems();
            subItems.remove(summaryChild);
            // A header left without children is dropped from the list, so no empty sections
            // remain.
            if (subItems.isEmpty()) {
                summaryItems.remove(header);
            }
            adapter.updateDataSet(summaryItems);
            // Checked after updateDataSet, so the host hears about it only once the last header is
            // gone from the adapter.
            if (adapter.getHeaderItems().isEmpty()) {
                ((AddOrEditReadingPlanActivity) getActivity()).onAllVersesRemoved();
            }
        }
    }
}
