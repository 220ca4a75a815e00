/*
 * Shows every section with its verses as a header tree, so verses can be chosen singly or a
 * section at a time. setupViews builds the adapter, and loadSections fetches the section data.
 * buildSectionItems turns that data into headers and children off the main thread. The toggle
 * callbacks update the inherited selection and pass the changed verse numbers on through
 * passVersesToFragment.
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseVerseSelectionFragment;
import org.talleria.vma.model.select_section.SelectSectionChild;
import org.talleria.vma.model.select_section.SelectSectionHeader;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelectSectionsFragment extends BaseVerseSelectionFragment
        implements FlexibleAdapter.OnItemClickListener {
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    @BindView(R.id.recycler_select_section) RecyclerView recyclerSelectSection;
    Unbinder unbinder;
    private FlexibleAdapter<IFlexible> adapter;
    private List<IFlexible> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_sections, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // Restore from the bundle only when the adapter exists; build the list and load it unless
        // the kept fragment still holds it.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState == null || items == null) {
            items = new ArrayList<>();
            loadSections();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Needs adapter, which setupViews creates in onActivityCreated.
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public boolean onItemClick(View view, int position) {
        // Accepts every click without acting on it. Selection changes come through the item
        // callbacks.
        return true;
    }

    public void setupViews() {
        // Sets the adapter's log tag to this class name before the adapter is constructed.
        FlexibleAdapter.useTag("SelectSectionsFragment");
        adapter = new FlexibleAdapter<>(items, this, true);
        adapter.addListener(this);
        adapter.setAutoCollapseOnExpand(true)
                .setAutoScrollOnExpand(true)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true)
                .setAnimationOnForwardScrolling(true);
        recyclerSelectSection.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerSelectSection.setAdapter(adapter);
        // Unlike the other selection lists, this one is not declared fixed-size, so RecyclerView
        // re-measures it when its content changes.
        recyclerSelectSection.setHasFixedSize(false);
        recyclerSelectSection.setItemAnimator(new DefaultItemAnimator());
        adapter.setLongPressDragEnabled(false).setHandleDragEnabled(false).setDisplayHeadersAtStartUp(true).setStickyHeaders(true);
    }

    @Override public void onVersesSelected(List<Integer> vSeqNos) {
        // vSeqNos is unused. The same list is handed back so the rows refresh after any selection
        // change.
        if(adapter!=null) adapter.updateDataSet(items);
    }

    /**
     * Receives the child item rather than its verse and reads the verse from it. The flag is the
     * negation of isSelected, so each tap flips that one verse.
     */
    private void toggleVerseSelection(int position, SelectSectionChild selectSectionChild) {
        Verses verses = selectSectionChild.getVerse();
        selectedVersesTracker.addRemoveSelectedVerse(verses.vSeqNo,
                !selectedVersesTracker.isSelected(verses.vSeqNo));
        passVersesToFragment(Collections.singletonList(verses.vSeqNo));
    }

    private void toggleVersesSelection(int position, List<Integer> vSeqNos) {
        // Logs the header position and verse list through Timber before flipping the group.
        timber.log.Timber.d("onHeaderItemSelectionChanged() called with: position = [" + position + "], vSeqNos = [" + vSeqNos + "]");
        selectedVersesTracker.addRemoveSelectedVerses(vSeqNos,
                !selectedVersesTracker.isFullySelected(vSeqNos));
        passVersesToFragment(vSeqNos);
    }

    private void loadSections() {
        // getSectionsData is evaluated on the main thread when just() is built. Only
        // buildSectionItems runs on the new thread, and a failure is only printed.
        Subscription subscription = Observable.just(appDataManager.getSectionsData())
                .map(this::buildSectionItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> adapter.updateDataSet(list), Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    /**
     * Synchronized so two builds cannot interleave on items. Each section adds one header to items
     * and, through addChild, one child per verse under it. Every child of a section shares that
     * section's vSeqNos, so a section with verses 10 and 11 gives both children [10, 11]. The
     * returned list is items itself and holds headers only; an empty input yields an empty list.
     */
    private synchronized List<IFlexible> buildSectionItems(List<SectionVerseMap> sectionVerseMapList) {
        items.clear();

        for (SectionVerseMap sectionVerseMap : sectionVerseMapList) {
            SelectSectionHeader header = new SelectSectionHeader(sectionVerseMap.getSections(),
                    this::toggleVersesSelection);
            items.add(header);
            List<Integer> vSeqNos = new ArrayList<>();
            List<Verses> verses = sectionVerseMap.getVerses();
            for (Verses verse : verses) {
                vSeqNos.add(verse.vSeqNo);
            }
            for (Verses verse : verses) {
                header.addChild(
                        new SelectSectionChild(verse, header, vSeqNos, this::toggleVerseSelection));
            }
        }
        return items;
    }
}
