/*
 * Shows sections of verses as an expandable list of headers with verse rows, loaded from the app
 * database on a background thread into the sections list that the adapter displays. Row taps, row
 * play controls, a header's play-all and the floating menu's last-read and last-visited actions
 * all end in openReader, which packs a ReaderBundleData and starts the reader for a result. That
 * result updates the last-read verse, tells sibling fragments what changed and re-expands the
 * matching header. Expansion and scrolling go through onTabRefreshed, findLastReadPosition and
 * scrollToTarget, which need sections to be filled first. Section audio downloads are queued after
 * a storage-permission check and run by DownloaderService.
 */
package org.talleria.vma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.state.ReadingState;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.mapping.VerseIdMap;
import com.library.db.table.mapping.VersesStatistics;
import com.library.download.DownloadQueueModel;
import com.library.keys.ListOfVersesTab;
import com.library.model.PlayList;
import com.library.ui.callback.DialogButtonListener;
import com.library.util.common.AppConstants;
import com.library.util.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.listeners.OptionMenuListener;
import org.talleria.vma.dialog.DownloadOptionsMenu;
import org.talleria.vma.dialog.SectionFloatingMenu;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.section.SectionChild;
import org.talleria.vma.model.section.SectionHeader;
import org.talleria.vma.service.DownloaderService;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Serves as the adapter's item-click listener and as the listener for the floating menu and for
 * the per-section download and play-all options.
 */
