/*
 * Shows each reading plan as an expandable header whose children are the plan's verses, built from
 * the map that the app data manager returns and handed to a FlexibleAdapter. Taps on children and
 * option callbacks on headers all end in openReader, which fills a ReaderBundleData and starts the
 * reader for a result; onActivityResult then reloads or redraws the list and selects the last read
 * plan. Reset, delete and set-active work runs in Observables on background threads, and the items
 * list and adapter are updated in the main-thread callback. The items list is shared by the
 * builders, the adapter and the scroll and selection code, so setupRecycler must create the
 * adapter before any load runs. Each subscription goes into the inherited subscriptions
 * collection.
 */
package org.talleria.vma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentTransaction;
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

import com.squareup.otto.Subscribe;
import com.google.gson.Gson;
import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VerseIdMap;
import com.library.db.table.user.ContinueReading;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.state.ReadingState;
import com.library.db.table.content.InfoText;
import com.library.db.table.mapping.VersesStatistics;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.download.DownloadQueueModel;
import com.library.keys.ListOfVersesTab;
import com.library.keys.PreferenceKey;
import com.library.model.PlayList;
import com.library.ui.callback.DialogButtonListener;
import com.library.util.common.AppConstants;
import com.library.util.permission.PermissionChecker;
import com.library.util.settings.ReaderSettings;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.dialog.ReadingOptionMenu;
import org.talleria.vma.model.reader.AddEditReadingPlanBundle;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reading_plan.ReadingPlanChild;
import org.talleria.vma.model.reading_plan.ReadingPlanHeader;
import org.talleria.vma.service.DefaultReadingPlanEvent;
import org.talleria.vma.service.DownloaderService;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Screen listing the user's reading plans as expandable headers, each holding its verse children.
 * It opens the reader for a verse, plays or downloads plan audio, and resets, deletes, edits or
 * activates plans. The list in items is the single source the adapter is refreshed from, so every
 * mutation of items is followed by adapter.updateDataSet(items).
 */
