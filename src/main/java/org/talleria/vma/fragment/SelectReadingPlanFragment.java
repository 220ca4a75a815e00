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

import eu.davidea.a.b_2;
import eu.davidea.a.c.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;
import org.talleria.vma.base.BaseFragment2;
import org.talleria.vma.model.select_reading_plan.SelectReadingPlanChild;
import org.talleria.vma.model.select_reading_plan.SelectReadingPlanHeader;

import rx.f_2;
import rx.m;
import rx.schedulers.Schedulers;

/**
 * Lists every other reading plan as a header, with its verses as children, so verses can be copied
 * into the plan being edited.
 */
public class SelectReadingPlanFragment extends BaseFragment2
        implements b_2.j {

    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    @BindView(R.id.recycler_select_reading_section) RecyclerView recyclerSelectReadingSection;
    Unbinder unbinder;
    private b_2<d> adapter;
    private List<d> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_reading_plan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // A restore needs a saved bundle and an adapter; otherwise the list is rebuilt and
        // reloaded.
        if (savedInstanceState != null && adapter != null) {
            adapter.b(savedInstanceState);
        } else {
            items = new ArrayList<>();
            loadReadingPlans();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        adapter.a(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public boolean a(View view, int position) {
        // Every item click is accepted.
        return true;
    }

    public void setupViews() {

        adapter = new b_2<>(items, this, true);
        adapter.a(this);
        // n(Integer.MAX_VALUE) is passed without a limit, where SelectFavoritesFragment passes 5
        // to h.
        adapter.g(true)
                .h(true)
                .n(Integer.MAX_VALUE)
                .i(true)
                .c(true);
        recyclerSelectReadingSection.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerSelectReadingSection.setAdapter(adapter);
        recyclerSelectReadingSection.setHasFixedSize(true);
        recyclerSelectReadingSection.setItemAnimator(new DefaultItemAnimator());
        adapter.j(false).k(false).f(true).e(true);
    }

    @Override public void onSelectionChanged(List<Integer> vSeqNos) {
        if(adapter!=null) adapter.a(items);
    }

    private void loadReadingPlans() {
        m subscription = f_2.a(appDataManager.getReadingPlansData())
                .d(this::buildReadingPlanItems)
                .b(Schedulers.newThread())
                .a(rx.a.b.a_2.a())
                .a(list -> adapter.a(list), Throwable::printStackTrace);
        subscriptions.a(subscription);
    }

    /**
     * Synchronized because it clears and refills the shared items list off the main thread.
     */
    private synchronized List<d> buildReadingPlanItems(
            Map<ReadingPlans, List<SectionVerseMap>> readingPlansListMap) {
        items.clear();
        Set<ReadingPlans> readingPlansSet = readingPlansListMap.keySet();
        // The cast assumes the host is AddOrEditReadingPlanActivity; any other host throws
        // ClassCastException.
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
                // The vSeqNos list is built per section, so each child shares it only with verses
                // of its own section.
                List<Integer> vSeqNos = new ArrayList<>();
                for (Verses verse : verses) {
                    vSeqNos.add(verse.vSeqNo);
                }
                for (Verses verse : verses) {
                    SelectReadingPlanChild child = new SelectReadingPlanChild(verse, header,
                            this::toggleVerseSelection, vSeqNos);
                    // Children are attached to the header and never added to items directly.
                    header.addChild(child);
                }
            }
        }
        return items;
    }

    private void toggleVerseSelection(int position, Verses verses) {
        selectedVersesTracker.addRemoveSelectedVerse(verses.vSeqNo,
                !selectedVersesTracker.isSelected(verses.vSeqNo));
        notifySelectionChanged(Collections.singletonList(verses.vSeqNo));
    }

    private void toggleVersesSelection(int position, List<Integer> vSeqNos) {
        selectedVersesTracker.addRemoveSelectedVerses(vSeqNos,
                !selectedVersesTracker.isFullySelected(vSeqNos));
        notifySelectionChanged(vSeqNos);
    }
}
