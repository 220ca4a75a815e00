/*
 * Shows the user's favourite verses as expandable section headers with verse children in a
 * RecyclerView backed by a FlexibleAdapter. The shared items list is refilled by reloadItems from
 * appDataManager's favourites data on first load, on every toggle, on restore and after the reader
 * returns, then handed to adapter.updateDataSet on the main thread. That same list feeds
 * buildVerseIdMaps, buildPlayList and findLastReadPosition, which turn the current favourites into
 * reader navigation data, a playlist and a scroll target. Tapping a verse or its play action opens
 * ReaderActivity, and the reader's result drives reloads, scrolling and sibling notifications.
 * setupAdapter must run before any load, since every subscription writes into the adapter.
 */
package org.talleria.vma.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.General;
import com.library.keys.ListOfVersesTab;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.state.ReadingState;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.mapping.VerseIdMap;
import com.library.download.DownloadQueueModel;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.AppConstants;
import com.library.util.common.CommonUtils;
import com.library.util.permission.PermissionChecker;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.listeners.OptionMenuListener;
import org.talleria.vma.dialog.FavoriteOptionMenu;
import org.talleria.vma.model.favorite.FavoriteChildModel;
import org.talleria.vma.model.favorite.FavoriteHeaderModel;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.service.DownloaderService;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class FavoriteFragment extends BaseVerseListFragment implements FlexibleAdapter.OnItemClickListener, OptionMenuListener, FavoriteOptionMenu.MenuListener {

    /**
     * Views injected by ButterKnife in onCreateView and released through unbinder in
     * onDestroyView, so they are only valid between those two calls.
     */
    @BindView(R.id.rv_favourites)
    RecyclerView rvFavourites;
    @BindView(R.id.ll_empty_view)
    CustomLinearLayout llEmptyView;
    @BindView(R.id.iv_empty_message)
    CustomTextView ivEmptyMessage;
    @BindView(R.id.tv_empty_message)
    CustomTextView tvEmptyMessage;
    @BindView(R.id.ll_empty_message)
    CustomLinearLayout llEmptyMessage;
    @BindView(R.id.ll_favorite_empty_view)
    CustomLinearLayout llFavoriteEmptyView;
    /**
     * Built in setupAdapter over the shared items list; null until onActivityCreated has run.
     */
    public FlexibleAdapter<IFlexible> adapter;
    Unbinder unbinder;
    /**
     * The single backing list for the adapter; reloadItems clears and refills this same instance
     * instead of replacing it, so every builder method reads what is currently shown.
     */
    private List<IFlexible> items;
    /**
     * Replaced with a new menu each time onViewClicked opens one, and kept so refresh,
     * configuration changes and onDestroyView can dismiss or detach it.
     */
    private FavoriteOptionMenu optionMenu;
    /**
     * Kept as a field so onDestroyView can unregister the same instance that setupAdapter
     * registered.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Read by scrollToLastRead to find the completely visible range before deciding where to
     * scroll.
     */
    private LinearLayoutManager layoutManager;
    private final PermissionChecker permissionUtils = General.getInstance().getAppComponent().providePermissionUtils();
    /**
     * Per-user database helper looked up in setupAdapter; used by onClearAll and restoreFavorites
     * to persist the change.
     */
    private UserDatabaseHelper dbHelper;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding here ties the @BindView fields to this root view; unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before restoring its state or starting the load below, since both
        // write into it.
        setupAdapter();

        // After a restore the adapter state comes back from the bundle, and the database load is
        // skipped while the kept fragment still holds the items.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState == null || items == null) {
            items = new ArrayList<>();
            // Observable.just evaluates getFavoritesData on the calling thread when the chain is
            // assembled; only the reloadItems mapping runs on the new thread, and the result is
            // applied on the main thread.
            Subscription subscription = Observable.<List<SectionVerseMap>>just(appDataManager.getFavoritesData())
                    .map(this::reloadItems)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(sectionVerseMaps -> {
                        adapter.updateDataSet(sectionVerseMaps);
                        // Runs only after the data set is in place, because onTabRefreshed returns
                        // early while items is empty.
                        handleArguments();
                    }, Throwable::printStackTrace);
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinding every row also fires the observer's onChanged, so the empty view and
            // floating button are re-evaluated each time the fragment resumes.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Unregistering stops updateEmptyView from touching views after unbind; clearing the
            // menu listeners drops the menu's references to this fragment.
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (optionMenu != null) {
            optionMenu.setMenuListener((FavoriteOptionMenu.MenuListener) null);
            optionMenu.setOptionMenuListener((OptionMenuListener) null);
        }
        super.onDestroyView();
        // Unbinding happens after super so the views stay bound while the base class tears down.
        unbinder.unbind();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the adapter state that onActivityCreated restores; this assumes setupAdapter has
        // already created the adapter.
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {
        // Dismisses an open menu and returns the anchor's icon from close back to more-vertical,
        // undoing the icon swap done in onViewClicked.
        if (optionMenu != null) {
            optionMenu.dismissMenu();
            View anchor = optionMenu.getAnchorView();
            if (anchor instanceof TextView) {
                ((TextView)anchor).setText(R.string.icon_more_vertical);
            }
        }
    }

    @Override
    public void onViewClicked(View anchor) {
        // Skips the click when the fragment is not attached, since the menu needs getActivity().
        if (!isAdded()) return;

        // Works as a toggle: a tap while the menu is showing dismisses it; otherwise a new menu is
        // created with this fragment as both listeners and the anchor shows the close icon.
        if (optionMenu != null && optionMenu.isMenuShowing()) {
            optionMenu.dismissMenu();
        } else {
            optionMenu = new FavoriteOptionMenu(getActivity(), anchor, this, this);
            if (anchor instanceof TextView) {
                ((TextView)anchor).setText(R.string.icon_close);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes an open menu when the configuration changes instead of keeping it positioned
        // against the old layout.
        if (optionMenu != null && optionMenu.isMenuShowing()) {
            optionMenu.dismissMenu();
        }
    }

    public void setupAdapter() {
        // Both empty views start hidden; the updateEmptyView call at the end decides their final
        // state.
        llFavoriteEmptyView.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.GONE);

        // The current user id selects the database helper, which the cache looks up by its string
        // form.
        int current_user_id = resourceProvider.getInteger("current_user_id");
        dbHelper = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(current_user_id));

        // The background is set to the shape drawable first, and then its fill is recoloured from
        // the theme; the cast requires that drawable to inflate as a GradientDrawable.
        llEmptyMessage.setBackgroundResource(R.drawable.drawable_empty_view);
        ((GradientDrawable) llEmptyMessage.getBackground()).setColor(Color.parseColor(themeManager.getThemeModel().getEmptyViewBackgroundColor()));

        layoutManager = new LinearLayoutManager(getContext());
        rvFavourites.setLayoutManager(layoutManager);
        rvFavourites.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the same items list that reloadItems refills, with this fragment as
        // its listener.
        adapter = new FlexibleAdapter<>(items, this, true);
        adapter.addListener(this);
        rvFavourites.setAdapter(adapter);

        // Children are expanded at start-up, headers are not displayed at start-up, and sticky
        // headers are off, so the 5 elevation only takes effect if sticky headers are enabled
        // later.
        adapter.setStickyHeaderElevation(5)
                .expandItemsAtStartUp()
                .setUnlinkAllItemsOnRemoveHeaders(true)
                .setDisplayHeadersAtStartUp(false)
                .setStickyHeaders(false);

        // Recomputes the empty state on full changes, inserts and removes; moves and single-item
        // changes do not trigger it.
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
        // Called once directly because items is still empty here, so the empty view shows until
        // the first load arrives.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Requires the parent to be a ListOfVersesFragment; the pager's current page is read so
        // the shared floating button is only changed when this favourites tab is the visible one.
        int currentItem = ((ListOfVersesFragment) getParentFragment()).pagerHomeTabSection.getCurrentItem();
        Fragment fragment = ((ListOfVersesFragment) getParentFragment()).pagerAdapter.getItem(currentItem);

        // With items present, both empty views are hidden and the button shows the more-vertical
        // icon; otherwise the empty message with a filled-star icon appears and the button is
        // hidden.
        if (adapter != null && !adapter.isEmpty()) {
            llFavoriteEmptyView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
            if (fragment instanceof FavoriteFragment) {
                ((ListOfVersesFragment) getParentFragment()).tvFab.setVisibility(View.VISIBLE);
                ((ListOfVersesFragment) getParentFragment()).tvFab.setText(R.string.icon_more_vertical);
            }
        } else {
            llFavoriteEmptyView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmptyMessage.setText(translationHelper.getUiText().getYouDoNotHaveFavourites());
            ivEmptyMessage.setText(R.string.icon_star_fill);
            if (fragment instanceof FavoriteFragment) {
                ((ListOfVersesFragment) getParentFragment()).tvFab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends one header per SectionVerseMap and one child per verse, each child getting a
     * toggle-with-undo callback and a play callback; it does not clear items, so callers clear
     * first. For example, two maps with 3 and 1 verses add two headers, and the four children live
     * under those headers' sub-items rather than directly in items.
     */
    private void buildHeaders(List<SectionVerseMap> favoriteVersesMap) {
        for (SectionVerseMap sectionVerseMap : favoriteVersesMap) {
            FavoriteHeaderModel headerItem = new FavoriteHeaderModel(sectionVerseMap.getSections());
            for (Verses verse : sectionVerseMap.getVerses()) {
                headerItem.addChild(new FavoriteChildModel(verse, headerItem, (position, vo) -> toggleFavoriteWithUndo(position, vo), (position, vo) -> playVerse(position, vo)));
            }
            items.add(headerItem);
        }
    }

    /**
     * Acts only when the position holds a child; the header id comes from the child's header
     * section, and the reader opens with the verse's own audio flag and a play mode 1 playlist.
     */
    private void playVerse(int adapterPosition, Verses verse) {
        IFlexible item = adapter.getItem(adapterPosition);
        if (item instanceof FavoriteChildModel) {
            int headerItemId = ((FavoriteChildModel) item).getHeader().getSection().sSeqNo;
            PlayList playList = buildPlayList(verse.vSeqNo);
            playList.setPlayMode(1);
            List<VerseIdMap> verseIdMaps = buildVerseIdMaps();
            openReader(verse.vSeqNo, headerItemId, verse.isAudioAvailable, verseIdMaps, playList);
        }
    }

    /**
     * Synchronized so concurrent background reloads do not interleave clearing and adding on the
     * shared list; it returns items itself, so updateDataSet receives that same instance.
     */
    private synchronized List<IFlexible> reloadItems(List<SectionVerseMap> favoriteVersesMap) {
        items.clear();
        buildHeaders(favoriteVersesMap);
        return items;
    }

    @Override
    public void onTabSelected(int newPosition) {
        // Scrolls only after setupAdapter has run.
        if (adapter != null) {
            scrollToLastRead();
        }
    }

    private void scrollToLastRead() {
        if (layoutManager != null) {
            // A one-element array lets the delayed lambda read the position; -1 means no last-read
            // verse is among the favourites, so nothing scrolls.
            final int[] position = {findLastReadPosition()};
            if (position[0] == -1) return;

            // The visible range is read 500 ms later, not at the time of the call.
            handler.postDelayed(() -> {
                int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // A target strictly inside the completely visible range needs no scroll.
                if (position[0] > firstVisibleItem && position[0] < lastVisibleItem) {
                    return;
                }
                // The scroll goes two rows past the target. With first=10 and last=20, a target of
                // 4 gives countAbove 6 and scrolls to 10-(6+2)=2, and a target of 25 gives
                // countBelow 5 and scrolls to 20+(5+2)=27.
                int countAbove = Math.abs(position[0] - firstVisibleItem);
                int countBelow = Math.abs(lastVisibleItem - position[0]);
                if (position[0] <= firstVisibleItem) {
                    layoutManager.scrollToPosition(firstVisibleItem - (countAbove + 2));
                } else
                if (position[0] >= lastVisibleItem) {
                    layoutManager.scrollToPosition(lastVisibleItem + (countBelow + 2));
                }
            }, 500L);
        }
    }

    /**
     * The snackbar is shown before the toggle; its undo action calls toggleFavorite again with the
     * same verse, which flips the state back because toggleFavorite always inverts the current
     * state.
     */
    private void toggleFavoriteWithUndo(int adapterPosition, Verses verse) {
        showSnackbar(getView(), translationHelper.getUiText().getFavouritesUndoMessage(), translationHelper.getUiText().getSnackbarUndo(), v -> {
            toggleFavorite(adapterPosition, verse);
        });
        toggleFavorite(adapterPosition, verse);
    }

    private void toggleFavorite(int adapterPosition, Verses verse) {
        // Ignored while clicks are disabled, and that includes the undo call from the snackbar.
        if (isClickDisabled()) return;

        // Inverts the favourite state that appDataManager reports for this verse, then reloads the
        // whole list from the updated favourites data.
        setFavourite(verse, !appDataManager.isFavorite(verse.vSeqNo), true);

        Subscription subscription = Observable.<List<SectionVerseMap>>just(appDataManager.getFavoritesData())
                .map(this::reloadItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(sectionVerseMaps -> {
                    adapter.updateDataSet(sectionVerseMaps);
                }, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    private void handleArguments() {
        Bundle args = getArguments();
        // Two sources decide the start-up scroll: reader bundle data in the arguments, or the
        // global ReadingState when no such bundle was passed.
        if (args != null && args.containsKey("reader_bundle_data")) {
            ReaderBundleData readerBundleData = args.getParcelable("reader_bundle_data");
            boolean isContinueReading = readerBundleData.getFromContinueReading();
            String rootCategory = readerBundleData.getExpandableItemData().getTitle();
            // Continues only for a continue-reading launch whose root title is "favourites",
            // compared without case; a header id of -1 means no header to scroll to.
            if (!isContinueReading || TextUtils.isEmpty(rootCategory) || !rootCategory.equalsIgnoreCase("favourites")) {
                return;
            }

            int headerItemId = readerBundleData.getHeaderItemId();
            if (headerItemId == -1) return;

            onTabRefreshed(headerItemId, true);
        } else {
            String currentScreen = ReadingState.getCurrentScreen();
            // Continues only when the recorded current screen is "favourites", and then uses the
            // last-read header id.
            if (TextUtils.isEmpty(currentScreen) || !currentScreen.equalsIgnoreCase("favourites")) return;

            onTabRefreshed(ReadingState.getLastReadHeaderItemId(), true);
        }
    }

    @Override
    public void onTabRefreshed(int headerItemId, boolean instant) {
        // Returns while nothing is loaded, so the search below never runs against an empty list.
        if (items == null || items.isEmpty()) return;

        // Scans only the top-level items for the first header whose section sequence number
        // matches; takeFirst emits at most one item, and nothing at all when there is no match.
        Subscription subscription = Observable.from(items)
                .filter(model -> model instanceof FavoriteHeaderModel)
                .takeFirst(model -> ((FavoriteHeaderModel) model).getSection().sSeqNo == headerItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onHeaderFound((IFlexible) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void onHeaderFound(IFlexible item) {
                        if (adapter != null) {
                            FavoriteHeaderModel headerItem = (FavoriteHeaderModel) item;
                            // An instant refresh scrolls to the last-read verse, while otherwise
                            // the list smooth-scrolls to the matched header's index in items.
                            if (instant) {
                                scrollToLastRead();
                            } else {
                                rvFavourites.smoothScrollToPosition(items.indexOf(headerItem));
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onDownloadAll() {
        // Three checks run in order: connectivity (the toast uses the application context), an
        // audio language whose id is not -1, and storage permissions.
        if (!networkUtils.isConnected()) {
            Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }

        // When this returns true, downloads are queued at once; otherwise they start from
        // onRequestPermissionsResult under the same request code 14, once the grants check out.
        if (this.permissionUtils.checkMissingPermission(this, 14, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            queueDownloads();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 14 && permissionUtils.checkGrantResults(grantResults)) {
            queueDownloads();
        }
    }

    @Override
    public void onPlayAll() { /* Play List */
        // Uses the same audio-language check as onDownloadAll.
        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }

        // The analytics event is logged before the empty check, so it is sent even when there are
        // no favourites.
        Map<String, String> params = new HashMap<>();
        params.put("tab_name", ListOfVersesTab.FAVORITES.value());
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("Item_name ", "null");
        ((BaseActivity) getActivity()).logFlurryEvent("verselist_play_all", params);

        if (items == null || items.isEmpty()) return;

        // Find the first FavoriteHeaderModel that has verse(s) with audio.
        int headerItemId;
        int verseIdToPlay = 0;
        List<VerseIdMap> verseIdMaps = null;
        // Walks the headers in display order for the first child with audio, builds a play mode 3
        // playlist starting at it and opens the reader with audio on; the labelled break exits
        // both loops, so at most one reader opens, and none when no verse has audio.
        headerSearch: for (IFlexible item : items) {
            if (!(item instanceof FavoriteHeaderModel)) continue;
            FavoriteHeaderModel headerItem = (FavoriteHeaderModel) item;
            headerItemId = headerItem.getSection().sSeqNo;

            for (IFlexible child : headerItem.getSubItems()) {
                if (!(child instanceof FavoriteChildModel)) return;

                Verses verse = ((FavoriteChildModel) child).getVerses();
                if (verse.isAudioAvailable) {
                    verseIdToPlay = verse.vSeqNo;
                    verseIdMaps = buildVerseIdMaps();
                    // Found the first verse with audio.
                    PlayList playList = buildPlayList(verseIdToPlay);
                    playList.setPlayMode(3);
                    openReader(verseIdToPlay, headerItemId, true, verseIdMaps, playList);
                    break headerSearch;
                }
            }
        }
    }

    private void queueDownloads() {
        if (items == null || items.isEmpty()) return;

        // Makes one DownloadQueueModel per header, typed "favourites" and carrying the section id
        // and name; each model is added to downloadQueueManager inside map on a computation
        // thread, and toList waits for all of them before the service starts once on the main
        // thread.
        Subscription subscription = Observable.from(items)
                .filter(model -> model instanceof FavoriteHeaderModel)
                .map(model -> {
                    Sections section = ((FavoriteHeaderModel) model).getSection();
                    DownloadQueueModel queue = new DownloadQueueModel();
                    queue.setHeaderItemId(section.sSeqNo);
                    queue.setTypeOfData("favourites");
                    queue.setName(section.sName);
                    downloadQueueManager.addToQueue(queue);
                    return queue;
                })
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(downloadQueueModels -> {
                    startDownloadService();
                });
        subscriptions.add(subscription);
    }

    private void startDownloadService() {
        Map<String, String> params = new HashMap<>();
        params.put("tab_name", ListOfVersesTab.FAVORITES.value());
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("Item_name ", "null");
        ((BaseActivity) getActivity()).logFlurryEvent("verselist_download_all", params);

        // The intent carries no extras.
        Intent intent = new Intent(getContext(), DownloaderService.class);
        getContext().startService(intent);
    }

    @Override
    public void onClearAll() { /* Clear */
        // The snapshot is a new ArrayList taken before clearing, so the undo keeps its own copy of
        // the data; the device id is read once and used for both the clear and any restore.
        final List<SectionVerseMap> originalCopy = new ArrayList<>(appDataManager.getFavoritesData());
        final String UUID = CommonUtils.getDeviceId();
        showSnackbar(getView(), translationHelper.getUiText().getFavouritesUndoMessage(), translationHelper.getUiText().getSnackbarUndo(), v -> {
            restoreFavorites(originalCopy, UUID);
        });

        // Memory, adapter and database are cleared in that order, and then the sibling tabs are
        // notified.
        appDataManager.clearFavourites();
        items.clear();
        adapter.updateDataSet(items);
        dbHelper.clearAllFavourites(UUID);
        notifySiblingFragments(1, true);
    }

    private void restoreFavorites(List<SectionVerseMap> favorites, String UUID) {
        if (isClickDisabled()) return;

        // Collects every verse sequence number from the snapshot; sections A with verses 5 and 9
        // and B with verse 12 give [5, 9, 12].
        List<Integer> verseSeqNos = new ArrayList<>();
        for (SectionVerseMap sectionVerseMap : favorites) {
            for (Verses verse : sectionVerseMap.getVerses()) {
                verseSeqNos.add(verse.vSeqNo);
            }
        }
        // Appends to the collections returned by appDataManager's getters, so this relies on those
        // being its live, mutable collections.
        appDataManager.getFavoriteVSeqNos().addAll(verseSeqNos);
        appDataManager.getFavoritesData().addAll(favorites);

        // Unlike the other reloads, this runs synchronously on the calling thread and rebuilds
        // items from the snapshot alone.
        reloadItems(favorites);
        adapter.updateDataSet(items);
        notifySiblingFragments(1, true);

        dbHelper.markAsFavorite(verseSeqNos, UUID);
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // Always reports the click as handled, even while clicks are disabled, and header clicks
        // do nothing.
        if (isClickDisabled()) return true;

        int verseSeqNo, headerItemId;
        boolean isAudioAvailable;
        List<VerseIdMap> verseIdMaps;

        IFlexible item = adapter.getItem(position);
        if (item instanceof FavoriteChildModel) {
            FavoriteChildModel childItem = ((FavoriteChildModel) item);
            verseSeqNo = childItem.getVerses().vSeqNo;
            headerItemId = childItem.getHeader().getSection().sSeqNo;
            // A plain row tap opens the reader without navigating to playback, though a play mode
            // 1 playlist is still attached.
            isAudioAvailable = false;

            verseIdMaps = buildVerseIdMaps();

            PlayList playList = buildPlayList(verseSeqNo);
            playList.setPlayMode(1);

            openReader(verseSeqNo, headerItemId, isAudioAvailable, verseIdMaps, playList);
        }

        return true;
    }

    private void openReader(int verseSeqNo, int headerItemId, boolean isAudioAvailable, List<VerseIdMap> maps, PlayList playList) {
        // Registers the verse with appDataManager unless it is already there, before the reader
        // opens.
        appDataManager.pushCurrentVerseIfNotExists(verseSeqNo, headerItemId, maps);

        ReaderBundleData bundleData = new ReaderBundleData();
        bundleData.setNavigateToPlay(isAudioAvailable);
        bundleData.setHeaderItemId(headerItemId);
        bundleData.setSequenceNo(verseSeqNo);
        ExpandableItemBundleData expandableItemBundleData = new ExpandableItemBundleData();
        expandableItemBundleData.setTitle("favourites");
        expandableItemBundleData.setExpanded(true);
        bundleData.setExpandableItemData(expandableItemBundleData);

        bundleData.setReference(AppConstants.getAccessedFrom("favourites"));

        // Enable Continue Reading shortcut if necessary.
        boolean isLastShownInList = ReadingState.isLastShowInList(verseSeqNo);
        if (isLastShownInList) {
            bundleData.setContinueReading(ReadingState.generateContinueReading(ReadingState.getLastShowInList()));
        }

        // The playlist and the id maps are attached only when non-empty; maps itself must not be
        // null.
        if (playList.getSongs() != null && !playList.getSongs().isEmpty()) {
            bundleData.setPlayList(playList);
        }

        if (!maps.isEmpty()) {
            bundleData.setVerseIdMaps(maps);
        }

        Map<String, String> params = new HashMap<>();
        params.put("from", ListOfVersesTab.FAVORITES.value());
        params.put("vseqno", String.valueOf(verseSeqNo));
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("audio ", String.valueOf(isAudioAvailable));
        ((BaseActivity) getActivity()).logFlurryEvent("reader_open", params);

        // Request code 12 is what onActivityResult matches to recognise the reader's return.
        startActivityForResult(ReaderActivity.createIntent(getContext(), bundleData), 12);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        // Records the verse as last read under "favourites", which handleArguments and
        // findLastReadPosition read back later.
        ReadingState.setLastReadVerse(verseSeqNo, headerItemId, "favourites");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a reader result with RESULT_OK is handled; cancelled returns are ignored.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            onReaderResult(data);
        }
    }

    protected void onReaderResult(Intent data) {
        // Expects data to carry the reader bundle; the last-read verse is moved to wherever the
        // reader ended.
        refreshSiblingFragments(data);
        ReaderBundleData bundleData = data.getParcelableExtra("reader_bundle_data");
        ReadingState.setLastReadVerse(bundleData.getSequenceNo(), bundleData.getHeaderItemId(), "favourites");
        handleReaderResult(bundleData);
    }

    private void handleReaderResult(ReaderBundleData bundleData) {
        // A favourite change reloads the list, scrolling only if the verse changed; otherwise each
        // flag notifies siblings on its own and the list scrolls back to the last-read header.
        if (bundleData.getFavouriteChanged()) {
            reloadAndScroll(bundleData.getVerseChanged());
            notifySiblingFragments(1, false);
        } else {
            if (bundleData.getMarkedAsRead()) {
                notifySiblingFragments(2, true);
            }

            if (bundleData.getReadingPlanChanged()) {
                notifySiblingFragments(4, true);
            }

            onTabRefreshed(ReadingState.getLastReadHeaderItemId(), true);
        }
    }

    @Override
    protected void onSectionChanged(int position) {
        // Only position 1 triggers a reload here, and that reload does not scroll.
        if (position == 1) {
            reloadAndScroll(false);
        }
    }

    private void reloadAndScroll(boolean scroll) {
        Subscription subscription = Observable.<List<SectionVerseMap>>just(appDataManager.getFavoritesData())
                .map(this::reloadItems)
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(sectionVerseMaps -> {
                    // The scroll runs after the new data is in the adapter so the last-read
                    // position is looked up in the updated list.
                    adapter.updateDataSet(sectionVerseMaps);
                    if (scroll) scrollToLastRead();
                }, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    /**
     * Returns -1 when nothing is loaded or no child matches ReadingState's last-read verse under
     * "favourites" for its header.
     */
    private int findLastReadPosition() {
        int position = -1;
        if (items == null || items.isEmpty()) return position;

        headerSearch: for (IFlexible item : items) {
            if (!(item instanceof FavoriteHeaderModel)) continue;
            FavoriteHeaderModel headerItem = (FavoriteHeaderModel) item;
            int headerItemId = headerItem.getSection().sSeqNo;

            List<IFlexible> children = headerItem.getSubItems();
            if (children == null || children.isEmpty()) continue;

            for (IFlexible child : children) {
                if (!(child instanceof FavoriteChildModel)) continue;
                int verseSeqNo = ((FavoriteChildModel) child).getVerses().vSeqNo;
                boolean isLastReadVerse = ReadingState.isLastReadVerse(verseSeqNo, headerItemId, "favourites");
                if (!isLastReadVerse) continue;
                // The global adapter position counts the displayed headers and expanded children,
                // so it can differ from an index in items.
                position = adapter.getGlobalPositionOf(child);
                break headerSearch;
            }
        }

        return position;
    }

    /**
     * Builds one map per header in display order, listing its verses' sequence numbers; headers 3
     * (verses 7, 8) and 5 (verse 2) give [{3: [7, 8]}, {5: [2]}], and a header with no children
     * still yields an empty entry.
     */
    private List<VerseIdMap> buildVerseIdMaps() {
        List<VerseIdMap> maps = new ArrayList<>();

        for (IFlexible item : items) {
            if (!(item instanceof FavoriteHeaderModel)) continue;
            FavoriteHeaderModel headerItem = (FavoriteHeaderModel) item;
            VerseIdMap idMap = new VerseIdMap();
            idMap.setHeaderItemId(headerItem.getSection().sSeqNo);

            for (IFlexible child : headerItem.getSubItems()) {
                if (!(child instanceof FavoriteChildModel)) continue;
                idMap.getVerses().add(((FavoriteChildModel) child).getVerses().vSeqNo);
            }

            maps.add(idMap);
        }

        return maps;
    }

    /**
     * Collects only verses with audio, in display order across all headers, into both the id list
     * and the songs.
     */
    private PlayList buildPlayList(int vSeqNo) {
        List<Integer> playListIds = new ArrayList<>();
        PlayList playList = new PlayList(playListIds);
        for (IFlexible item : items) {
            if (!(item instanceof FavoriteHeaderModel)) continue;
            FavoriteHeaderModel headerItem = (FavoriteHeaderModel) item;
            for (IFlexible child : headerItem.getSubItems()) {
                if (!(child instanceof FavoriteChildModel)) continue;
                Verses verse = ((FavoriteChildModel) child).getVerses();
                if (verse.isAudioAvailable) {
                    playListIds.add(verse.vSeqNo);
                    playList.addSong(new Song(verse.vSeqNo, verse.vsName));
                }
            }
        }

        // The playing index is the target's place among the audio verses: with audio verses 4, 9
        // and 15, vSeqNo 9 gives 1, and a verse without audio gives -1.
        int playingIndex = playListIds.indexOf(vSeqNo);
        playList.setPlayingIndex(playingIndex);
        return playList;
    }
}