public class ReadingPlanFragment extends BaseVerseListFragment implements
        FlexibleAdapter.OnItemClickListener,
        ReadingOptionMenu.OptionListener {

    /**
     * Bound by ButterKnife in onCreateView, so it is usable only between that bind and the unbind
     * in onDestroyView.
     */
    @BindView(R.id.recycler_reading_section)
    RecyclerView recyclerReadingSection;
    /**
     * Kept from ButterKnife.bind so the view bindings can be released when the view is destroyed.
     */
    Unbinder unbinder;
    /**
     * Holds only the plan headers, and each header owns its verse children as sub-items.
     * buildHeaders clears and refills this same list instance and returns it, so the adapter and
     * this field end up pointing at one list.
     */
    private List<IFlexible> items;
    private FlexibleAdapter<IFlexible> adapter;
    /**
     * Used for the scroll jumps in scrollToLastRead and onTabRefreshed, both of which do nothing
     * while it is null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Remembers the plan chosen in onDownloadAudios, because startDownload may run later from
     * onRequestPermissionsResult, after the storage permission answer comes back.
     */
    private ReadingPlans selectedPlan;
    /**
     * Helper for the current user's database, looked up in setupRecycler by the user id as a cache
     * key.
     */
    private UserDatabaseHelper userDb;
    /**
     * Helper for the content database, used here only to read the reminder info texts.
     */
    private ContentDbHelper contentDb;
    /**
     * These three are taken from the application component when the fragment object is
     * constructed, before any lifecycle call.
     */
    private final PermissionChecker permissionUtils = General.getInstance().getAppComponent().providePermissionUtils();
    private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
    private final Gson gson = General.getInstance().getAppComponent().provideGson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentReadingSection = inflater.inflate(R.layout.fragment_reading_plan, container, false);
        unbinder = ButterKnife.bind(this, fragmentReadingSection);
        return fragmentReadingSection;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the adapter and database helpers first, because the restore and load steps below
        // both use the adapter.
        setupRecycler();

        // On recreation the adapter restores its own state from the bundle, and the plans are
        // reloaded only when the kept fragment holds none. This relies on setupRecycler having
        // just built a fresh adapter, so adapter is never null at this point in practice.
        if (savedInstanceState != null && adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState == null || items == null) {
            // A new list is assigned here, after the adapter was built on the old value, so the
            // adapter only receives this list when loadReadingPlans calls updateDataSet.
            items = new ArrayList<>();
            loadReadingPlans();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife clears the bound view field, which is why
        // onConfigurationChanged checks recyclerReadingSection for null.
        unbinder.unbind();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //perform a click on the list after a configuration change
        if (recyclerReadingSection != null)
            recyclerReadingSection.performClick();
    }

    /**
     * Load reading plans
     */
    private void loadReadingPlans() {

        // The plan data is fetched on the calling thread when the observable is created. Only the
        // header building runs on a new thread, and the result is delivered on the main thread.
        // Selection from arguments is restored after the adapter has the headers, because
        // onTabRefreshed searches items.
        Subscription subscription = Observable.just(appDataManager.getReadingPlansData())
                .map(this::buildHeaders)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headers -> {
                            // The delivered headers are the items list itself, because
                            // buildHeaders returns that field.
                            adapter.updateDataSet(headers);
                            // Runs only after the first load has put the headers into the adapter.
                            restoreFromArguments();
                        },
                        Throwable::printStackTrace);
        // Kept with the fragment's other pending requests in the inherited subscriptions
        // collection.
        subscriptions.add(subscription);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter writes its expansion and selection state before the superclass saves.
        // onActivityCreated reads this state back through adapter.onRestoreInstanceState.
        adapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Scrolls to the last read verse
     *
     * @param position position of this tab
     */
    @Override
    public void onTabSelected(int position) {
        // Called when this tab is selected. Scrolling is skipped until an adapter exists, and
        // scrollToLastRead also needs the layout manager.
        if (adapter != null) {
            scrollToLastRead();
        }
    }

    /**
     * Scrolls to last read position
     */
    private void scrollToLastRead() {
        if (layoutManager == null) return;
        int[] pos = {findLastReadPosition()};
        // A value of -1 means no child of any plan matched the stored last read verse, so the list
        // stays where it is.
        if (pos[0] == -1) return;
        // scrollToPosition jumps without animation, unlike the smooth scroll to a header used in
        // onTabRefreshed.
        layoutManager.scrollToPosition(pos[0]);
    }

    /**
     * Finds last read verse and returns selected position to be scrolled to.
     * It will look for last read verse, expand corresponding section and return index of the item for scrolling
     *
     * @return selected position to be scrolled to
     */
    private int findLastReadPosition() {

        int selectedPosition = -1;
        // A list that is not loaded yet or is empty gives -1, which scrollToLastRead treats as
        // nothing to scroll to.
        if (items == null || items.isEmpty()) {
            return selectedPosition;
        }

        // Headers are visited in list order and the first matching child wins, so if several plans
        // hold a last read match, the earliest plan in the list is chosen.
        for (IFlexible item : items) {

            if (!(item instanceof ReadingPlanHeader)) {
                continue;
            }

            ReadingPlanHeader temp = (ReadingPlanHeader) item;
            int rpID = temp.getReadingPlan().rpID;

            List<IFlexible> children = temp.getSubItems();
            if (children == null || children.isEmpty()) {
                continue;
            }

            for (IFlexible subItem : children) {
                if (!(subItem instanceof ReadingPlanChild)) {
                    continue;
                }

                ReadingPlanChild tmpSubItem = (ReadingPlanChild) subItem;
                Verses verse = tmpSubItem.getVerses();
                // The check is keyed by verse number, plan id and the reading plans scope, so the
                // same verse in two plans matches only under the plan it was read in.
                boolean isLastRead = ReadingState.isLastReadVerse(verse.vSeqNo, rpID, "reading_plans");
                if (!isLastRead) {
                    continue;
                }

                // An already expanded header is left as it is, and its child's position can be
                // read straight away.
                if (!temp.isExpanded()) {
                    //collapse all
                    for (IFlexible header : adapter.getExpandedItems()) {
                        if (!(header instanceof eu.davidea.flexibleadapter.items.IExpandable)) {
                            continue;
                        }
                        eu.davidea.flexibleadapter.items.IExpandable tmpHeader = (eu.davidea.flexibleadapter.items.IExpandable) header;
                        tmpHeader.setExpanded(false);
                    }
                    temp.setExpanded(true);
                    // The adapter must be refreshed before adapter.getGlobalPositionOf(subItem) is
                    // called, otherwise the child is not yet in the flattened list and its
                    // position would not be found.
                    adapter.updateDataSet(items);
                }
                // This is the flattened adapter position, counting headers and visible children.
                // For example, with the first header expanded over three children, the second
                // child sits at position 2 (header 0, children 1 to 3).
                selectedPosition = adapter.getGlobalPositionOf(subItem);
                return selectedPosition;
            }
        }
        return selectedPosition;
    }

    /**
     * Add new reading plan button clicked
     *
     * @param view initiator view
     */
    @Override
    public void onViewClicked(View view) {
        // Without an attached activity, getContext and getActivity would not give the host needed
        // to start the editor.
        if (!isAdded()) {
            return;
        }
        // Passes null instead of a bundle, unlike onEdit. Request code 11 is read back in
        // onActivityResult as an add result, which reloads all plans and may show the reminder.
        Intent i = AddOrEditReadingPlanActivity.createIntent(getContext(), null);
        //noinspection ConstantConditions
        startActivityForResult(i, 11);
        // The transition is set right after starting the activity, which is when Android applies
        // it to that launch.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Sets up database helpers and the recycler view
     */
    public void setupRecycler() {
        // The current user id is read as an integer resource and turned into a string key for the
        // helper cache. The content helper is looked up by its database file name instead.
        int currentUserId = resourceProvider.getInteger("current_user_id");
        userDb = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(currentUserId));
        contentDb = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");

        // The adapter is built on items, which is null here on the first creation. The list is
        // filled later through adapter.updateDataSet(headers).
        adapter = new FlexibleAdapter<>(items, this, false);
        adapter.addListener(this);

        // Integer.MAX_VALUE is passed to setAnimateToLimit, so this setting is effectively
        // unbounded.
        adapter.setAutoCollapseOnExpand(true).setAutoScrollOnExpand(true).setAnimateToLimit(Integer.MAX_VALUE)
                .setNotifyMoveOfFilteredItems(true).setAnimationOnForwardScrolling(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerReadingSection.setLayoutManager(layoutManager);
        recyclerReadingSection.setAdapter(adapter);
        recyclerReadingSection.setItemAnimator(new DefaultItemAnimator());
        // Drag is turned off both by long press and by handle, so rows cannot be reordered.
        // Headers are shown at start-up, which the sticky header setting relies on.
        adapter.setLongPressDragEnabled(false)
                .setHandleDragEnabled(false)
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);
    }

    /**
     * Clear items & build headers for each reading plan
     * @param readingPlansMap reading plan map
     * @return list of headers
     */
    private synchronized List<IFlexible> buildHeaders(Map<ReadingPlans, List<SectionVerseMap>> readingPlansMap) {

        // Clearing rather than creating a new list keeps the same instance that the adapter and
        // the other methods hold.
        items.clear();
        addHeaders(readingPlansMap);
        return items;
    }

    /**
     * Add Headers for each reading plan
     * @param readingPlansMap reading plan map
     */
    public void addHeaders(Map<ReadingPlans, List<SectionVerseMap>> readingPlansMap) {

        Set<ReadingPlans> keys = readingPlansMap.keySet();
        for (ReadingPlans readingPlan : keys) {
            ReadingPlanHeader header = createHeader(readingPlan, readingPlansMap.get(readingPlan));
            items.add(header);
        }
    }

    /**
     * Create header for each reading plan
     * @param readingPlan reading plan
     * @return created header for the plan
     */
    private ReadingPlanHeader createHeader(ReadingPlans readingPlan, List<SectionVerseMap> verses) {

        // The header gets a continue callback that forwards to continueReading, and the fragment
        // itself, which implements ReadingOptionMenu.OptionListener, to receive the header's
        // option callbacks.
        ReadingPlanHeader header = new ReadingPlanHeader(readingPlan, (plan, shouldReset) -> continueReading(plan, shouldReset), this);
        addChildren(header, verses);
        return header;
    }

    private void addChildren(ReadingPlanHeader header, List<SectionVerseMap> verseMaps) {

        // Every SectionVerseMap's verses are flattened into one child list for the plan, in map
        // order and then verse order; a verse listed twice gets two children.
        for (SectionVerseMap map : verseMaps) {
            List<Verses> verses = map.getVerses();
            for (Verses verse : verses) {
                // Each child carries three callbacks, for opening, favouriting and playing, all
                // resolved through the adapter position it reports.
                header.addSubItem(new ReadingPlanChild(
                        verse,
                        header,
                        (int position, Verses verse1) -> openVerse(position, verse1),
                        (int position, Verses verse1) -> toggleFavorite(position, verse1),
                        (int position, Verses verse1) -> playVerse(position, verse1)));
            }
        }
    }

    private void playVerse(int position, Verses verse) {

        // The item is looked up again by adapter position to reach its parent header; if that
        // position no longer holds a verse child, nothing happens.
        IFlexible item = adapter.getItem(position);
        if (item instanceof ReadingPlanChild) {
            ReadingPlans parent = ((ReadingPlanChild) item).getReadingPlanHeader().getReadingPlan();
            int headerItemId = parent.rpID;
            List<VerseIdMap> verseIdMaps = buildVerseIdMaps(((ReadingPlanChild) item).getReadingPlanHeader());
            PlayList playList = getPlayListForVerse(((ReadingPlanChild) item).getReadingPlanHeader(), verse.vSeqNo);
            playList.setPlayMode(1);
            // Same path as openVerse, except navigateToPlay is true, so the reader is asked to go
            // to playback.
            openReader(verse.vSeqNo, headerItemId, true, verseIdMaps, playList, true, null);
        }
    }

    /**
     * Opens the clicked verse in reader
     * @param position adapter position of the verse item
     * @param verse verse to open
     */
    private void openVerse(int position, Verses verse) {

        IFlexible item = adapter.getItem(position);
        if (item instanceof ReadingPlanChild) {
            ReadingPlans parent = ((ReadingPlanChild) item).getReadingPlanHeader().getReadingPlan();
            int headerItemId = parent.rpID;
            List<VerseIdMap> verseIdMaps = buildVerseIdMaps(((ReadingPlanChild) item).getReadingPlanHeader());
            PlayList playList = getPlayListForVerse(((ReadingPlanChild) item).getReadingPlanHeader(), verse.vSeqNo);
            playList.setPlayMode(1);
            // navigateToPlay is false here, so the reader opens for reading only.
            openReader(verse.vSeqNo, headerItemId, true, verseIdMaps, playList, false, null);
        }
    }

    /**
     * Opens reader with specified header item id and verse sequence number
     *
     * @param vSeqNo verse sequence number
     * @param headerItemId header item id of the user plan
     */
    private void openReader(int vSeqNo, int headerItemId, boolean expandHeader, List<VerseIdMap> verseIdMaps,
                            PlayList playList, boolean navigateToPlay, ContinueReading continueReading) {

        // Called before the bundle is built, giving the data manager this verse, plan id and verse
        // list ahead of the reader starting.
        appDataManager.pushCurrentVerseIfNotExists(vSeqNo, headerItemId, verseIdMaps);
        ReaderBundleData readerBundleData = new ReaderBundleData();

        // When no ContinueReading is given, one is built only if ReadingState reports this verse
        // as the last one shown in the list; continueReading passes its own from verse statistics.
        if (continueReading == null) {
            if (ReadingState.isLastShowInList(vSeqNo)){
                ContinueReading continueR = ReadingState.generateContinueReading(ReadingState.getLastShowInList());
                readerBundleData.setContinueReading(continueR);
            }
        } else {
            readerBundleData.setContinueReading(continueReading);
        }

        readerBundleData.setNavigateToPlay(navigateToPlay);
        readerBundleData.setHeaderItemId(headerItemId);
        readerBundleData.setSequenceNo(vSeqNo);

        ExpandableItemBundleData expandableItemBundleData = new ExpandableItemBundleData();
        expandableItemBundleData.setTitle("reading_plans");
        expandableItemBundleData.setExpanded(expandHeader);

        readerBundleData.setExpandableItemData(expandableItemBundleData);
        readerBundleData.setReference(AppConstants.getAccessedFrom("reading_plans"));

        // The playlist is attached only when it has songs, so a plan without audio opens the
        // reader without one.
        if(playList.getSongs()!=null && !playList.getSongs().isEmpty())
            readerBundleData.setPlayList(playList);

        // buildVerseIdMaps always returns one map, so with the callers here this is always set.
        if(!verseIdMaps.isEmpty())
            readerBundleData.setVerseIdMaps(verseIdMaps);

        Map<String,String> params = new HashMap<>();
        params.put("from", ListOfVersesTab.READING_PLAN.value());
        params.put("vseqno", String.valueOf(vSeqNo));
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("audio ", String.valueOf(navigateToPlay));
        ((BaseActivity)getActivity()).logFlurryEvent("reader_open",params);


        Intent intent = ReaderActivity.createIntent(getContext(), readerBundleData);
        // Request code 13 comes back to onActivityResult, which passes the result to
        // onReaderResult.
        startActivityForResult(intent, 13);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

        // The last read verse is stored after launching, so findLastReadPosition points at this
        // verse when the list is shown again.
        ReadingState.setLastReadVerse(vSeqNo, headerItemId, "reading_plans");
    }

    private void toggleFavorite(int position, Verses verse) {

        // The new state is the opposite of what the data manager reports for this verse, and the
        // list is then redrawn from the same items so the child can show the change; position is
        // not used.
        setFavourite(verse, !appDataManager.isFavorite(verse.vSeqNo), true);
        adapter.updateDataSet(items);
    }

    @Override
    public void onContinueReading(ReadingPlanHeader item) {
        // The two counts are compared, and when they are equal the plan goes down the reset path
        // instead of opening the reader. For example, 12 and 12 resets the plan, while 12 and 5
        // opens the last visited verse.
        int verseCount = item.countVerses(true);
        int remainingVerses = item.countVerses(false);
        boolean shouldReset = (verseCount == remainingVerses);
        continueReading(item, shouldReset);
    }

    @Override
    public void onSetActive(ReadingPlanHeader item) {
        setActivePlan(item);
    }

    @Override
    public void onEdit(ReadingPlanHeader item) {

        // The bundle carries the plan and its current expansion. Request code 12 returns it
        // through onAddEditResult, which reloads the list and re-expands the plan if it was open.
        AddEditReadingPlanBundle bundle = new AddEditReadingPlanBundle();
        bundle.setReadingPlans(item.getReadingPlan());
        ExpandableItemBundleData expandableItemBundleData = new ExpandableItemBundleData();
        expandableItemBundleData.setTitle("reading_plans");
        expandableItemBundleData.setExpanded(item.isExpanded());
        bundle.setItemData(expandableItemBundleData);

        Intent i = AddOrEditReadingPlanActivity.createIntent(getContext(), bundle);
        startActivityForResult(i, 12);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onReset(final ReadingPlanHeader item) {

        // resetPlan runs only from the positive button; declining leaves the plan as it is.
        showConfirmationDialog(
                translationHelper.getUiText().getAlertTitle(),
                translationHelper.getUiText().getRpResetConfirmation(),
                translationHelper.getUiText().getAlertYes(),
                translationHelper.getUiText().getAlertNo(),
                new DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        resetPlan(item);
                    }
                }
        );
    }

    @Override
    public void onDelete(final ReadingPlanHeader item) {

        // deletePlan runs only after the user confirms with the positive button.
        showConfirmationDialog(
                translationHelper.getUiText().getAlertTitle(),
                translationHelper.getUiText().getRpDeleteConfirmation(),
                translationHelper.getUiText().getAlertYes(),
                translationHelper.getUiText().getAlertNo(),
                new DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        deletePlan(item);
                    }
                }
        );
    }

    @Override
    public void onPlayAll(ReadingPlanHeader item) {

        // A content language with an audioLangID of -1 gets the not-available message, and nothing
        // is logged or opened.
        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("tab_name", ListOfVersesTab.READING_PLAN.value());
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("Item_name ", item.getReadingPlan().name);
        ((BaseActivity)getActivity()).logFlurryEvent("verselist_play_all", params);


        int rpId = item.getReadingPlan().rpID;
        int vSeqNo = -1;
        List<VerseIdMap> verseIdMaps;
        PlayList playList;

        List<IFlexible> children = item.getSubItems();
        // Playback starts at the first child whose verse has audio; if no child has audio, the
        // method ends without opening anything or showing a message.
        for (IFlexible child : children) {
            if ((child instanceof ReadingPlanChild)) {
                Verses verse = ((ReadingPlanChild) (child)).getVerses();
                if (!verse.isAudioAvailable) continue;
                vSeqNo = verse.vSeqNo;
                verseIdMaps = buildVerseIdMaps(item);
                playList = getPlayListForVerse(item, vSeqNo);
                // The playlist index points at that first verse with audio, and play mode 3 is set
                // instead of the 1 used for single verses.
                playList.setPlayMode(3);
                openReader(vSeqNo, rpId, item.isExpanded(), verseIdMaps, playList, true, null);
                break;
            }
        }
    }

    /**
     * Builds one VerseIdMap for the plan holding every child's verse number in list order. For
     * example, plan 7 with children 101, 102 and 105 gives one map with header id 7 and verses
     * 101, 102, 105.
     */
    private List<VerseIdMap> buildVerseIdMaps(ReadingPlanHeader item) {

        List<VerseIdMap> verseIdMaps = new ArrayList<>();
        VerseIdMap verseIdMap = new VerseIdMap();
        verseIdMap.setHeaderItemId(item.getReadingPlan().rpID);
        List<IFlexible> children = item.getSubItems();
        for (IFlexible child :
                children) {
            if (!(child instanceof ReadingPlanChild)) {
                continue;
            }
            Verses verse = ((ReadingPlanChild) (child)).getVerses();
            verseIdMap.getVerses().add(verse.vSeqNo);
        }
        verseIdMaps.add(verseIdMap);
        return verseIdMaps;
    }

    /**
     * Downloads the audios of the plan, called from options popup
     * @param item reading section header item
     */
    @Override
    public void onDownloadAudios(ReadingPlanHeader item) {
        // The connection and audio-language checks come first, so nothing is stored or logged when
        // a download cannot happen.
        if (!networkUtils.isConnected()) {
            Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (languageSettings.getContentLanguage().audioLangID == -1) {
            showError(translationHelper.getUiText().getDownloadNotAvailable());
            return;
        }

        // Stored before the permission check, because a missing permission means startDownload
        // runs later from onRequestPermissionsResult.
        selectedPlan = item.getReadingPlan();

        Map<String,String> params = new HashMap<>();
        params.put("tab_name", ListOfVersesTab.READING_PLAN.value());
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
        params.put("Item_name ", item.getReadingPlan().name);
        ((BaseActivity)getActivity()).logFlurryEvent("verselist_download_all", params);


        // When this returns true the download starts at once; otherwise starting it is left to
        // onRequestPermissionsResult with request code 14.
        if (permissionUtils.checkMissingPermission(
                this, 14,
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                       )

                ) {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The download starts only for request code 14 with granted results; a denial leaves
        // selectedPlan set but starts nothing.
        if (requestCode == 14 &&
                permissionUtils.checkGrantResults(grantResults)) {
            startDownload();
        }
    }

    private void startDownload() {
        // The queue entry is tagged with the reading plans type, plus the plan id and name taken
        // from selectedPlan.
        DownloadQueueModel downloadQueueModel = new DownloadQueueModel();
        downloadQueueModel.setTypeOfData("reading_plans");
        downloadQueueModel.setHeaderItemId(selectedPlan.rpID);
        downloadQueueModel.setName(selectedPlan.name);
        downloadQueueManager.addToQueue(downloadQueueModel);
        // The status is read after addToQueue. For statuses other than 1 and 4, the queue's start
        // index is moved to this entry, found by indexOf in the queue list.
        int status = downloadQueueModel.getDownloadStatus();
        if (status != 1 && status != 4) {
            downloadQueueManager.setStartIndex(downloadQueueManager.getDownloadsInQueue().indexOf(downloadQueueModel));
        }
        // The downloader service is started in every case once the entry is queued.
        Intent intent = new Intent(getContext(), DownloaderService.class);
        getContext().startService(intent);
    }

    @Override
    public void onShare(ReadingPlanHeader item) {
        Toast.makeText(getActivity(), "Share Clicked Clicked", Toast.LENGTH_SHORT).show();

    }

    /**
     * Continues reading the plan
     * @param item ReadingPlanHeader at clicked position
     */
    @Override
    public void onLastVisited(ReadingPlanHeader item) {
        // Goes through onContinueReading, so the same verse-count rule decides between reset and
        // opening the reader.
        onContinueReading(item);
    }

    @Override
    public void onLastReadVerse(ReadingPlanHeader item) {
        // Looks up the last read statistics by plan id and device id; with none, the user gets a
        // message and the reader does not open.
        VersesStatistics versesStatistics = userDb.getLastReadFromStatistics(item.getReadingPlan().rpID, item.getReadingPlan().deviceID);
        if (versesStatistics == null) {
            showError(translationHelper.getUiText().getSectionLastReadNotAvailableMessage());
            return;
        }
        PlayList playList = getPlayListForVerse(item, versesStatistics.vSeqNo);
        playList.setPlayMode(1);
        // The header id given to the reader comes from the statistics record rather than from the
        // header.
        openReader(versesStatistics.vSeqNo, versesStatistics.rpID, true, buildVerseIdMaps(item), playList, false, null);
    }
    /**
     * Item click on the list
     *
     * @param view     item view
     * @param position item position
     * @return always true
     */

    @Override
    public boolean onItemClick(View view, int position) {
        return true;
    }

    /**
     * Gets called upon result returned from called activity
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for all three request codes.
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    onAddEditResult(data, false);
                    // Casts the host to HomeActivity to read its tutorial flags; the reminder is
                    // shown only until showReminderDialog's positive button sets that flag.
                    boolean isTutorialViewed = ((HomeActivity) getActivity()).getTutorialViewed().getReadingPlanReminder();
                    if (!isTutorialViewed) {
                        showReadingReminder();
                    }
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    // Edit results go through onAddEditResult with isUpdate true, which reloads
                    // and may re-expand the edited plan.
                    onAddEditResult(data, true);
                }
                break;
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    onReaderResult(data);
                }
                break;
            default:
                break;
        }
    }

    protected void onReaderResult(Intent data) {
        refreshSiblingFragments(data);
        // The reader returns its bundle under the same key used in the arguments that
        // restoreFromArguments reads.
        ReaderBundleData readerBundleData = data.getParcelableExtra("reader_bundle_data");
        //update last read verse info
        ReadingState.setLastReadVerse(readerBundleData.getSequenceNo(), readerBundleData.getHeaderItemId(), "reading_plans");
        // This runs after the last read verse is saved, so the selection and scroll at the end of
        // applyReaderResult use the verse just returned.
        applyReaderResult(readerBundleData);
    }

    private void applyReaderResult(ReaderBundleData readerBundleData) {

        adapter.updateDataSet(items);
        // When the reader reports a plan change, the headers are rebuilt and only refresh type 4
        // is sent; the favourite and mark-as-read flags are checked only when the plan is
        // unchanged.
        if (readerBundleData.getReadingPlanChanged()) {
            updateHeaderFromReader(readerBundleData);
            notifySiblingFragments(4, true);
        } else {
            if (readerBundleData.getFavouriteChanged()) {
                notifySiblingFragments(1, true);
            }
            if (readerBundleData.getMarkedAsRead()) {
                notifySiblingFragments(2, true);
            }
        }
        //update last read
        int lastReadHeaderItemId = ReadingState.getLastReadHeaderItemId();
        // Finally selects the last read plan and, with smoothScroll true, scrolls to its last read
        // verse.
        onTabRefreshed(lastReadHeaderItemId, true);
    }

    private void updateHeaderFromReader(ReaderBundleData readerBundleData) {
        // Rebuilds the headers on the main thread right away, so the expansion below applies to
        // the new header objects.
        buildHeaders(appDataManager.getReadingPlansData());
        for (IFlexible item : items) {
            if (!(item instanceof ReadingPlanHeader)) {
                continue;
            }
            ReadingPlanHeader readingPlanHeader = (ReadingPlanHeader) item;
            ReadingPlans plan = readingPlanHeader.getReadingPlan();
            if (plan.rpID == readerBundleData.getHeaderItemId()) {
                // Only the plan the reader reports gets its expansion restored; the other rebuilt
                // headers keep the default state they were built with.
                readingPlanHeader.setExpanded(readerBundleData.getExpandableItemData().getExpanded());
                break;
            }
        }
        adapter.updateDataSet(items);
    }

    @Override
    protected void onSectionChanged(int refreshType) {

        // Type 4 rebuilds all headers from the data manager, while 1 and 2 only redraw the
        // existing items so changed verse flags show.
        switch (refreshType) {
            case 4:
                Observable<Map<ReadingPlans, List<SectionVerseMap>>> observable = Observable
                        .just(appDataManager.getReadingPlansData());
                Subscription subscription = observable
                        .map(this::buildHeaders)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(headerList -> adapter.updateDataSet(headerList),
                                Throwable::printStackTrace);
                // Unlike the other loaders, the subscription is stored only when the collection
                // exists.
                if (subscriptions != null) {
                    subscriptions.add(subscription);
                }
                break;
            case 1:
            case 2:
                if (adapter != null && items != null && !items.isEmpty()) {

                    adapter.updateDataSet(items);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    @Keep
    public void onDefaultReadingPlanAdded(DefaultReadingPlanEvent event) {
        reloadPlans();
    }

    /**
     * Called on result of add/ edit reading plan
     *
     * @param data     intent
     * @param isUpdate boolean flag indicating whether its add or update
     */
    private void onAddEditResult(Intent data, boolean isUpdate) {

        // A missing id extra gives -1, and then no reload happens at all.
        int id = data.getIntExtra("reading_plan_id", -1);
        if (id == -1) {
            return;
        }

        if (isUpdate) {
            AddEditReadingPlanBundle bundle =
                    data.getParcelableExtra("add_edit_plan_data");
            ExpandableItemBundleData expandableItemBundleData = bundle.getItemData();
            // For an edit without item data the list is not reloaded; with it, reloadAndSelect
            // uses the saved expansion.
            if (expandableItemBundleData == null) return;
            reloadAndSelect(id, expandableItemBundleData.getExpanded());
        } else {
            reloadPlans();
        }
    }

    private void reloadPlans() {
        Subscription subscription = Observable.just(appDataManager.getReadingPlansData())
                .map(this::buildHeaders)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headerList -> adapter.updateDataSet(headerList),
                        Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    /**
     * Reloads plan and selects item identified by id
     *
     * @param id     selected plan id
     * @param expand value to expand plan items in plan list
     */
    private void reloadAndSelect(int id, boolean expand) {
        // Only the matching plan is expanded, and that happens before updateDataSet, so the
        // adapter shows it open. With expand false, every plan keeps its default state.
        Observable
                .just(appDataManager.getReadingPlansData())
                .map(this::buildHeaders)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headerList -> {
                    if (expand) {
                        for (IFlexible item : headerList) {
                            if (!(item instanceof ReadingPlanHeader)) {
                                continue;
                            }
                            ReadingPlanHeader header = (ReadingPlanHeader) item;
                            if (header.getReadingPlan().rpID == id) {
                                header.setExpanded(true);
                                break;
                            }
                        }
                    }
                    adapter.updateDataSet(headerList);
                }, Throwable::printStackTrace);
    }

    /**
     * Restore selection (header) from fragments arguments from reader bundle data
     */
    private void restoreFromArguments() {
        // With no reader bundle, the last read plan is restored only if the saved current screen
        // is this list. With a bundle, a plan is selected only when it was reached by continue
        // reading within reading plans and has a header id other than -1.
        Bundle args = getArguments();
        boolean fromContinueReading;
        String accessedFrom;
        if (args == null || !args.containsKey("reader_bundle_data")) {
            String currentScreen = ReadingState.getCurrentScreen();
            if (TextUtils.isEmpty(currentScreen) || !currentScreen.equalsIgnoreCase("reading_plans")) {
                return;
            }
            int lastReadHeaderItemId = ReadingState.getLastReadHeaderItemId();
            onTabRefreshed(lastReadHeaderItemId, true);
            return;
        }
        ReaderBundleData readerBundleData = args.getParcelable("reader_bundle_data");
        fromContinueReading = readerBundleData.getFromContinueReading();
        accessedFrom = readerBundleData.getExpandableItemData().getTitle();
        if (!fromContinueReading || TextUtils.isEmpty(accessedFrom) ||
                !accessedFrom.equalsIgnoreCase("reading_plans")) {
            return;
        }
        int headerItemId = readerBundleData.getHeaderItemId();
        // A header id of -1 means the reader bundle names no plan, so nothing is selected.
        if (headerItemId == -1) {
            return;
        }
        //select plan
        onTabRefreshed(headerItemId, true);
    }

    /**
     * Selects header item and expands it.
     * It searches items list and applies selection to item with row id matching passed headerItemId
     *  @param headerItemId header row id
     * @param smoothScroll true to scroll to the last read verse, false to smooth scroll to the header
     */
    @Override
    public void onTabRefreshed(final int headerItemId, final boolean smoothScroll) {
        // Selection needs loaded headers; before the first load finishes this returns and the
        // request is dropped.
        if (items == null || items.isEmpty()) {
            return;
        }
        // select and expand that plan items
        Subscription subscription = Observable.from(items)
                .filter(item -> item instanceof ReadingPlanHeader)
                .takeFirst(item -> {
                    ReadingPlanHeader readingPlanHeader = (ReadingPlanHeader) item;
                    int rpID = readingPlanHeader.getReadingPlan().rpID;
                    return rpID == headerItemId;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onHeaderFound((IFlexible) o);
                    }

                    private void onHeaderFound(IFlexible item) {
                        // The adapter or list can be gone by the time this runs on the main
                        // thread, so the selection is skipped then.
                        if (adapter == null || items == null) return;
                        // All headers are collapsed before the target is expanded, so only that
                        // plan is open afterwards.
                        adapter.collapseAll();
                        ReadingPlanHeader header = (ReadingPlanHeader) item;
                        header.setExpanded(true);
                        adapter.updateDataSet(items);

                        if (smoothScroll) {
                            scrollToLastRead();
                        } else {
                            // Because every header before the target is now collapsed, its index
                            // among the headers in items equals its adapter position. For example,
                            // a third header at index 2 sits at position 2.
                            int position = items.indexOf(header);
                            if (layoutManager != null) {
                                layoutManager.smoothScrollToPosition(recyclerReadingSection, null, position);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void resetPlan(ReadingPlanHeader item) {

        // The plan is captured so the analytics event can record whether it was active before the
        // reset.
        final ReadingPlans thePlan = item.getReadingPlan();
        Map<String,String> params = new HashMap<>();
        params.put("active",String.valueOf(thePlan.isActive));
        ((HomeActivity)getActivity()).logFlurryEvent("readingplan_menu_reset", params);

        // isActive is passed as false to the reset; the adapter is redrawn on the main thread only
        // after the database work succeeds.
        Subscription subscription = resetPlanAsync(thePlan, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readingPlan -> {
                    if (adapter != null) {
                        adapter.updateDataSet(items);
                    }
                }, Throwable::printStackTrace);
        subscriptions.add(subscription);
    }

    private void continueReading(ReadingPlanHeader item, boolean shouldReset) {
        // The reset path only resets the plan and does not open the reader afterwards.
        if (shouldReset) {
            resetPlan(item);
        } else {
            // The last visited statistics come from the user database by plan id and device id;
            // with none, an error message is shown.
            VersesStatistics versesStatistics = userDb.getLastVisitedForReadingPlan(item.getReadingPlan().rpID, item.getReadingPlan().deviceID);
            if (versesStatistics == null) {
                showError(translationHelper.getUiText().getSectionLastVisitedNotAvailableMessage());
                return;
            }
            Map<String,String> params = new HashMap<>();
            params.put("active",String.valueOf(item.getReadingPlan().isActive));
            ((HomeActivity)getActivity()).logFlurryEvent("readingplan_continue_reading", params);
            PlayList playList = getPlayListForVerse(item, versesStatistics.vSeqNo);
            playList.setPlayMode(1);
            // The stored audioON flag decides whether the reader goes to playback, and the
            // ContinueReading passed in stops openReader from building its own.
            openReader(versesStatistics.vSeqNo, versesStatistics.rpID, true, buildVerseIdMaps(item), playList,
                    versesStatistics.audioON, ReadingState.generateContinueReading(versesStatistics));
        }
    }

    private void deletePlan(ReadingPlanHeader header) {

        // The header is removed from items only after the database delete succeeds; on error the
        // failure is logged and the list stays unchanged.
        Subscription subscription = deletePlanAsync(header.getReadingPlan())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((ReadingPlans) o);
                    }

                    private void onResult(ReadingPlans readingPlan) {
                        ReadingPlans thePlan = header.getReadingPlan();
                        Map<String, String> params = new HashMap<>();
                        params.put("active", String.valueOf(thePlan.isActive));
                        ((HomeActivity) getActivity()).logFlurryEvent("readingplan_menu_delete", params);
                        if (adapter != null) {
                            // Removing the header also removes its children, since they live only
                            // as its sub-items.
                            items.remove(header);
                            adapter.updateDataSet(items);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private Observable<ReadingPlans> resetPlanAsync(ReadingPlans thePlan, boolean isActive) {
        // Runs the database reset, then rereads that plan's verses and pushes them into the data
        // manager's local map, so later calls to getReadingPlansData reflect the reset.
        return Observable.create(subscriber -> {
            try {
                Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
                // The language id is boxed, so a missing setting arrives as null and ends the
                // stream with an error instead of a NullPointerException.
                if (null == readerLangId) {
                    subscriber.onError(new Throwable("readerLangID is null"));
                    return;
                }

                userDb.resetReadingPlan(thePlan.rpID, thePlan.deviceID,
                        readerLangId, isActive);
                List<ReadingPlanVerses> statsList = userDb.getReadingPlanVersesByRpId(thePlan.rpID, thePlan.deviceID);
                //insert or update reading plan verses in local array
                appDataManager.insertOrUpdateLocalReadingPlanVersesMap(thePlan.rpID, statsList);
                subscriber.onNext(thePlan);
                subscriber.onCompleted();
            } catch (SQLiteException e) {
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private Observable<ReadingPlans> deletePlanAsync(ReadingPlans plan) {

        return Observable.create(subscriber -> {
            try {

                Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
                if (null == readerLangId) {
                    subscriber.onError(new Throwable("reader lang id is null"));
                    return;
                }

                ReadingPlans readingPlan = plan;
                // The database row is deleted first and the local copy after, so a failed delete
                // leaves the cached list untouched.
                userDb.deleteReadingPlan(readingPlan.rpID, readerLangId, readingPlan.deviceID);
                appDataManager.removeReadingPlanFromLocalArrray(readingPlan);
                subscriber.onNext(readingPlan);
                subscriber.onCompleted();
            } catch (SQLiteException e) {
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private void setActivePlan(ReadingPlanHeader header) {

        Subscription subscription = markActiveAsync(header.getReadingPlan())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((ReadingPlans) o);
                    }

                    private void onResult(ReadingPlans readingPlan) {

                        // This is the same object held by the header, because markActiveAsync
                        // emits the plan it was given.
                        readingPlan.isActive = true;
                        Map<String,String> params = new HashMap<>();
                        params.put("active",String.valueOf(readingPlan.isActive));
                        ((HomeActivity)getActivity()).logFlurryEvent("readingplan_menu_setactive", params);
                        //update local model to reflect changes

                        for (IFlexible object : items) {
                            if (!(object instanceof ReadingPlanHeader)) {
                                continue;
                            }
                            ReadingPlans tmpPlan = ((ReadingPlanHeader) object).getReadingPlan();
                            if (readingPlan.rpID == tmpPlan.rpID) {
                                continue;
                            }
                            tmpPlan.isActive = false;
                        }

                        int oldIndex = items.indexOf(header);

                        //move selected plan to top of the list
                        if (oldIndex != 0) {
                            IFlexible o = items.remove(oldIndex);
                            items.add(0, o);
                        }
                        adapter.updateDataSet(items);

                        if (oldIndex != 0) {
                            //scroll to top
                            handler.postDelayed(() -> recyclerReadingSection.smoothScrollToPosition(0), 250);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private Observable<ReadingPlans> markActiveAsync(ReadingPlans plan) {
        return Observable.create(subscriber -> {
            try {

                // The previously active plan is found in the cached data before the database
                // changes, so its local entry can be refreshed afterwards; only the first active
                // plan found is kept.
                ReadingPlans prevActive = null;

                Map<ReadingPlans, List<SectionVerseMap>> readingPlansData = appDataManager.getReadingPlansData();
                for (ReadingPlans readingPlan : readingPlansData.keySet()) {
                    if (readingPlan.isActive) {
                        prevActive = readingPlan;
                        break;
                    }
                }
                // After the database marks the new plan, both the old and new active plans are
                // reloaded into the data manager's local array.
                userDb.markReadingPlanAsActive(plan.rpID, plan.deviceID);
                if (prevActive != null) {
                    appDataManager.addOrUpdateReadingPlanInLocalArray(prevActive.rpID, prevActive.deviceID);
                }
                appDataManager.addOrUpdateReadingPlanInLocalArray(plan.rpID, plan.deviceID);
                subscriber.onNext(plan);
                subscriber.onCompleted();
            } catch (SQLiteException e) {
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private PlayList getPlayListForVerse(ReadingPlanHeader item, int vSeqNo) {
        // Asks the data manager for the plan's playlist, then points its playing index at the
        // given verse.
        PlayList playList = appDataManager.getPlayList(item.getReadingPlan(), "reading_plans");
        // indexOf gives the verse's place in the playlist, or -1 if it is absent. For example,
        // verses 101, 102 and 105 with 102 give index 1.
        int selectedIndex = playList.getVersesForPlayList().indexOf(vSeqNo);
        playList.setPlayingIndex(selectedIndex);
        return playList;
    }

    private void showReadingReminder() {
        // The reminder is made from the info text ids listed in the content constants.
        List<Integer> mList = translationHelper.getContentConstant().getInlineHelpText().getReadingPlanReminder();
        loadReminderTexts(mList);
    }

    private void loadReminderTexts(List<Integer> ids) {
        // No subscribeOn is applied, so the info text query runs on the subscribing thread, and
        // the result is delivered on the main thread.
        Subscription subscription = fetchInfoTexts(ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onInfoTextsLoaded((List<InfoText>) o);
                    }

                    private void onInfoTextsLoaded(List<InfoText> texts) {
                        showReminderDialog(texts);
                    }
                });
        subscriptions.add(subscription);
    }

    private void showReminderDialog(List<InfoText> texts) {
        FragmentTransaction
                mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        AppContentDisplayDialog dialog = AppContentDisplayDialog.newInstance(
                new DialogButtonListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // On the positive button the reminder flag is set, the settings are turned
                        // into JSON with Gson and stored under the tutorialViewed key, so
                        // onActivityResult skips the reminder afterwards.
                        ReaderSettings readerSettings = ((HomeActivity) getActivity()).getTutorialViewed();
                        readerSettings.setReadingPlanReminder(true);
                        //noinspection ConstantConditions
                        String settings = gson.toJson(readerSettings);
                        appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed,settings);
                    }
                });
        // The texts are set before show, so the dialog has its content when it is displayed.
        dialog.setInfoTexts(texts);
        dialog.show(mFragmentTransaction, "dialog");
    }

    private Observable<List<InfoText>> fetchInfoTexts(List<Integer> mList) {
        return Observable.create(subscriber -> {
            try {
                Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
                if (null == readerLangId) {
                    subscriber.onError(new Throwable("readerLangId is null"));
                    return;
                }
                // The ids are looked up for the current reader language, and both remaining
                // filters are passed as null.
                List<InfoText> infoTexts = contentDb.getInfoTextsByIds(readerLangId,mList,null,null);

                subscriber.onNext(infoTexts);
                subscriber.onCompleted();
            } catch (SQLiteException e) {
                subscriber.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }


}
