/*
 * Shows subjects as expandable sticky headers, each holding section title rows and verse rows, and
 * opens the reader, playback or downloads for them. onActivityCreated sets up the adapter and
 * loads subject data in the background. buildItems turns that data into headers with child rows
 * inside the shared items list, and then the main thread shows it and applies the arguments or the
 * saved reading state. Verse clicks and play actions go through openReader, which records the
 * last-read verse and starts ReaderActivity with request code 11. Its result returns through
 * onActivityResult to refresh the sibling tabs and re-expand the last-read header. Download-all
 * stores selectedSubject, checks storage permission under request code 12 and queues a download
 * before starting DownloaderService.
 */
package org.talleria.vma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.state.ReadingState;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.mapping.VerseIdMap;
import com.library.download.DownloadQueueModel;
import com.library.keys.ListOfVersesTab;
import com.library.model.PlayList;
import com.library.util.common.AppConstants;
import com.library.util.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.dialog.DownloadOptionsMenu;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.subject.SubjectChild;
import org.talleria.vma.model.subject.SubjectHeader;
import org.talleria.vma.model.subject.SubjectTitleHeader;
import org.talleria.vma.service.DownloaderService;

import timber.log.Timber;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SubjectsFragment extends BaseVerseListFragment implements FlexibleAdapter.OnItemClickListener,
        DownloadOptionsMenu.DownloadOptionsListener<Subject> {

    private final PermissionChecker permissionUtils = General.getInstance().getAppComponent()
            .providePermissionUtils();
    @BindView(R.id.recycler_subjects)
    RecyclerView recyclerSubjects;
    Unbinder unbinder;
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private FlexibleAdapter<IFlexible> adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds only SubjectHeader items, with title and verse rows as their sub items; buildItems
     * refills it in place, and the adapter and every scroll or refresh helper work on this same
     * instance.
     */
    private List<IFlexible> items;
    /**
     * Written by onDownloadAll and read by startDownloadService, either straight away or after the
     * permission result arrives.
     */
    private Subject selectedSubject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subjects, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created with whatever items holds at this point, which is null on a fresh
        // fragment until the load below calls updateDataSet.
        setupAdapter();
        // On restore the adapter state comes from the bundle; the items are loaded again only when
        // the kept fragment holds none.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState == null || items == null) {
            items = new ArrayList<>();
            // Observable.just evaluates getSubjectsData() eagerly on the calling thread; only the
            // map to buildItems runs on the new thread, and the result is delivered on the main
            // thread.
            Subscription subscription = Observable.just(appDataManager.getSubjectsData())
                    .map(this::buildItems)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        // The emitted list is the items field itself, because buildItems returns
                        // it; openFromArguments runs only after the rows exist, so its position
                        // lookups can succeed.
                        adapter.updateDataSet(items);
                        openFromArguments();
                    }, Throwable::printStackTrace);
            // Kept in the subscriptions collection inherited from the base fragment.
            subscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Initializes the adapter
     */
    public void setupAdapter() {
        adapter = new FlexibleAdapter<>(items, this, true);
        adapter.addListener(this);
        // Auto-collapse means expanding one subject closes any other open subject, so at most one
        // header shows its rows at a time.
        adapter.setAutoCollapseOnExpand(true)
                .setAutoScrollOnExpand(true)
                .setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true)
                .setAnimationOnForwardScrolling(true);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerSubjects.setLayoutManager(layoutManager);
        recyclerSubjects.setAdapter(adapter);
        recyclerSubjects.setHasFixedSize(true);
        recyclerSubjects.setItemAnimator(new DefaultItemAnimator());

        adapter.setLongPressDragEnabled(false)
                .setHandleDragEnabled(false)
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void onTabSelected(int position) {
        // The adapter is null until onActivityCreated has run, so tab events that arrive earlier
        // are ignored.
        if (adapter != null) {
            scrollToCurrentVerse();
        }
    }

    /**
     * Finds the last-read row, which may expand its header, then waits 500 ms before reading the
     * visible range. It returns early when the row is strictly inside that range. Otherwise it
     * overshoots by two rows past the distance: with firstPos 10, lastPos 18 and position 3,
     * count1 is 7 and it scrolls to 10 - 9 = 1; with position 25, count2 is 7 and it scrolls to 18
     * + 9 = 27.
     */
    private void scrollToCurrentVerse() {
        if (layoutManager == null) return;
        final int position[] = new int[]{findLastReadPosition()};
        if (position[0] == -1) return;
        handler.postDelayed(() -> {
            int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
            if (position[0] > firstPos && position[0] < lastPos) return;
            int count1 = Math.abs(position[0] - firstPos);
            int count2 = Math.abs(lastPos - position[0]);
            // A row above the view does not scroll when firstPos is 0 or 1.
            if (position[0] <= firstPos && firstPos > 1) {
                layoutManager.scrollToPosition(firstPos - (count1 + 2));
            } else if (position[0] >= lastPos) {
                layoutManager.scrollToPosition(lastPos + (count2 + 2));
            }
        }, 500);
    }

    @Override
    public void onTabRefreshed(int headerItemId, boolean scrollTo) {
        if (items == null || items.isEmpty()) return;
        // Only headers whose subjectID equals headerItemId pass, and takeFirst stops at the first
        // one; when none matches, only onCompleted runs and the list is left unchanged.
        Subscription subscription = Observable.from(items).filter(item -> item instanceof SubjectHeader)
                .takeFirst(item -> ((SubjectHeader) item).getSubject().subjectID == headerItemId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object o) {
                        selectHeader((IFlexible) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void selectHeader(IFlexible item) {
                        if (adapter == null || items == null) return;
                        // Every header is collapsed first and then only the target is marked
                        // expanded; updateDataSet redraws the list so the target's rows appear.
                        adapter.collapseAll();
                        SubjectHeader swx = (SubjectHeader) item;
                        swx.setExpanded(true);
                        adapter.updateDataSet(items);
                        if (scrollTo) {
                            scrollToCurrentVerse();
                        } else {
                            // items holds only headers, and every earlier header is collapsed, so
                            // the header's index in items matches its row in the list.
                            recyclerSubjects.smoothScrollToPosition(items.indexOf(swx));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onSectionChanged(int dataUpdateType) {
        // Only update type 1 redraws the list; any other value is ignored here.
        switch (dataUpdateType) {
            case 1:
                adapter.updateDataSet(items);
                break;
        }
    }

    private void restoreReaderState(ReaderBundleData readerBundleData) {
        adapter.updateDataSet(items);
        // Each changed flag sends its own code (1, 2 or 4) to the sibling tabs, so several codes
        // can go out for one reader result.
        if (readerBundleData.getFavouriteChanged()) {
            notifySiblingFragments(1, true);
        }
        if (readerBundleData.getMarkedAsRead()) {
            notifySiblingFragments(2, true);
        }
        if (readerBundleData.getReadingPlanChanged()) {
            notifySiblingFragments(4, true);
        }
        onTabRefreshed(ReadingState.getLastReadHeaderItemId(),
                true); // scroll to selected header
    }

    /**
     * Walks each header's SubjectChild rows and returns the adapter position of the first verse
     * that ReadingState reports as last read under "subjects" for that subject id. It returns -1
     * when the list is empty or no verse matches. If the matching header is collapsed, it first
     * closes the other open headers and expands this one, so the returned position refers to a
     * visible row.
     */
    private int findLastReadPosition() {
        if (items == null || items.isEmpty()) return -1;
        for (IFlexible item : items) {
            if (!(item instanceof SubjectHeader)) continue;
            SubjectHeader swx = (SubjectHeader) item;
            int subjectId = swx.getSubject().subjectID;
            List<IFlexible> children = swx.getSubItems();
            if (children == null || children.isEmpty()) continue;
            for (IFlexible itemz : children) {
                if (!(itemz instanceof SubjectChild)) continue;
                SubjectChild swy = (SubjectChild) itemz;
                Verses versez = swy.getVerse();
                if (ReadingState.isLastReadVerse(versez.vSeqNo, subjectId, "subjects")) {
                    if (!swx.isExpanded()) {
                        // collapse any expanded headers in the list
                        for (IFlexible parentItem : adapter.getExpandedItems()) {
                            if (!(parentItem instanceof eu.davidea.flexibleadapter.items.IExpandable)) continue;
                            ((eu.davidea.flexibleadapter.items.IExpandable) parentItem).setExpanded(false);
                        }
                        swx.setExpanded(true);
                        adapter.updateDataSet(items);
                    }
                    // The position is read after updateDataSet, so the child row already exists in
                    // the adapter.
                    return adapter.getGlobalPositionOf(itemz);
                }
            }
        }
        return -1;
    }

    /**
     * This method will be called when favourite item is selected.
     */
    public void toggleFavorite(Verses itemz) {
        // The new state is the inverse of the stored one, e.g. a verse that is not a favourite
        // becomes one; the redraw below refreshes its icon.
        boolean isFavorite = !appDataManager.isFavorite(itemz.vSeqNo);
        setFavourite(itemz, isFavorite, true);
        adapter.updateDataSet(items);
    }

    /**
     * Without reader_bundle_data, it reopens the last-read header only when the saved screen tag
     * is "subjects". With a bundle, it acts only when the bundle comes from continue-reading, its
     * title equals "subjects" ignoring case, and its header id is not -1. For example, a bundle
     * with fromContinueReading true, title "Subjects" and header id 7 calls onTabRefreshed(7,
     * true).
     */
    private void openFromArguments() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("reader_bundle_data")) {
            String lastScreenStateTag = ReadingState.getCurrentScreen();
            if (!TextUtils.isEmpty(lastScreenStateTag) && lastScreenStateTag.equalsIgnoreCase("subjects")) {
                // scroll to last read header item
                // scroll to last read verse item
                onTabRefreshed(ReadingState.getLastReadHeaderItemId(), true);
            }
            return;
        }
        ReaderBundleData readerBundleData = args.getParcelable("reader_bundle_data");
        boolean fromContinueReading = readerBundleData.getFromContinueReading();
        String tabName = readerBundleData.getExpandableItemData()
                .getTitle();
        if (!fromContinueReading || TextUtils.isEmpty(tabName) || !tabName.equalsIgnoreCase("subjects"))
            return;
        int headerItemId = readerBundleData.getHeaderItemId();
        if (headerItemId == -1) return;
        onTabRefreshed(headerItemId, true);
    }

    /**
     * Runs on the loader thread; it clears and refills the shared list and returns that same
     * instance, not a copy.
     */
    private synchronized List<IFlexible> buildItems(Map<Subject, List<SectionVerseMap>> subjectsMap) {
        items.clear();
        addHeadersAndChildren(subjectsMap);
        return items;
    }

    private void addHeadersAndChildren(Map<Subject, List<SectionVerseMap>> subjectsMap) {
        // Headers appear in the map's keySet iteration order.
        for (Subject s : subjectsMap.keySet()) {
            SubjectHeader sHeader = new SubjectHeader(s, this);
            items.add(sHeader);

            // Each SectionVerseMap adds a title row followed by one row per verse under the same
            // header, so a header's sub items mix both kinds and helpers filter for SubjectChild.
            for (SectionVerseMap sectionVerseMap : subjectsMap.get(s)) {
                /* Title */
                sHeader.addSubItem(new SubjectTitleHeader(sectionVerseMap.getSections()));

                List<Verses> verses = sectionVerseMap.getVerses();
                for (Verses v : verses) {
                    // The first callback toggles the verse's favourite state; the second plays
                    // from the adapter position it receives.
                    SubjectChild verseChild = new SubjectChild(v, sHeader, (positionP, itemP) ->
                            toggleFavorite(itemP), (positionQ, itemP) -> playVerseAt(positionQ)); // favourite icon click listener
                    sHeader.addSubItem(verseChild);
                }
            }
        }
    }

    /**
     * Records the verse in the data manager and builds the reader bundle, attaching the play list
     * only when it has songs. It then logs the event and starts ReaderActivity for request code
     * 11.
     */
    private void openReader(int verseSeqNo, int headerItemId, List<VerseIdMap> verseIdMaps, boolean expanded, PlayList playList, boolean playMode) {
        appDataManager.pushCurrentVerseIfNotExists(verseSeqNo, headerItemId, verseIdMaps);
        ReaderBundleData data = new ReaderBundleData();
        data.setSequenceNo(verseSeqNo);
        data.setNavigateToPlay(playMode);
        data.setHeaderItemId(headerItemId);
        data.setReference(AppConstants.getAccessedFrom("subjects"));
        ExpandableItemBundleData ex = new ExpandableItemBundleData();
        ex.setTitle("subjects");
        ex.setExpanded(expanded);
        data.setExpandableItemData(ex);
        // Continue-reading data is attached only when this verse is the last one shown in the
        // list.
        if (ReadingState.isLastShowInList(verseSeqNo)) {
            data.setContinueReading(ReadingState.generateContinueReading(ReadingState.getLastShowInList()));
        }
        if (playList.getSongs() != null && !playList.getSongs().isEmpty()) {
            data.setPlayList(playList);
        }
        data.setVerseIdMaps(verseIdMaps);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("from", ListOfVersesTab.SUBJECTS.value());
        parameters.put("vseqno", String.valueOf(verseSeqNo));
        parameters.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        parameters.put("audio ", String.valueOf(playMode));

        ((BaseActivity) getActivity()).logFlurryEvent("reader_open", parameters);
        Intent intent = ReaderActivity.createIntent(getContext(), data);
        startActivityForResult(intent, 11);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        // Saved after launch, so the next findLastReadPosition locates this verse.
        ReadingState.setLastReadVerse(verseSeqNo, headerItemId, "subjects");
    }

    /**
     * Opens the reader for the clicked verse.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // Only verse rows open the reader; clicks on headers or title rows are still reported as
        // handled by returning true.
        IFlexible iFlowable = adapter.getItem(position);
        if (iFlowable instanceof SubjectChild) {
            SubjectChild child = (SubjectChild) iFlowable;
            SubjectHeader header = child.getHeader();
            int verseSeqNo = child.getVerse().vSeqNo;
            int headerItemId = header.getSubject().subjectID;
            PlayList playList = createPlayList(header, verseSeqNo);
            playList.setPlayMode(1);
            // playVerseAt builds the same bundle and differs only in passing true for the play
            // flag.
            openReader(verseSeqNo, headerItemId, buildVerseIdMaps(header), true, playList, false);
        }
        return true;
    }

    private void playVerseAt(int position) {
        IFlexible iFlowable = adapter.getItem(position);
        if (iFlowable instanceof SubjectChild) {
            SubjectChild child = (SubjectChild) iFlowable;
            SubjectHeader header = child.getHeader();
            int verseSeqNo = child.getVerse().vSeqNo;
            int headerItemId = header.getSubject().subjectID;
            PlayList playList = createPlayList(header, verseSeqNo);
            playList.setPlayMode(1);
            openReader(verseSeqNo, headerItemId, buildVerseIdMaps(header), true, playList, true);
        }
    }

    /**
     * Sibling tabs are refreshed first, then the returned verse becomes the last read, so
     * restoreReaderState expands and scrolls to it.
     */
    protected void onReaderResult(Intent data) {
        refreshSiblingFragments(data);
        ReaderBundleData readerBundleData = data.getParcelableExtra("reader_bundle_data");
        ReadingState.setLastReadVerse(readerBundleData.getSequenceNo(),
                readerBundleData.getHeaderItemId(), "subjects");
        restoreReaderState(readerBundleData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 11 is handled; the intent is then expected to
        // carry reader_bundle_data.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            onReaderResult(data);
        }
    }

    // get the data needed for the play-list

    private PlayList createPlayList(SubjectHeader item, int verseSeqNo) {
        PlayList playList = appDataManager.getPlayList(item.getSubject(), "subjects");
        // indexOf takes an Object, so verseSeqNo is boxed and matched by value, not used as an
        // index; a verse missing from the list gives -1.
        playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(verseSeqNo));
        return playList;
    }

    // collect the verse ids of the SubjectHeader for the reader

    private List<VerseIdMap> buildVerseIdMaps(SubjectHeader item) {
        // One map per call, carrying the subject id and the sequence numbers of the header's verse
        // rows in display order; title rows are skipped.
        VerseIdMap map = new VerseIdMap();
        map.setHeaderItemId(item.getSubject().subjectID);
        for (IFlexible itemz : item.getSubItems()) {
            if (itemz instanceof SubjectChild) {
                map.getVerses().add(((SubjectChild) itemz).getVerse().vSeqNo);
            }
        }
        List<VerseIdMap> verses = new ArrayList<>();
        verses.add(map);
        return verses;
    }

    @Override
    public void onDownloadAll(int position, Subject item) {
        // Connectivity is checked before audio support, and an audio language id of -1 stops with
        // an error message.
        if (!networkUtils.isConnected()) {
            Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tab_name", ListOfVersesTab.SUBJECTS.value());
        parameters.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        parameters.put("Item_name ", item.subjectName);
        ((BaseActivity) getActivity()).logFlurryEvent("verselist_download_all", parameters);
        // Stored before the permission check, so startDownloadService can read it now or after a
        // later grant.
        selectedSubject = item;
        // When this returns false, the download starts only if onRequestPermissionsResult later
        // receives code 12 with the permissions granted.
        if (permissionUtils.checkMissingPermission(this, 12, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startDownloadService();
        }
    }

    @Override
    public void onPlayAll(int position, Subject item) {
        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tab_name", ListOfVersesTab.SUBJECTS.value());
        parameters.put("langid", String.valueOf(item.langID));
        parameters.put("Item_name ", item.subjectName);
        ((BaseActivity) getActivity()).logFlurryEvent("verselist_play_all", parameters);
        // The header's position is used to fetch it, and the reader opens at its first verse with
        // audio, in play mode 3 and with the header's current expansion; if no verse has audio,
        // nothing opens.
        IFlexible iFlowable = adapter.getItem(position);
        if (iFlowable instanceof SubjectHeader) {
            SubjectHeader header = (SubjectHeader) iFlowable;
            int headerItemId = header.getSubject().subjectID;
            for (IFlexible item1 : header.getSubItems()) {
                if (!(item1 instanceof SubjectChild)) continue;
                SubjectChild child = (SubjectChild) item1;
                Verses verses = child.getVerse();
                if (!verses.isAudioAvailable) continue;
                int verseSeqNo = verses.vSeqNo;
                PlayList playListRes = createPlayList(header, verseSeqNo);
                playListRes.setPlayMode(3);
                boolean isExpanded = header.isExpanded();
                openReader(verseSeqNo, headerItemId, buildVerseIdMaps(header), isExpanded, playListRes, true);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            if (permissionUtils.checkGrantResults(grantResults)) {
                startDownloadService();
            }
        }
    }

    /**
     * Queues the selected subject and reads the item's status after addToQueue. Unless that status
     * is 1 or 4, the queue's start index is set to the item's place in the queue. The service is
     * started in every case.
     */
    private void startDownloadService() {
        DownloadQueueModel item = new DownloadQueueModel();
        item.setTypeOfData("subjects");
        item.setHeaderItemId(selectedSubject.subjectID);
        item.setName(selectedSubject.subjectName);
        downloadQueueManager.addToQueue(item);
        int downloadStatus = item.getDownloadStatus();
        if (downloadStatus != 1 &&
                downloadStatus != 4) {
            downloadQueueManager.setStartIndex(downloadQueueManager.getDownloadsInQueue().indexOf(item));
        }
        Intent intent = new Intent(getContext(), DownloaderService.class);
        getContext().startService(intent);
    }
}
