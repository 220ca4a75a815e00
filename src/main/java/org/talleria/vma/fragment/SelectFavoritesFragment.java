/*
 * Shows the user's favourite verses grouped by section and lets them be picked one verse or one
 * section at a time into the inherited verse selection. onActivityCreated sets up the adapter,
 * then loadFavorites fetches the data. buildFavoriteItems turns it into header-linked children on
 * a worker thread, and the main thread hands the result to the adapter. An adapter observer keeps
 * the empty-state layout in step with the item count until onDestroyView removes it.
 */
package org.talleria.vma.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseVerseSelectionFragment;
import org.talleria.vma.model.select_favorite.SelectFavoriteChild;
import org.talleria.vma.model.select_favorite.SelectFavoriteHeader;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelectFavoritesFragment extends BaseVerseSelectionFragment {

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    @BindView(R.id.recycler_select_favourites) RecyclerView recyclerSelectFavourites;
    @BindView(R.id.iv_empty_message) CustomTextView ivEmptyMessage;
    @BindView(R.id.tv_empty_message) CustomTextView tvEmptyMessage;
    @BindView(R.id.ll_empty_view) CustomLinearLayout llEmptyView;
    @BindView(R.id.ll_empty_message) CustomLinearLayout llEmptyMessage;
    /**
     * Read at construction. It needs themeManager, which is declared above it: field initialisers
     * run in source order, and swapping the two lines would read a null manager.
     */
    ColorPalette themeModel = themeManager.getThemeModel();
    Unbinder unbinder;
    private List<IFlexible> favoriteItems;
    private FlexibleAdapter<IFlexible> adapter;
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_favourites, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        // Restoring state needs both a saved bundle and a live adapter; the list is rebuilt from
        // scratch and loaded again unless the kept fragment still holds it.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        // favoriteItems must be a list before loadFavorites runs, because buildFavoriteItems
        // clears and refills this same instance, and that instance is what updateDataSet later
        // receives.
        if (savedInstanceState == null || favoriteItems == null) {
            favoriteItems = new ArrayList<>();
            loadFavorites();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the theme on each resume. Only setupViews uses themeModel, so new colours apply
        // the next time it runs.
        themeModel = themeManager.getThemeModel();
    }

    @Override public void onDestroyView() {
        // The observer calls updateEmptyView, which touches bound views, so it is removed before
        // unbind nulls them. The null check covers the case where setupViews did not create the
        // adapter.
        if(adapter!=null) adapter.unregisterAdapterDataObserver(adapterDataObserver);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override public void onVersesSelected(List<Integer> vSeqNos) {
        // vSeqNos is unused. The current list is handed back so the adapter refreshes its rows
        // after a selection change.
        if(adapter!=null) adapter.updateDataSet(favoriteItems);
    }

    public void setupViews() {
        llEmptyMessage.setBackgroundResource(R.drawable.drawable_empty_view);
        ((GradientDrawable) llEmptyMessage.getBackground())
                .setColor(Color.parseColor(themeModel.getEmptyViewBackgroundColor()));
        recyclerSelectFavourites.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerSelectFavourites.setHasFixedSize(true);
        recyclerSelectFavourites.setItemAnimator(new DefaultItemAnimator());
        adapter = new FlexibleAdapter<>(favoriteItems, this, true);
        recyclerSelectFavourites.setAdapter(adapter);
        adapter.setStickyHeaderElevation(5).setUnlinkAllItemsOnRemoveHeaders(true).setDisplayHeadersAtStartUp(true).setStickyHeaders(false);
        // Only the callbacks that can change the item count, plus a full change, are overridden,
        // and each re-checks the empty view.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyView();
            }
        };
        adapter.registerAdapterDataObserver(adapterDataObserver);
        updateEmptyView();

    }

    /**
     * Synchronized so two builds cannot interleave on favoriteItems. It gathers every favourite's
     * vSeqNo first, then makes one header per section and one child per verse linked to that
     * header. Only children enter the returned list, which is favoriteItems itself. Example:
     * sections A with verses 1, 2 and B with verse 7 give vSeqNos [1, 2, 7], two headers and three
     * children. Empty input leaves the list empty, so the empty view shows.
     */
    private synchronized List<IFlexible> buildFavoriteItems(List<SectionVerseMap> sectionVerseMapList) {
        favoriteItems.clear();
        // every child gets the verse numbers of all favourites
        List<Integer> vSeqNos = new ArrayList<>();
        for (SectionVerseMap sectionVerseMap : sectionVerseMapList) {
            for (Verses verses : sectionVerseMap.getVerses()) {
                vSeqNos.add(verses.vSeqNo);
            }
        }
        for (SectionVerseMap sectionVerseMap : sectionVerseMapList) {
            SelectFavoriteHeader header = new SelectFavoriteHeader(sectionVerseMap.getSections(),
                    this::toggleVersesSelection);
            for (Verses verses : sectionVerseMap.getVerses()) {
                SelectFavoriteChild child = new SelectFavoriteChild(verses, header,
                        this::toggleVerseSelection, vSeqNos);
                header.addChild(child);
                favoriteItems.add(child);
            }
        }
        return favoriteItems;
    }

    private void loadFavorites() {
        // just() evaluates getFavoritesData on the calling main thread, so only buildFavoriteItems
        // runs on the new thread. A failure is only printed, and the adapter keeps its previous
        // items.
        Subscription subscription = Observable.just(appDataManager.getFavoritesData())
                .map(this::buildFavoriteItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> adapter.updateDataSet(list), Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    private void updateEmptyView() {
        if (adapter == null || adapter.isEmpty()) {
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmptyMessage.setText(translationHelper.getUiText().getYouDoNotHaveFavourites());
            ivEmptyMessage.setText(R.string.icon_star_fill);
        } else {
            llEmptyView.setVisibility(View.GONE);
            ivEmptyMessage.setText(R.string.icon_star_fill);
        }
    }

    private void toggleVerseSelection(int position, Verses verses) {
        // The flag is the negation of isSelected, so a tap removes a chosen verse and adds an
        // unchosen one. position is unused.
        selectedVersesTracker.addRemoveSelectedVerse(verses.vSeqNo,
                !selectedVersesTracker.isSelected(verses.vSeqNo));
        passVersesToFragment(Collections.singletonList(verses.vSeqNo));
    }

    private void toggleVersesSelection(int position, List<Integer> vSeqNos) {
        // Adds the whole list unless isFullySelected holds. With verses 3 and 4 where only 3 is
        // chosen, a tap chooses both and the next tap clears both.
        selectedVersesTracker.addRemoveSelectedVerses(vSeqNos,
                !selectedVersesTracker.isFullySelected(vSeqNos));
        passVersesToFragment(vSeqNos);
    }
}
