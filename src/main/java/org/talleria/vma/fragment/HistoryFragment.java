/*
 * Lists the user's reading history as groups of viewed verses and opens the reader on a chosen
 * one. onActivityCreated sets up the adapter over the shared items list. loadHistory then fetches
 * the history map, builds one header per group with a child per verse, and swaps the result in on
 * the main thread. Tapping a child goes through openReader; the ReaderActivity result comes back
 * in onActivityResult and leads to a reload. The option menu callbacks show a verse in its tab
 * list or delete it from history, and an adapter observer keeps the empty view in step with the
 * item count.
 */
package org.talleria.vma.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.state.ReadingState;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.mapping.VersesStatistics;
import com.library.keys.ListOfVersesTab;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.AppConstants;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.dialog.HistoryOptionMenu;
import org.talleria.vma.model.history.HistoryChild;
import org.talleria.vma.model.history.HistoryHeader;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class HistoryFragment extends BaseVerseListFragment implements HistoryOptionMenu.HistoryOptionListener {

  @BindView(R.id.recycler_history)
  RecyclerView rvHistory;
  @BindView(R.id.iv_empty_message)
  CustomTextView ivEmptyMessage;
  @BindView(R.id.ll_empty_message)
  CustomLinearLayout llEmptyMessage;
  @BindView(R.id.tv_empty_message)
  CustomTextView tvEmptyMessage;
  @BindView(R.id.ll_empty_view)
  CustomLinearLayout llEmptyView;
  @BindView(R.id.ll_history_empty_view)
  CustomLinearLayout llHistoryEmptyView;
  /**
   * Shared by the adapter, buildItems and removeChild: buildItems refills it and removeChild edits
   * it before each updateDataSet call.
   */
  public final List<IFlexible> items = new ArrayList<>();
  public FlexibleAdapter<IFlexible> adapter;
  /**
   * Registered in setupRecycler and unregistered in onDestroyView, so adapter changes stop
   * reaching the empty view once the view is destroyed.
   */
  private RecyclerView.AdapterDataObserver dataObserver;
  protected final AppDataManager appDataManager =
      General.getInstance().getAppComponent().provideAppDataManager();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupRecycler();
    // With saved state and an adapter, state is restored into the adapter; history is loaded
    // fresh unless the kept fragment still holds it.
    if (savedInstanceState != null && adapter != null) {
      adapter.onRestoreInstanceState(savedInstanceState);
    }
    if (savedInstanceState == null || items.isEmpty()) {
      loadHistory();
    }
  }

  //region - Recycler -
  public void setupRecycler() {
    // Builds a new adapter over items each time the view is set up; sticky headers sit at
    // elevation 5, and expandable headers start expanded.
    rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    rvHistory.setItemAnimator(new DefaultItemAnimator());
    adapter = new FlexibleAdapter<>(items, this, true);
    adapter.addListener(this);
    rvHistory.setAdapter(adapter);
    adapter.setStickyHeaderElevation(5)
        .expandItemsAtStartUp()
        .setUnlinkAllItemsOnRemoveHeaders(true)
        .setDisplayHeadersAtStartUp(false)
        .setStickyHeaders(true);
    // Only whole-set changes, inserts and removals refresh the empty view. Range changes and moves
    // do not alter the item count, so they cannot change whether the list is empty.
    dataObserver = new RecyclerView.AdapterDataObserver() {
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
    adapter.registerAdapterDataObserver(dataObserver);
    // Called once directly so the empty view is right before any data arrives.
    updateEmptyView();
  }

  @Override
  public void onDestroyView() {
    if (adapter != null) {
      adapter.unregisterAdapterDataObserver(dataObserver);
    }
    super.onDestroyView();
  }

  private void updateEmptyView() {
    // A missing adapter counts as empty. When empty, both empty containers are shown with the
    // translated no-history message and the history icon string.
    if (adapter != null && !adapter.isEmpty()) {
      llHistoryEmptyView.setVisibility(View.GONE);
      llEmptyView.setVisibility(View.GONE);
    } else {
      llHistoryEmptyView.setVisibility(View.VISIBLE);
      llEmptyView.setVisibility(View.VISIBLE);
      tvEmptyMessage.setText(translationHelper.getUiText().getYouDoNotHaveHistory());
      ivEmptyMessage.setText(R.string.icon_history);
    }
  }

  //region - History -
  private void loadHistory() {

    // Skips the load when the fragment is not attached to an activity.
    if (!isAdded()) {
      return;
    }

    // Observable.just reads the history map right away on the calling thread. Only buildItems runs
    // on the new thread, and the result is delivered on the main thread.
    Subscription subscription = Observable.just(appDataManager.getHistoryMap())
        .map(stringListMap -> buildItems(stringListMap))
        .subscribeOn(Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(abstractFlexibleItems -> {
          // Checked again because the fragment may have been detached while the items were being
          // built.
          if (!isAdded()) {
            return;
          }
          adapter.updateDataSet(abstractFlexibleItems);
          rvHistory.smoothScrollToPosition(0);
        }, Throwable::printStackTrace);
    subscriptions.add(subscription);
  }

  /**
   * Clears and refills the same items list the adapter was built on. It adds one HistoryHeader per
   * map key, in the map's iteration order, each holding a HistoryChild per statistics entry;
   * clicking a child calls openVerse with its statistics. Synchronized so two loads cannot
   * interleave their clear and add steps.
   */
  private synchronized List<IFlexible> buildItems(Map<String, List<VersesStatistics>> verses) {

    items.clear();

    for (String groupId : verses.keySet()) {
      HistoryHeader header = new HistoryHeader(groupId);
      for (VersesStatistics statistics : verses.get(groupId)) {
        header.addSubItem(new HistoryChild(header, statistics, (position, favorite) -> openVerse(favorite), this));
      }
      items.add(header);
    }
    return items;
  }

  private void openVerse(VersesStatistics statistics) {
    openReader(statistics);
  }

  /**
   * Open reader.
   *
   * @param item the verse.
   */
  private void openReader(VersesStatistics item) {
    //Statistics clicked
    int verseSeqNo = item.verses.vSeqNo;
    // viewedFrom holds the JSON of the tab the verse was seen in; its id and name become the
    // reader's header item and title.
    TabInfo tabInfo = gson.fromJson(item.viewedFrom, TabInfo.class);
    ReaderBundleData bundleData = new ReaderBundleData();
    bundleData.setNavigateToPlay(false);
    bundleData.setSequenceNo(verseSeqNo);
    bundleData.setHeaderItemId(tabInfo.getId());
    bundleData.setReference(AppConstants.getAccessedFrom("history"));
    ExpandableItemBundleData bundleData1 = new ExpandableItemBundleData();
    bundleData1.setTitle(tabInfo.getTabName());
    bundleData1.setExpanded(true);
    bundleData.setExpandableItemData(bundleData1);
    bundleData.setFromContinueReading(true);
    bundleData.setContinueReading(ReadingState.generateContinueReading(item));
    // The verse id maps are fetched on a computation thread. The remaining bundle fields, the
    // event log and the reader launch wait for them on the main thread.
    Subscription subscription = appDataManager.getVerseIdMaps("history", tabInfo.getId())
        .subscribeOn(Schedulers.computation())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(continueReading -> {
          appDataManager.pushCurrentVerseIfNotExists(verseSeqNo, tabInfo.getId(), continueReading);
          bundleData.setVerseIdMaps(continueReading);
          bundleData.setPlayList(appDataManager.getPlayList(continueReading, verseSeqNo));
          Map<String, String> params = new HashMap<>();
          params.put("from", ListOfVersesTab.HISTORY.value());
          params.put("vseqno", String.valueOf(verseSeqNo));
          params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
          params.put("audio ", String.valueOf(false));
          ((BaseActivity) getActivity()).logFlurryEvent("reader_open", params);
          // Request code 10 is the one onActivityResult checks to route the reader's result to
          // onReaderResult.
          startActivityForResult(ReaderActivity.createIntent(getContext(), bundleData), 10);
          getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
          // Records this verse and tab as the last read after the reader has been started.
          ReadingState.setLastReadVerse(verseSeqNo, tabInfo.getId(), tabInfo.getTabName());
        }, Throwable::printStackTrace);
    subscriptions.add(subscription);
  }

  //endregion

  //region - HistoryOptionListener -
  @Override
  public void onTabSelected(int code) {

  }

  @Override
  public void onViewClicked(View anchor) {

  }

  /**
   * A child whose viewedFrom does not parse to a tab is ignored. Otherwise the child is stored as
   * the last read verse and last shown item, and its tab's results are shown.
   */
  public void openChild(HistoryChild item) {

    VersesStatistics statistics = item.getItem();
    TabInfo tabInfo = gson.fromJson(statistics.viewedFrom, TabInfo.class);
    if (tabInfo != null) {
      ReadingState.setLastReadVerse(statistics.vSeqNo, tabInfo.getId(), tabInfo.getTabName());
      ReadingState.setLastShowInList(statistics);
      showTabResults(tabInfo.getTabName(), tabInfo.getId());
    }
  }

  /**
   * Removes the entry from the user's database, then from the data manager's history group named
   * by the header title, then from the header. Example: a header with two children keeps its place
   * after one removal, but removing its last child also drops the header from items. updateDataSet
   * then redraws the list, and the observer updates the empty view.
   */
  public void removeChild(HistoryChild item) {
    HistoryHeader header = item.getHeader();
    // Delete from user database
    int currentUserId = resourceProvider.getInteger("current_user_id");
    ((UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(
        String.valueOf(currentUserId))).deleteFromHistory(item.getItem());
    appDataManager.removeFromHistory(header.getTitle(), item.getItem());
    List<IFlexible> child = header.getSubItems();
    child.remove(item);
    if (child.isEmpty()) {
      items.remove(header);
    }
    if (adapter != null) {
      adapter.updateDataSet(items);
    }
  }

  //endregion

  //region - ActivityResults
  @Override
  public void onShowInList(HistoryChild item) {
    openChild(item);
  }

  @Override
  public void onDeleteFromHistory(HistoryChild item) {
    removeChild(item);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result from the reader launched by openReader is handled.
    if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      onReaderResult(data);
    }
  }

  protected void onReaderResult(Intent data) {
    refreshSiblingFragments(data);
    ReaderBundleData readerBundleData = data.getParcelableExtra("reader_bundle_data");
    if (readerBundleData.getFavouriteChanged()) {
      // Flags 1, 2 and 4 mark favourites, read marks and reading plans as changed.
      notifySiblingFragments(1, true);
    }
    if (readerBundleData.getMarkedAsRead()) {
      notifySiblingFragments(2, true);
    }
    if (readerBundleData.getReadingPlanChanged()) {
      notifySiblingFragments(4, true);
    }
    // Whatever the flags, history is refreshed in the data manager and then reloaded into the
    // list.
    appDataManager.refreshHistory();
    loadHistory();
  }

  @Override
  protected void onSectionChanged(int favoriteCount) {}

  @Override
  public void onTabRefreshed(int continueCount, boolean reset) {}

  @Override
  protected void onSiblingChanged() {
    // Same refresh and reload as after a reader result, triggered when a sibling fragment reports
    // a change.
    appDataManager.refreshHistory();
    loadHistory();
  }
  //endregion

}