public class SectionsFragment extends BaseVerseListFragment
        implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener, OptionMenuListener,
        DownloadOptionsMenu.DownloadOptionsListener<Sections>,
        SectionFloatingMenu.FloatingMenuListener {

    @BindView(R.id.recycler_section)
    RecyclerView recyclerSection;
    /**
     * Created in setUpRecycler and refreshed with updateDataSet(sections) after favourite,
     * read-state or expansion changes.
     */
    private eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> adapter;
    /**
     * Holds only SectionHeader items; each header carries its SectionChild rows as sub-items.
     * buildItems fills it on a background thread, and the main thread reads it.
     */
    private List<eu.davidea.flexibleadapter.items.IFlexible> sections;
    private LinearLayoutManager layoutManager;
    /**
     * Kept across the asynchronous permission request so that startDownload knows which section to
     * queue.
     */
    private Sections sectionToDownload;
    private SectionFloatingMenu floatingMenu;
    private UserDatabaseHelper userDatabase;
    private final PermissionChecker permissionUtils = General.getInstance().getAppComponent().providePermissionUtils();
    /**
     * Built from sections the first time a reader or playback needs it, then reused for every
     * later launch.
     */
    private final List<VerseIdMap> verseIdMaps = new ArrayList<>();
    /**
     * Released in onDestroyView, which clears the bound recycler view.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sections, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpRecycler();

        // The adapter exists at this point because setUpRecycler ran just above.
        if (savedInstanceState != null && adapter != null) {
            // Restore the saved adapter state.
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        // The list is rebuilt from the database rather than restored whenever there is no saved
        // state or this instance has no list yet.
        if (savedInstanceState == null || sections == null) {
            sections = new ArrayList<>();
            // Load data from database in background
            Subscription subscription = Observable
                    .<List<SectionVerseMap>>just(appDataManager.getSectionsData())
                    .map(this::buildItems)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(newSections -> {
                        if (adapter != null) {
                            adapter.updateDataSet(newSections);
                        }
                        // Runs only after the list is filled, because onTabRefreshed returns early
                        // on an empty list.
                        restoreFromArguments();
                    }, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from a menu that can outlive the view before the bound views are
        // released.
        if (floatingMenu != null) {
            floatingMenu.setFloatingMenuListener((SectionFloatingMenu.FloatingMenuListener) null);
            floatingMenu.setOptionMenuListener((OptionMenuListener) null);
        }
        super.onDestroyView();
        // The generated binding sets recyclerSection to null here.
        unbinder.unbind();
    }

    /**
     * Runs on the background thread from onActivityCreated; synchronized so that two loads cannot
     * clear and fill the list at the same time. It reuses the same list object, so the returned
     * value and the field are one list, which the main thread then passes to updateDataSet.
     */
    private synchronized List<eu.davidea.flexibleadapter.items.IFlexible> buildItems(List<SectionVerseMap> newSections) {
        if (sections == null) {
            sections = new ArrayList<>();
        }

        sections.clear();
        addSections(newSections);

        return sections;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the adapter state across configuration changes.
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Only verse rows open the reader, with audio off and the header expanded; any other item is
     * ignored.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // Handle item click here.
        if (adapter == null) {
            return true;
        }
        eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
        if (item instanceof SectionChild) {
            SectionChild sectionChild = (SectionChild) item;
            SectionHeader header = sectionChild.getHeader();
            int vSeqId = sectionChild.getVerse().vSeqNo;
            int headerSeqId = header.getSection().sSeqNo;
            // Selects the tapped verse in the global playlist before the reader opens.
            PlayList playList = selectPlayingVerse(vSeqId);
            playList.setPlayMode(1);
            openReader(vSeqId, headerSeqId, playList, false, true);
        }
        return true;
    }

    /**
     * Collects the reader's launch data: source tag, verse and header sequence numbers, expansion
     * state, optional continue-reading data, the per-header verse maps and the playlist. It then
     * logs an event, starts the reader and records the verse as last read. Every path that opens
     * the reader passes through here, so any change to the bundle affects all of them.
     */
    private void openReader(int vSeqNo, int headerSeqNo, PlayList globalPlayList, boolean isAudioON, boolean isExpanded) {
        ReaderBundleData readerBundleData = new ReaderBundleData();
        readerBundleData.setNavigateToPlay(isAudioON); //sound on

        readerBundleData.setReference(AppConstants.getAccessedFrom("sections"));
        readerBundleData.setSequenceNo(vSeqNo);
        readerBundleData.setHeaderItemId(headerSeqNo);

        ExpandableItemBundleData expandableItemBundleData = new ExpandableItemBundleData();
        expandableItemBundleData.setTitle("sections");
        expandableItemBundleData.setExpanded(isExpanded);

        readerBundleData.setExpandableItemData(expandableItemBundleData);

        // Matches only when this verse is the last-shown entry that onLastVisitedRequested stores,
        // so only that path adds continue-reading data.
        boolean isLastRead = ReadingState.isLastShowInList(vSeqNo);
        if (isLastRead) {
            // It was last read verse before app was closed
            readerBundleData.setContinueReading(ReadingState.generateContinueReading(ReadingState.getLastShowInList()));
        }
        if (verseIdMaps.isEmpty()) {
            verseIdMaps.addAll(buildVerseIdMaps());
        }
        appDataManager.pushCurrentVerseIfNotExists(vSeqNo, headerSeqNo, verseIdMaps);

        readerBundleData.setVerseIdMaps(verseIdMaps);

        // Adding Global Play List
        if (globalPlayList.getSongs() != null && !globalPlayList.getSongs().isEmpty()) {
            readerBundleData.setPlayList(globalPlayList);
        }
        Map<String, String> flurryParams = new HashMap<>();
        flurryParams.put("from", ListOfVersesTab.SECTION.value());
        flurryParams.put("vseqno", String.valueOf(vSeqNo));
        flurryParams.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        flurryParams.put("audio ", String.valueOf(isAudioON));
        ((BaseActivity) getActivity()).logFlurryEvent(
                "reader_open", flurryParams);

        // Request code 11 is what onActivityResult checks for before handling the reader's result.
        startActivityForResult(ReaderActivity.createIntent(getContext(), readerBundleData), 11);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

        // Recorded with the "sections" tag, which findLastReadPosition matches when it looks for
        // the row.
        ReadingState.setLastReadVerse(vSeqNo, headerSeqNo, "sections");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reader return is handled; a cancelled reader leaves the list as it
        // was.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            onReaderResult(data);
        }
    }

    /**
     * Expects the reader to return its bundle under "reader_bundle_data". The last-read verse is
     * updated to where the reader stopped before restoreReadState, so the header that is
     * re-expanded and scrolled to is the one the user ended on.
     */
    protected void onReaderResult(Intent data) {
        refreshSiblingFragments(data);

        ReaderBundleData bundleData = data.getParcelableExtra("reader_bundle_data");
        ReadingState.setLastReadVerse(bundleData.getSequenceNo(), bundleData.getHeaderItemId(), "sections");
        restoreReadState(bundleData);
    }

    private void restoreReadState(ReaderBundleData bundleData) {

        if (adapter == null) {
            return;
        }

        // Rebinds first so that rows show any state changed in the reader, then forwards each
        // changed flag to sibling fragments.
        adapter.updateDataSet(sections);

        if (bundleData.getFavouriteChanged()) {
            //Favorite updated
            notifySiblingFragments(1, true);
        }

        if (bundleData.getMarkedAsRead()) {
            //Read state updated
            notifySiblingFragments(2, true);

        }

        if (bundleData.getReadingPlanChanged()) {
            //Reading plans updated
            notifySiblingFragments(4, true);
        }


        // Expand the header of the last read verse
        onTabRefreshed(ReadingState.getLastReadHeaderItemId(), true);
    }

    /**
     * Ensures the target item is always visible.
     */
    private void scrollToTarget() {
        if (layoutManager == null) {
            return;
        }
        // Held in a one-element array so that the delayed lambda can read it. findLastReadPosition
        // may also expand the target header and rebind the list as a side effect.
        final int[] position = {findLastReadPosition()};

        if (position[0] == -1) {
            return;
        }
        // The 500 ms delay lets any expansion lay out before the visible range is read.
        handler.postDelayed(() -> {
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            // Only a target strictly between the fully visible ends counts as visible; a target
            // equal to first or last still scrolls.
            if (position[0] > first && position[0] < last) {
                // Don't move if visible
                return;
            }
            // Scrolls two rows past the target, measured from the nearer edge. Example: first 5,
            // last 10, target 20 gives off 10 and scrolls to 22; target 2 gives offset 3 and
            // scrolls to 0.
            int offset = Math.abs(position[0] - first);
            int off = Math.abs(last - position[0]);
            if (position[0] <= first) {
                layoutManager.scrollToPosition(first - (offset + 2));
            } else if (position[0] >= last) {
                layoutManager.scrollToPosition(last + (off + 2));
            }
        }, 500);
    }

    @Override
    public void onTabSelected(int position) {
        if (adapter != null) {
            // Re-centres the last-read verse each time this tab is shown.
            scrollToTarget();
        }
    }


    @Override
    protected void onSectionChanged(int mode) {
        // Modes 1, 2 and 4 are the ones this fragment sends for favourite, read and reading-plan
        // changes; each only rebinds the list, and other modes are ignored.
        switch (mode) {
            case 1:
            case 2:
            case 4:
                if (adapter != null) {
                    adapter.updateDataSet(sections);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewClicked(View view) {
        if (!isAdded()) {
            return;
        }

        // Acts as a toggle: a showing menu is dismissed, otherwise a new menu is anchored to the
        // tapped view and the view's icon changes to close.
        if (floatingMenu != null && floatingMenu.isShowing()) {
            floatingMenu.dismiss();
        } else {
            floatingMenu = new SectionFloatingMenu(getActivity(), view, this, this);
            if (view instanceof TextView) {
                ((TextView) view).setText(R.string.icon_close);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses any open floating menu when the configuration changes.
        if (floatingMenu != null && floatingMenu.isShowing()) {
            floatingMenu.dismiss();
        }
    }

    /**
     * Looks up the current user's database in the cache by user id, then builds the adapter over
     * sections. On first creation sections is still null here and is filled later through
     * updateDataSet.
     */
    public void setUpRecycler() {
        int userId = resourceProvider.getInteger("current_user_id");
        userDatabase = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId));
        eu.davidea.flexibleadapter.FlexibleAdapter.useTag("SectionsFragment");
        adapter = new eu.davidea.flexibleadapter.FlexibleAdapter<>(sections, this, true);
        adapter.addListener(this);
        // With auto-collapse on, expanding one header collapses any other, so at most one section
        // is open at a time.
        adapter.setAutoCollapseOnExpand(true)
                .setAutoScrollOnExpand(true)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true)
                .setAnimationOnForwardScrolling(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerSection.setLayoutManager(layoutManager);
        recyclerSection.setAdapter(adapter);
        recyclerSection.setHasFixedSize(true);
        recyclerSection.setItemAnimator(new DefaultItemAnimator());
        // Drag is disabled and headers stay sticky while their rows scroll.
        adapter.setLongPressDragEnabled(false)
                .setHandleDragEnabled(false)
                .setDisplayHeadersAtStartUp(true)
                .setAutoScrollOnExpand(true)
                .setStickyHeaders(true);
    }

    /**
     * Called after the list loads. When the arguments carry a continue-reading bundle that came
     * from "sections", it expands that bundle's header; otherwise it expands the last-read header
     * only if ReadingState records this screen as current.
     */
    protected void restoreFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("reader_bundle_data")) {
            ReaderBundleData readerBundleData = (ReaderBundleData) bundle.getParcelable("reader_bundle_data");
            boolean isContinuesReading = readerBundleData != null && readerBundleData.getFromContinueReading();
            // readerBundleData is dereferenced even when null, and it needs
            // getExpandableItemData to be set.
            String viewedFrom = readerBundleData.getExpandableItemData().getTitle();
            if (isContinuesReading && !TextUtils.isEmpty(viewedFrom) &&
                    viewedFrom.equalsIgnoreCase("sections")) {
                int headerSeqNo = readerBundleData.getHeaderItemId();
                // A header id of -1 means there is no header to expand.
                if (headerSeqNo == -1) {
                    return;
                }
                onTabRefreshed(headerSeqNo, true);
            }
        } else {
            String viewedFrom = ReadingState.getCurrentScreen();
            if (!TextUtils.isEmpty(viewedFrom) && viewedFrom.equalsIgnoreCase("sections")) {
                onTabRefreshed(ReadingState.getLastReadHeaderItemId(), true);
            }
        }
    }

    /**
     * Returns the adapter position of the row that ReadingState marks as last read under
     * "sections", or -1 when there is no adapter, no data or no match.
     */
    private int findLastReadPosition() {
        if (adapter == null) {
            return -1;
        }
        if (sections == null || sections.isEmpty()) {
            return -1;
        }
        int sectionHeaderPosition;
        for (eu.davidea.flexibleadapter.items.IFlexible item : sections) {
            if (!(item instanceof SectionHeader)) {
                continue;
            }
            SectionHeader header = (SectionHeader) item;
            int currentHeader = header.getSection().sSeqNo;
            List<eu.davidea.flexibleadapter.items.IFlexible> children = header.getSubItems();
            if (children == null || children.isEmpty()) {
                continue;
            }
            for (eu.davidea.flexibleadapter.items.IFlexible child : children) {
                if (!(child instanceof SectionChild)) {
                    continue;
                }
                SectionChild verses = (SectionChild) child;

                if (ReadingState.isLastReadVerse(verses.getVerse().vSeqNo, currentHeader, "sections")) {

                    // A collapsed header's rows have no adapter position, so every expanded item
                    // is collapsed, this header is expanded and the list is rebound before the
                    // lookup.
                    if (!header.isExpanded()) {
                        // Collapse all expandable items
                        for (eu.davidea.flexibleadapter.items.IFlexible resetItem : adapter.getExpandedItems()) {
                            if (resetItem instanceof eu.davidea.flexibleadapter.items.IExpandable) {
                                ((eu.davidea.flexibleadapter.items.IExpandable) resetItem).setExpanded(false);
                            }
                        }
                        // Expand the current header
                        header.setExpanded(true);
                        // Now update the list
                        adapter.updateDataSet(sections);
                    }
                    // This is the position in the adapter's flattened list, which counts headers
                    // and expanded rows.
                    sectionHeaderPosition = adapter.getGlobalPositionOf(child);
                    return sectionHeaderPosition;
                }
            }
        }
        return -1;
    }

    @Override
    public void onTabRefreshed(final int headerId, final boolean immediately) {

        if (sections == null || sections.isEmpty()) {
            return;
        }
        // Finds the first header whose sSeqNo equals headerId, off the main thread. If none
        // matches, the stream completes without onNext and nothing changes.
        Subscription subscription = Observable
                .from(sections)
                .filter(item -> item instanceof SectionHeader)
                .takeFirst(sectionHeader -> ((SectionHeader) sectionHeader).getSection().sSeqNo == headerId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        showHeader((eu.davidea.flexibleadapter.items.IFlexible) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void showHeader(final eu.davidea.flexibleadapter.items.IFlexible item) {

                        if (adapter == null || sections == null) {
                            return;
                        }
                        // Collapses every header so that only the target is open after the rebind.
                        adapter.collapseAll();
                        SectionHeader header = (SectionHeader) item;
                        // Expand the header
                        header.setExpanded(true);
                        // Show changes to the user
                        adapter.updateDataSet(sections);

                        // Immediate mode scrolls to the last-read verse row; otherwise it
                        // smooth-scrolls to the header's index in sections, which counts headers
                        // only.
                        if (immediately) {
                            scrollToTarget();
                        } else {
                            recyclerSection.smoothScrollToPosition(sections.indexOf(header));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void addSections(List<SectionVerseMap> newSections) {

        // Adds one header per map entry, in the order the database returned them.
        for (SectionVerseMap sectionVerseMap : newSections) {
            addHeader(sectionVerseMap);
        }
    }

    /**
     * Adds a Section at last position.
     *
     * @param sectionVerseMap The Section to be added.
     */
    private void addHeader(SectionVerseMap sectionVerseMap) {
        // Each row gets two callbacks: one toggles the favourite for its verse, and one plays the
        // verse at the adapter position the row reports.
        SectionHeader header = new SectionHeader(sectionVerseMap.getSections(), this);
        sections.add(header);
        List<Verses> verses = sectionVerseMap.getVerses();
        for (Verses verse : verses) {
            header.addChild(new SectionChild(verse, header, (position, item) -> toggleFavorite(item),
                    (position, item) -> playVerse(position)));
        }
    }

    /**
     *
     * @param position a position of SectionChild object to play song.
     */
    private void playVerse(int position) {
        if (adapter == null) {
            return;
        }
        eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
        if (item instanceof SectionChild) {
            SectionChild sectionChild = (SectionChild) item;
            SectionHeader header = sectionChild.getHeader();
            int vSeqId = sectionChild.getVerse().vSeqNo;
            int headerSeqId = header.getSection().sSeqNo;
            if (verseIdMaps.isEmpty()) {
                verseIdMaps.addAll(buildVerseIdMaps());
            }
            PlayList playList = selectPlayingVerse(vSeqId);
            playList.setPlayMode(1);
            openReader(vSeqId, headerSeqId, playList, true, true);
        }
    }

    private void toggleFavorite(Verses verses) {
        if (adapter == null) {
            return;
        }
        // Flips the stored flag: a verse that isFavorite reports as favourite is unset, any other
        // is set, and then the list is rebound.
        boolean shouldMarkAsFavorite = !appDataManager.isFavorite(verses.vSeqNo);
        setFavourite(verses, shouldMarkAsFavorite, true);
        adapter.updateDataSet(sections);
    }

    @Override
    public void onDownloadAll(int position, Sections section) {

        // Stops with a toast when offline, before anything is logged or queued.
        if (!networkUtils.isConnected()) {
            Toast.makeText(General.getInstance().getApplicationContext(),
                    translationHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
            return;
        }
        // An audio language id of -1 is treated as having no downloadable audio.
        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("tab_name", ListOfVersesTab.SECTION.value());
        params.put("langid",
                String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("Item_name ", section.sName);

        ((BaseActivity) getActivity()).logFlurryEvent(
                "verselist_download_all", params);

        sectionToDownload = section;

        // When the check returns true, the download starts at once; otherwise the grant result
        // under request code 12 starts it in onRequestPermissionsResult.
        if (permissionUtils.checkMissingPermission(this, 12,
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startDownload();
        }
    }

    private void startDownload() {

        // Queues the section stored in sectionToDownload by its sequence number and name, then
        // starts DownloaderService.
        DownloadQueueModel item = new DownloadQueueModel();
        item.setTypeOfData("sections");
        item.setHeaderItemId(sectionToDownload.sSeqNo);
        item.setName(sectionToDownload.sName);

        downloadQueueManager.addToQueue(item);

        // The status is read after addToQueue, so it reflects whatever the queue set on this item;
        // for any status other than 1 or 4, the queue's start index moves to this item.
        int downloadStatus = item.getDownloadStatus();
        boolean shouldOverrideExisting = downloadStatus == 1 || downloadStatus == 4;
        if (!shouldOverrideExisting) {
            downloadQueueManager.setStartIndex(downloadQueueManager.getDownloadsInQueue().indexOf(item));
        }

        Intent serviceIntent = new Intent(getContext(), DownloaderService.class);
        getContext().startService(serviceIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the download only for this fragment's request code and only when
        // checkGrantResults accepts the results.
        if (requestCode == 12 && permissionUtils.checkGrantResults(grantResults)) {
            startDownload();
        }
    }

    @Override
    public void onPlayAll(int position, Sections sections) {

        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("tab_name", ListOfVersesTab.SECTION.value());
        params.put("langid", String.valueOf(sections.langID));
        params.put("Item_name ", sections.sName);

        ((BaseActivity) getActivity()).logFlurryEvent(
                "verselist_play_all", params);
        eu.davidea.flexibleadapter.items.IFlexible item = adapter.getItem(position);
        if (item instanceof SectionHeader) {
            SectionHeader header = (SectionHeader) item;
            int headerSeqId = header.getSection().sSeqNo;

            // Opens the reader at the first verse that has audio, then stops. If no verse in the
            // section has audio, nothing opens.
            List<eu.davidea.flexibleadapter.items.IFlexible> children = header.getSubItems();
            for (eu.davidea.flexibleadapter.items.IFlexible child : children) {
                if (!(child instanceof SectionChild)) {
                    continue;
                }
                SectionChild sectionChild = (SectionChild) child;
                Verses verses = sectionChild.getVerse();
                if (verses.isAudioAvailable) {
                    int vSeqId = verses.vSeqNo;

                    if (verseIdMaps.isEmpty()) {
                        verseIdMaps.addAll(buildVerseIdMaps());
                    }
                    PlayList playList = selectPlayingVerse(vSeqId);
                    playList.setPlayMode(3);
                    openReader(vSeqId, headerSeqId, playList, true, header.isExpanded());
                    break;
                }
            }
        }
    }

    /**
     * Returns the app-wide playlist with its playing index set to the verse's position in
     * getVersesForPlayList; each caller then sets the play mode.
     */
    private PlayList selectPlayingVerse(int vSeqId) {
        PlayList playList = appDataManager.getGlobalPlayList();
        playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(vSeqId));
        return playList;
    }

    /**
     * Produces one map per header, holding the header's sSeqNo and its verse sequence numbers in
     * row order. Example: header 3 with verses 10 and 11 gives one entry, 3 with [10, 11].
     */
    private List<VerseIdMap> buildVerseIdMaps() {
        List<VerseIdMap> maps = new ArrayList<>();
        for (eu.davidea.flexibleadapter.items.IFlexible item : sections) {
            if (!(item instanceof SectionHeader)) {
                continue;
            }
            SectionHeader header = (SectionHeader) item;
            VerseIdMap verseIdMap = new VerseIdMap();
            verseIdMap.setHeaderItemId(header.getSection().sSeqNo);
            List<eu.davidea.flexibleadapter.items.IFlexible> children = header.getSubItems();
            for (eu.davidea.flexibleadapter.items.IFlexible child : children) {
                if (!(child instanceof SectionChild)) {
                    continue;
                }
                SectionChild sectionChild = (SectionChild) child;
                Verses verses = sectionChild.getVerse();
                verseIdMap.getVerses().add(verses.vSeqNo);
            }
            maps.add(verseIdMap);
        }
        return maps;
    }

    @Override
    public void onRestartRequested() {

        // On confirmation, read verses are cleared in the user database and in the app data
        // manager, then the list is rebound so rows drop their read marks.
        showConfirmationDialog(translationHelper.getUiText().getAlertTitle(),
                translationHelper.getUiText().getSectionRestartWarningMessage(),
                translationHelper.getUiText().getAlertYes(),
                translationHelper.getUiText().getAlertNo(), new DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        userDatabase.clearReadVerses();
                        appDataManager.clearReadVerses();
                        if (adapter != null) {
                            adapter.updateDataSet(sections);
                        }
                    }
                });
    }

    @Override
    public void onLastVisitedRequested() {

        // Shows an error and stops when no last-visited record exists.
        VersesStatistics statistics = userDatabase.getLastVisitedInSections();
        if (statistics == null) {
            showError(translationHelper.getUiText().getSectionLastVisitedNotAvailableMessage());
            return;
        }
        // Storing this as the last-shown entry makes openReader's isLastShowInList check match, so
        // the reader gets continue-reading data.
        ReadingState.setLastShowInList(statistics);
        // viewedFrom holds JSON for a TabInfo, whose id is used as the header sequence number.
        TabInfo tabInfo = gson.fromJson(statistics.viewedFrom, TabInfo.class);
        PlayList playList = selectPlayingVerse(statistics.vSeqNo);
        playList.setPlayMode(1);
        openReader(statistics.vSeqNo, tabInfo.getId(), playList, statistics.audioON, true);

    }

    @Override
    public void onLastReadRequested() {
        // Unlike last-visited, this opens with audio off and does not set the last-shown entry, so
        // no continue-reading data is added.
        VersesStatistics statistics = userDatabase.getLastReadFromStatistics("sections");
        if (statistics == null) {
            showError(translationHelper.getUiText().getSectionLastReadNotAvailableMessage());
            return;
        }
        TabInfo tabInfo = gson.fromJson(statistics.viewedFrom, TabInfo.class);
        PlayList playList = selectPlayingVerse(statistics.vSeqNo);
        playList.setPlayMode(1);
        openReader(statistics.vSeqNo, tabInfo.getId(), playList, false, true);
    }

    @Override
    public void refresh() {
        // Dismisses the menu and resets its anchor's icon to the more-options glyph; it does
        // nothing if no menu has been created.
        if (floatingMenu == null) {
            return;
        }
        floatingMenu.dismiss();
        View view = floatingMenu.getAnchorView();
        if (view instanceof TextView) {
            ((TextView) view).setText(R.string.icon_more_vertical);
        }
    }
}
