/*
 * Lists the user's reading plans, each as a header over the verses of its sections, so verses can
 * be chosen for the plan being added or edited; that plan itself is left out. onActivityCreated
 * sets up the adapter and starts loadReadingPlans, which builds the header tree on a worker thread
 * and hands it to the adapter on the main thread. Headers and children carry callbacks that flip
 * the inherited verse selection and forward the affected numbers through passVersesToFragment.
 */
package org.talleria.vma.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.user.ReadingPlans;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;
import org.talleria.vma.base.BaseVerseSelectionFragment;
import org.talleria.vma.model.select_reading_plan.SelectReadingPlanChild;
import org.talleria.vma.model.select_reading_plan.SelectReadingPlanHeader;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelectReadingPlanFragment extends BaseVerseSelectionFragment
        implements FlexibleAdapter.OnItemClickListener {

    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    @BindView(R.id.recycler_select_reading_section) RecyclerView recyclerSelectReadingSection;
    Unbinder unbinder;
    private FlexibleAdapter<IFlexible> adapter;
    private List<IFlexible> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_reading_plan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // A restore needs a saved bundle and an adapter; the list is rebuilt and reloaded unless
        // the kept fragment still holds it.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState == null || items == null) {
            items = new ArrayList<>();
            loadReadingPlans();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Needs adapter, which setupViews creates in onActivityCreated.
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public boolean onItemClick(View view, int position) {
        // Returns true for any position without acting. Selection changes arrive through the
        // callbacks given to headers and children.
        return true;
    }

    public void setupViews() {

        adapter = new FlexibleAdapter<>(items, this, true);
        adapter.addListener(this);
        // setAnimateToLimit(Integer.MAX_VALUE) is passed without a limit, where
        // SelectFavoritesFragment passes 5 to setStickyHeaderElevation.
        adapter.setAutoCollapseOnExpand(true)
                .setAutoScrollOnExpand(true)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true)
                .setAnimationOnForwardScrolling(true);
        recyclerSelectReadingSection.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerSelectReadingSection.setAdapter(adapter);
        recyclerSelectReadingSection.setHasFixedSize(true);
        recyclerSelectReadingSection.setItemAnimator(new DefaultItemAnimator());
        adapter.setLongPressDragEnabled(false).setHandleDragEnabled(false).setDisplayHeadersAtStartUp(true).setStickyHeaders(true);
    }

    @Override public void onVersesSelected(List<Integer> vSeqNos) {
        // vSeqNos is unused. The current list is handed back so the adapter refreshes its rows
        // after a selection change.
        if(adapter!=null) adapter.updateDataSet(items);
    }

    private void loadReadingPlans() {
        // getReadingPlansData runs on the main thread when just() is called. Only the build step
        // moves to the new thread, and errors are only printed.
        Subscription subscription = Observable.just(appDataManager.getReadingPlansData())
                .map(this::buildReadingPlanItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> adapter.updateDataSet(list), Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    /**
     * Synchronized so concurrent builds cannot interleave on items. Only headers enter the
     * returned list, in the key set's iteration order, and each header holds its children through
     * addChild. Each child receives the vSeqNos of its own section, not of the whole plan: a plan
     * with sections holding verses 1, 2 and 8 gives children 1 and 2 the list [1, 2] and child 8
     * the list [8]. Every key must map to a non-null list, or the inner loop throws.
     */
    private synchronized List<IFlexible> buildReadingPlanItems(
            Map<ReadingPlans, List<SectionVerseMap>> readingPlansListMap) {
        items.clear();
        Set<ReadingPlans> readingPlansSet = readingPlansListMap.keySet();
        // Read on the worker thread. The host must be AddOrEditReadingPlanActivity, or the cast
        // throws ClassCastException. A null current plan means no plan is skipped.
        ReadingPlans currentReadingPlan = ((AddOrEditReadingPlanActivity) getActivity()).getCurrentReadingPlan();
        for (ReadingPlans readingPlan : readingPlansSet) {
            // the plan being edited is not offered as a source
            if (currentReadingPlan != null && (currentReadingPlan.rpID == readingPlan.rpID)) {
                continue;
            }
            SelectReadingPlanHeader header = new SelectReadingPlanHeader(readingPlan,
                    this::toggleVersesSelection);
            items.add(header);
            List<SectionVerseMap> sectionVerseMapList = readingPlansListMap.get(readingPlan);
            for (SectionVerseMap sectionVerseMap : sectionVerseMapList) {
                List<Verses> verses = sectionVerseMap.getVerses();
                List<Integer> vSeqNos = new ArrayList<>();
                for (Verses verse : verses) {
                    vSeqNos.add(verse.vSeqNo);
                }
                for (Verses verse : verses) {
                    SelectReadingPlanChild child = new SelectReadingPlanChild(verse, header,
                            this::toggleVerseSelection, vSeqNos);
                    header.addChild(child);
                }
            }
        }
        return items;
    }

    private void toggleVerseSelection(int position, Verses verses) {
        // Flips one verse: the flag is the negation of isSelected, so tapping a selected verse 12
        // removes it and tapping it again adds it back.
        selectedVersesTracker.addRemoveSelectedVerse(verses.vSeqNo,
                !selectedVersesTracker.isSelected(verses.vSeqNo));
        passVersesToFragment(Collections.singletonList(verses.vSeqNo));
    }

    private void toggleVersesSelection(int position, List<Integer> vSeqNos) {
        // Adds the whole list unless isFullySelected already holds, so a partly chosen group is
        // filled on the first tap and cleared on the next.
        selectedVersesTracker.addRemoveSelectedVerses(vSeqNos,
                !selectedVersesTracker.isFullySelected(vSeqNos));
        passVersesToFragment(vSeqNos);
    }
}
