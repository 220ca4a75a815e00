/*
 * Lists subjects, each as a header over the verses linked to it through its section mappings, so
 * verses can be chosen singly or a subject group at a time. onActivityCreated builds the adapter
 * and starts loadSubjects. buildSubjectItems runs on a worker thread, adding one header per
 * subject and filling it through addSubjectChildren, and the result reaches the adapter on the
 * main thread. Toggle callbacks flip the inherited verse selection and pass the affected numbers
 * on.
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
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseVerseSelectionFragment;
import org.talleria.vma.model.select_subject.SelectSubjectChild;
import org.talleria.vma.model.select_subject.SelectSubjectHeader;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelectSubjectsFragment extends BaseVerseSelectionFragment
        implements FlexibleAdapter.OnItemClickListener {

    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    @BindView(R.id.recycler_select_subjects) RecyclerView recyclerSelectSubjects;
    Unbinder unbinder;
    private FlexibleAdapter<IFlexible> adapter;
    private List<IFlexible> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_subjects, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // Only restore when a bundle and an adapter both exist; reload unless the kept fragment
        // still holds the list.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState == null || items == null) {
            items = new ArrayList<>();
            loadSubjects();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Depends on adapter, which setupViews creates in onActivityCreated.
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public boolean onItemClick(View view, int position) {
        // Returns true for every position and does nothing else. The item callbacks carry
        // selection changes.
        return true;
    }

    @Override public void onVersesSelected(List<Integer> vSeqNos) {
        // vSeqNos is unused. Handing the same list back makes the adapter refresh its rows after a
        // selection change.
        if(adapter!=null) adapter.updateDataSet(items);
    }

    public void setupViews() {

        adapter = new FlexibleAdapter<>(items, this, true);
        adapter.addListener(this);
        adapter.setAutoCollapseOnExpand(true)
                .setAutoScrollOnExpand(true)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true)
                .setAnimationOnForwardScrolling(true);
        recyclerSelectSubjects.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerSelectSubjects.setAdapter(adapter);
        recyclerSelectSubjects.setHasFixedSize(true);
        recyclerSelectSubjects.setItemAnimator(new DefaultItemAnimator());
        adapter.setLongPressDragEnabled(false).setHandleDragEnabled(false).setDisplayHeadersAtStartUp(true).setStickyHeaders(true);
    }

    private void toggleVerseSelection(int position, Verses verses) {
        // Negating isSelected flips one verse: if verse 20 is chosen it is removed, otherwise it
        // is added.
        selectedVersesTracker.addRemoveSelectedVerse(verses.vSeqNo,
                !selectedVersesTracker.isSelected(verses.vSeqNo));
        passVersesToFragment(Collections.singletonList(verses.vSeqNo));
    }

    private void toggleVersesSelection(int position, List<Integer> vSeqNos) {
        // Selects the whole list unless isFullySelected already holds, so a partial group is
        // filled first and cleared on the following tap.
        selectedVersesTracker.addRemoveSelectedVerses(vSeqNos,
                !selectedVersesTracker.isFullySelected(vSeqNos));
        passVersesToFragment(vSeqNos);
    }

    /**
     * Adds one child per verse to header through addSubItem, where the other fragments use
     * addChild. vSeqNos is rebuilt for each section mapping, so a subject with mappings holding
     * verses 4, 5 and 9 gives children 4 and 5 the list [4, 5] and child 9 the list [9]. A null
     * list argument throws in the loop.
     */
    private void addSubjectChildren(SelectSubjectHeader header,
            List<SectionVerseMap> sectionVerseMapList) {
        for (SectionVerseMap sectionVerseMap : sectionVerseMapList) {
            List<Verses> verses = sectionVerseMap.getVerses();
            List<Integer> vSeqNos = new ArrayList<>();
            for (Verses verse : verses) {
                vSeqNos.add(verse.vSeqNo);
            }
            for (Verses verse : verses) {
                SelectSubjectChild child = new SelectSubjectChild(verse, header, vSeqNos,
                        this::toggleVerseSelection);
                header.addSubItem(child);
            }
        }
    }

    private void loadSubjects() {
        // getSubjectsData runs on the main thread at just(). Only buildSubjectItems moves to the
        // new thread, and errors are only printed.
        Subscription subscription = Observable.just(appDataManager.getSubjectsData())
                .map(this::buildSubjectItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> adapter.updateDataSet(list), Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    /**
     * Synchronized so builds cannot interleave on items. Headers are added in the key set's
     * iteration order and are the only entries in the returned list, which is items itself;
     * children hang under them. Every key must map to a non-null list.
     */
    private synchronized List<IFlexible> buildSubjectItems(
            Map<Subject, List<SectionVerseMap>> subjectListMap) {
        items.clear();
        Set<Subject> subjectSet = subjectListMap.keySet();
        for (Subject subject : subjectSet) {
            SelectSubjectHeader header = new SelectSubjectHeader(subject,
                    this::toggleVersesSelection);
            items.add(header);
            List<SectionVerseMap> sectionVerseMapList = subjectListMap.get(subject);
            addSubjectChildren(header, sectionVerseMapList);
        }
        return items;
    }
}
