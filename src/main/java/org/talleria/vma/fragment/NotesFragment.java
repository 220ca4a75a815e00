/*
 * Shows the current user's notes in an expandable list grouped by section, with per-note and
 * select-all selection. Loading runs off the main thread: notes are read from the user database,
 * blank ones are dropped, and each is joined with its verse from the content database. The notes
 * are then sorted by verse sequence, split into runs that share a section number, and given their
 * Sections record. Each run becomes a NoteHeader with NoteChild items. An adapter data observer
 * keeps the select-all icon and the empty views in step with the list.
 */
package org.talleria.vma.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.General;
import com.library.db.state.ReadingState;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionNotes;
import com.library.db.table.mapping.VerseNoteMap;
import com.library.db.table.user.UserNotes;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.activity.EditNotesActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.dialog.NoteOptionListener;
import org.talleria.vma.model.notes.NoteBundleData;
import org.talleria.vma.model.notes.NoteChild;
import org.talleria.vma.model.notes.NoteHeader;

import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class NotesFragment extends BaseContentFragment implements eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener, NoteOptionListener {

  /**
   * Top-level list that backs the adapter. addHeaders puts only NoteHeader entries in it, and the
   * notes themselves are their NoteChild sub-items.
   */
  public List<IFlexible> items;
  public eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible> adapter;
  @BindView(R.id.rv_notes) RecyclerView rvNotes;
  @BindView(R.id.ll_notes) LinearLayout llNotes;
  @BindView(R.id.iv_empty_message) CustomTextView ivEmptyMessage;
  @BindView(R.id.ll_empty_message) CustomLinearLayout llEmptyMessage;
  @BindView(R.id.tv_empty_message) CustomTextView tvEmptyMessage;
  @BindView(R.id.ll_select_all) public CustomLinearLayout llSelectAll;
  @BindView(R.id.ll_empty_view) CustomLinearLayout llEmptyView;
  @BindView(R.id.tv_select_all) public CustomTextView tvSelectAll;
  @BindView(R.id.ll_notes_empty_view) CustomLinearLayout llNotesEmptyView;
  @BindView(R.id.tv_select_all_label) CustomTextView tvSelectAllLabel;
  Unbinder unbinder;
  private UserDatabaseHelper databaseHelper;
  private ContentDbHelper contentDatabase;
  private RecyclerView.AdapterDataObserver adapterDataObserver;
  private RecyclerView.LayoutManager layoutManager;
  /**
   * Cleared and refilled by updateSelectionState on each whole-list change. getSelectedItems hands
   * out this same list, not a copy.
   */
  private final List<IFlexible> selectedItems = new ArrayList<>();
  /**
   * Static, so every instance of this fragment shares it. It is set true only when every note
   * child is selected.
   */
  public static boolean allSelected;
  private final ThemeManager themeManager3 = General.getInstance().getAppComponent().provideThemeManager();
  /**
   * Starts from the theme fetched at construction and is replaced in onResume with the inherited
   * themeManager's model.
   */
  private ColorPalette themeModel = themeManager3.getThemeModel();

  @Override public View onCreateView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notes, container, false);
    // The unbinder returned here is released in onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // setUpAdapter reads bound views, so it must run after onCreateView has bound them.
    setUpAdapter();

    // On restore the adapter reloads its own saved state; items is rebuilt only when the kept
    // fragment holds none.
    if (savedInstanceState != null && adapter != null) {
      adapter.onRestoreInstanceState(savedInstanceState);
    }
    if (savedInstanceState == null || items == null) {
      items = new ArrayList<>();
      loadNotes(null);
    }
  }

  @Override public void onResume() {
    super.onResume();

    if (getActivity() != null) {
      ((HomeActivity) getActivity()).updateToolbar(true, translationHelper.getUiText()
          .getMyNotesTitle(), View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    // Runs on every resume so that the empty views and the host's menu icon match the adapter's
    // current contents.
    updateEmptyState();

    themeModel = themeManager.getThemeModel();
  }

  @Override public void onDestroyView() {
    // The observer touches bound views, so it is removed before they are unbound.
    adapter.unregisterAdapterDataObserver(adapterDataObserver);
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Stores the adapter's own state, which onActivityCreated hands back to it on restore.
    adapter.onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @OnClick(R.id.tv_select_all) public void onClicked(View view) {

    switch (view.getId()) {
      case R.id.tv_select_all:
        // Mode 2 selects every note, mode 3 clears the selection
        if (tvSelectAll.getText().equals(getString(R.string.icon_checkbox_line))) {
          setAllSelection(2);
        } else {
          setAllSelection(3);
        }
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 101 is the request code that onNoteClicked uses when it opens the note editor.
    if (requestCode == 101) {
      NoteBundleData noteBundleData = data.getParcelableExtra("note_bundle_data");

      // A result without the note bundle extra leaves the list as it is.
      if (noteBundleData == null) {
        return;
      }

      llNotesEmptyView.setVisibility(View.GONE);
      llEmptyView.setVisibility(View.GONE);

      // The list is emptied and the adapter updated at once, then loadNotes refills it. The scroll
      // task runs only after that reload has finished.
      items.clear();

      if (adapter != null) {
        adapter.updateDataSet(items);
      }

      loadNotes(() -> scrollToLastReadVerse());
    }
  }

  public void setUpAdapter() {

    int currentUserId = resourceProvider.getInteger("current_user_id");

    // Each user's notes come from a helper keyed by the user id as text, and content comes from a
    // separate helper keyed by the file name below.
    databaseHelper =
        ((UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(
            currentUserId)));

    contentDatabase =
        (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");

    tvSelectAllLabel.setText(translationHelper.getUiText().getSelectAll());
    llEmptyMessage.setBackgroundResource(R.drawable.drawable_empty_view);
    // The cast assumes the empty-view drawable is a GradientDrawable, so that its fill can be set
    // to the theme's empty-view colour.
    GradientDrawable drawable = (GradientDrawable) llEmptyMessage.getBackground();
    drawable.setColor(Color.parseColor(themeModel.getEmptyViewBackgroundColor()));

    adapter = new eu.davidea.flexibleadapter.FlexibleAdapter<>(items, this, false);
    adapter.addListener(this);
    adapter.setAutoCollapseOnExpand(false)
        .setAutoScrollOnExpand(true)
        .setAnimateToLimit(Integer.MAX_VALUE)
        .setNotifyMoveOfFilteredItems(true)
        .setAnimationOnForwardScrolling(false);

    layoutManager = new LinearLayoutManager(getContext());

    rvNotes.setLayoutManager(layoutManager);
    rvNotes.setAdapter(adapter);
    rvNotes.setHasFixedSize(true);
    rvNotes.setItemAnimator(new DefaultItemAnimator());

    adapter.setLongPressDragEnabled(false)
        .expandItemsAtStartUp()
        .setHandleDragEnabled(false)
        .setDisplayHeadersAtStartUp(true)
        .setStickyHeaders(true)
    ;

    adapterDataObserver = new RecyclerView.AdapterDataObserver() {
      // Whole-list changes recount the selection and update the select-all icon, while inserts and
      // removals only refresh the empty state.
      @Override public void onChanged() {
        super.onChanged();
        updateSelectionState();
      }

      @Override public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        NotesFragment.this.updateEmptyState();
      }

      @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        NotesFragment.this.updateEmptyState();
      }
    };

    adapter.registerAdapterDataObserver(adapterDataObserver);
  }

  /**
   * Counts every NoteChild under each NoteHeader and collects the selected ones, then picks one of
   * three icons. With 5 notes and 2 selected, the partial icon is shown and allSelected is false.
   * With 5 of 5 selected, the full icon is shown. With none selected, including the case of no
   * notes, the empty box is shown.
   */
  private void updateSelectionState() {
    int allCount = 0;

    if (selectedItems != null) {
      selectedItems.clear();
    }

    if (items != null && !items.isEmpty()) {

      for (IFlexible parent : items) {
        if (!(parent instanceof NoteHeader)) {
          continue;
        }

        List<IFlexible> subItems = ((NoteHeader) parent).getSubItems();
        for (IFlexible subItem : subItems) {
          if (!(subItem instanceof NoteChild)) {
            continue;
          }
          allCount = allCount + 1;

          boolean isSelected = ((NoteChild) subItem).getNote().isSelected();

          if (isSelected) {
            selectedItems.add(subItem);
          }
        }
      }
    }

    if (selectedItems != null) {
      if (selectedItems.isEmpty()) {
        allSelected = false;
        setSelectAllIcon(R.string.icon_checkbox_line,
            Color.parseColor(themeModel.getListVerseIconColor()));
      } else {
        // allCount cannot be 0 here, because a non-empty selection means at least one child was
        // counted.
        if (selectedItems.size() == allCount) {
          allSelected = true;
          setSelectAllIcon(R.string.icon_checkbox_all,
              Color.parseColor(themeModel.getListOfVerseSelectAllIconColor()));
        } else {
          allSelected = false;
          setSelectAllIcon(R.string.icon_checkbox_manual,
              Color.parseColor(themeModel.getListOfVersePartialSelectIconColor()));
        }
      }
    }
  }

  private void setSelectAllIcon(int id, int color) {
    tvSelectAll.setText(id);
    tvSelectAll.setTextColor(color);
  }

  private void updateEmptyState() {
    // A missing adapter counts as empty, so the empty views are shown.
    if (adapter == null || adapter.isEmpty()) {
      setContentVisibility(View.GONE, View.VISIBLE, View.GONE);
    } else {
      setContentVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
    }
  }

  /**
   * rv sets the notes container, ll sets both empty views, and imageView sets the host activity's
   * menu icon.
   */
  private void setContentVisibility(int rv, int ll, int imageView) {
    llNotes.setVisibility(rv);
    llNotesEmptyView.setVisibility(ll);
    llEmptyView.setVisibility(ll);

    if (getActivity() != null) {
      ((HomeActivity) getActivity()).ivMenu.setVisibility(imageView);
    }

    // The empty message text and icon are set on every call, whether or not the list is empty.
    tvEmptyMessage.setText(translationHelper.getUiText().getYouDoNotHaveNotes());
    ivEmptyMessage.setText(R.string.icon_add_note);
  }

  /**
   * Applies mode to every NoteChild and marks each note selected only when mode is 2, so any other
   * mode clears the selection. Each top-level item is cast to NoteHeader, which matches what
   * addHeaders stores. Afterwards the same items are passed back to the adapter so that it
   * redraws.
   */
  public void setAllSelection(int mode) {
    for (IFlexible parent : items) {
      List<IFlexible> subItems = ((NoteHeader) parent).getSubItems();
      for (IFlexible subItem : subItems) {
        if (!(subItem instanceof NoteChild)) {
          continue;
        }
        ((NoteChild) subItem).setSelectionMode(mode);
        ((NoteChild) subItem).getNote().setSelected(mode == 2);
      }
    }

    adapter.updateDataSet(items);
  }

  /**
   * task runs after the rebuilt list reaches the adapter, and null means no follow-up. Each call
   * adds its subscription to subscriptions.
   */
  private void loadNotes(Runnable task) {

    Subscription subscription = queryUserNotes().flatMap(Observable::from)
        // Skip notes that are blank once HTML spaces and line breaks are removed
        .filter(note -> {
          if (TextUtils.isEmpty(note.text)) {
            return false;
          }

          // A note of only "&nbsp;", whitespace or "<br>" tags counts as empty; "a<br>" is kept.
          String text = note.text.replace("&nbsp;", "");

          if (TextUtils.isEmpty(text)) {
            return false;
          }

          if (TextUtils.isEmpty(text.replaceAll("\\s+", ""))) {
            return false;
          }

          text = text.replace("<br>", "");

          if (TextUtils.isEmpty(text)) {
            return false;
          }

          return !TextUtils.isEmpty(text.replaceAll("\\s+", ""));
        })
        .flatMap(userNote -> getVersesObservable(userNote.vSeqNo), VerseNoteMap::new)
        .toSortedList((map1, map2) -> map1.getVerses().vSeqNo - map2.getVerses().vSeqNo)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          @Override public void onNext(Object o) {
            groupVerses((List<VerseNoteMap>) o);
          }

          // Splits the sorted list into runs of equal sSeqNo. For sSeqNo values 3, 3, 5, 3 it
          // makes three groups: [3, 3], [5] and [3]. Starting at -1 forces a new group for the
          // first entry, so section is set before it is used.
          public void groupVerses(List<VerseNoteMap> maps) {
            List<SectionNotes> sections = new ArrayList<>();

            int sSeqNo = -1;

            SectionNotes section = null;

            for (VerseNoteMap map: maps) {
              if (map.getVerses().sSeqNo != sSeqNo) {
                section = new SectionNotes();
                sections.add(section);
              }

              section.getVerseNoteMaps().add(map);

              sSeqNo = map.getVerses().sSeqNo;
            }

            buildSections(sections, task);
          }
        });
    subscriptions.add(subscription);
  }

  private Observable<List<UserNotes>> queryUserNotes() {
    return rx.Observable.create(emitter -> {
      try {
        // Runs on the io thread chosen by loadNotes. Only SQLiteException is routed to onError.
        List<UserNotes> notes = databaseHelper.getAllUserNotes(CommonUtils.getDeviceId());
        emitter.onNext(notes);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  private void buildSections(List<SectionNotes> sectionNotes, Runnable task) {

    // With no notes left the empty list still goes through populateSections, so a deleted last
    // note leaves the list and the empty state shows.
    if (sectionNotes == null) {
      return;
    }

    // For each group, collects its verses' sSeqNo values, looks up the matching Sections record
    // and attaches it. The outer toList then delivers all groups in one onNext.
    Subscription subscription = Observable.from(sectionNotes)
        .flatMap(sectionNotes1 -> Observable.from(sectionNotes1.getVerseNoteMaps())
            .map(verseNoteMaps -> verseNoteMaps.getVerses().sSeqNo)
            .toList(), (sectionNotes1, sectionsList) -> {
          sectionNotes1.setSections(findSections(sectionsList));
          return sectionNotes1;
        })
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override public void onCompleted() {
            if (task != null) {
              // Posted 250 ms after completion, which comes after onNext has already updated the
              // adapter.
              handler.postDelayed(task, 250);
            }
          }

          @Override public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          @Override public void onNext(Object o) {
            populateSections((List<SectionNotes>) o);
          }

          public void populateSections(List<SectionNotes> results) {
            // If the adapter is gone, the loaded results are dropped.
            if (adapter != null) {
              items.clear();

              addHeaders(results);

              adapter.updateDataSet(items);

              updateEmptyState();
            }
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * Builds one expanded NoteHeader per group with a NoteChild per note. A child's click goes to
   * onNoteClicked and its selection action to toggleChildSelection, and the fragment acts as its
   * NoteOptionListener.
   */
  private void addHeaders(List<SectionNotes> results) {
    for (SectionNotes note : results) {
      NoteHeader header = new NoteHeader(note.getSections());
      for (VerseNoteMap verseNoteMap : note.getVerseNoteMaps()) {
        header.addSubItem(new NoteChild(verseNoteMap, header, (position, item) -> onNoteClicked(position, item),
            (position, item) -> toggleChildSelection(position, item), this));
      }

      header.setExpanded(true);

      items.add(header);
    }
  }

  /**
   * findLastReadPosition may expand a header and reset the data set, so the scroll to the position
   * it returned is posted 250 ms later.
   */
  private void scrollToLastReadVerse() {
    int pos = findLastReadPosition();

    if (pos >= 0 && layoutManager != null) {
      handler.postDelayed(() -> layoutManager.scrollToPosition(pos), 250);
    }
  }

  private void onNoteClicked(int position, NoteChild item) {
    int selectionMode = item.getSelectionMode();

    // Outside of selection mode a click opens the note editor
    if (selectionMode == 0) {
      NoteChild noteChild = item;
      int sSeqNo = noteChild.getHeader().getSection().sSeqNo;
      int vSeqNo = noteChild.getNote().getVerses().vSeqNo;

      Map<String, String> params = new HashMap<>();
      // Records the "Mynotes_note" event with the note's verse number.
      params.put("vseqno", String.valueOf(vSeqNo));
      ((BaseActivity) getActivity()).logFlurryEvent("Mynotes_note", params);

      Intent intent =
          EditNotesActivity.createIntent(getContext(), new NoteBundleData(sSeqNo, vSeqNo));

      startActivityForResult(intent, 101);
      getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

      // Marks this verse as last read under "user_notes", which findLastReadPosition matches once
      // the editor returns.
      ReadingState.setLastReadVerse(vSeqNo, sSeqNo, "user_notes");
    } else {
      toggleChildSelection(position, item);
    }
  }

  /**
   * Asks the content database for the Sections record of a group's sSeqNo list, using the app's
   * content language.
   */
  private Sections findSections(List<Integer> verses) {

    Integer contentLanguageId = languageSettings.getContentLanguageIdFromAppSettings();
    return contentDatabase.findSectionForVerses(verses, contentLanguageId);
  }

  private Observable<Verses> getVersesObservable(int vSeqNo) {
    // Looks up a single verse in the current content language. Only SQLiteException is passed to
    // onError.
    return rx.Observable.create(emitter -> {
      try {
        Integer contentLanguageId = languageSettings.getContentLanguageIdFromAppSettings();
        Verses verses = contentDatabase.getVersesById(vSeqNo, contentLanguageId.intValue(), false, false);
        emitter.onNext(verses);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Flips one note's selected flag and moves only that child into mode 1, leaving the others in
   * their modes. If the child was in mode 2 after a select all, the select-all icon is reset to
   * the empty box straight away.
   */
  public void toggleChildSelection(int position, NoteChild noteChild) {
    VerseNoteMap note = noteChild.getNote();
    if (note.isSelected()) {
      note.setSelected(false);
    } else {
      note.setSelected(true);
    }

    if (noteChild.getSelectionMode() == 2) {
      setSelectAllIcon(R.string.icon_checkbox_line,
          Color.parseColor(themeModel.getListVerseIconColor()));
    }

    noteChild.setSelectionMode(1);

    adapter.updateDataSet(items);
  }

  @Override
  public void onDeleteNote(NoteChild noteChild) {

  }

  @Override
  public void onShareNote() {

  }

  @Override
  public void onEditNote() {

  }

  /**
   * Returns true for every click without acting. Note clicks reach onNoteClicked through the
   * callbacks that each NoteChild gets in addHeaders.
   */
  @Override
  public boolean onItemClick(View view, int position) {
    return true;
  }

  public List<IFlexible> getSelectedItems() {
    return selectedItems;
  }

  /**
   * Only "DELETE" acts: each selected NoteChild's note is deleted from the user database and an
   * event with its verse number is recorded. Other items and actions are skipped. The list is
   * reloaded once after the loop, even when nothing matched.
   */
  public void handleAction(String action, List<IFlexible> selectedItemsParam) {
    for (IFlexible flexibleVerseData : selectedItemsParam) {
      if (!(flexibleVerseData instanceof NoteChild)) {
        continue;
      }
      NoteChild noteChild = (NoteChild) flexibleVerseData;
      switch (action) {
        case "DELETE":
          databaseHelper.deleteNote(noteChild.getNote().getUserNotes().noteID);

          Map<String, String> params = new HashMap<>();
          params.put("vseqno", String.valueOf(noteChild.getNote().getVerses().vSeqNo));

          ((BaseActivity) getActivity()).logFlurryEvent("Mynotes_note_delete", params);

          break;
      }
    }

    loadNotes(null);
  }

  /**
   * Searches headers in order for the first note that matches the last read verse under
   * "user_notes", and returns its adapter position. If no note matches, or items is empty, it
   * returns -1.
   */
  private int findLastReadPosition() {
    if(items == null || items.isEmpty()) {
      return -1;
    }

    for (IFlexible parent: items) {
      if (!(parent instanceof NoteHeader)) {
        continue;
      }
      NoteHeader header = ((NoteHeader) parent);
      int sSeqNo = header.getSection().sSeqNo;
      List<IFlexible> subItems = header.getSubItems();

      if(subItems == null || subItems.isEmpty()) {
        continue;
      }
      for (IFlexible subItem : subItems) {
        if (!(subItem instanceof NoteChild)) {
          continue;
        }

        int vSeqNo = ((NoteChild) subItem).getNote().getVerses().vSeqNo;

        if (ReadingState.isLastReadVerse(vSeqNo, sSeqNo, "user_notes") ) {

          // A note under a collapsed header has no row, so every expanded item is collapsed, this
          // header is expanded and the data set is refreshed before its position is read.
          if(!header.isExpanded()) {

            List<IFlexible> headers = adapter.getExpandedItems();

            for (IFlexible nHeader : headers) {
              if (!(nHeader instanceof eu.davidea.flexibleadapter.items.IExpandable)) {
                continue;
              }

              ((eu.davidea.flexibleadapter.items.IExpandable) nHeader).setExpanded(false);
            }

            header.setExpanded(true);

            adapter.updateDataSet(items);
          }
          return adapter.getGlobalPositionOf(subItem);
        }
      }
    }

    return -1;
  }
}
