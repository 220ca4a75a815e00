/*
 * Lists the user's saved bookmark as a single row under a sticky header for its section, and opens
 * the reader at it when tapped. setupList builds the rows once the activity exists: the current
 * user's database supplies the bookmark, and the content database supplies its verse and section
 * in the current content language. The rows are rebuilt when a reader returns OK or a sibling
 * change is signalled. A view click toggles a BookmarkOptionMenu, and refresh closes it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Verses;
import com.library.db.table.user.Bookmarks;
import com.library.util.common.AppConstants;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseVerseListFragment;
import org.talleria.vma.listeners.OptionMenuListener;
import org.talleria.vma.dialog.BookmarkOptionMenu;
import org.talleria.vma.model.bookmark.BookmarkChildModel;
import org.talleria.vma.model.bookmark.BookmarkHeaderModel;

public class BookmarkFragment extends BaseVerseListFragment implements FlexibleAdapter.OnItemClickListener, OptionMenuListener {

    @BindView(R.id.rv_bookmark)
    RecyclerView rvBookmark;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private FlexibleAdapter<IFlexible> adapter;
    private BookmarkOptionMenu optionMenu;
    /**
     * The bookmark behind the current row, reused by onItemClick; it is null when none is saved.
     */
    private Bookmarks bookmark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public void onDestroyView() {
        if (optionMenu != null) {
            // Detaches this fragment from a menu that can outlive its view.
            optionMenu.setListener((OptionMenuListener) null);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setupList() {
        rvBookmark.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBookmark.setHasFixedSize(true);
        rvBookmark.setItemAnimator(new DefaultItemAnimator());

        List<IFlexible> bookmarkItems = createBookmarkItems();

        adapter = new FlexibleAdapter<>(bookmarkItems);
        rvBookmark.setAdapter(adapter);
        adapter.addListener(this);
        // Headers are shown from the start and stick to the top while scrolling.
        adapter.setStickyHeaderElevation(5).setUnlinkAllItemsOnRemoveHeaders(true).setDisplayHeadersAtStartUp(true).setStickyHeaders(true);

    }

    private List<IFlexible> createBookmarkItems() {
        List<IFlexible> bookmarkItems = new ArrayList<>();
        int userId = resourceProvider.getInteger("current_user_id");
        // The helper cache is keyed by the user id as a string, which selects this user's
        // database.
        bookmark = ((UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId))).getBookmark();
        // The saved bookmark is the only row, under its section; with none the list stays empty.
        if (bookmark != null) {
            // The content database helper is keyed by its file name.
            ContentDbHelper contentDb = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
            int contentLangId = languageSettings.getContentLanguageIdFromAppSettings();
            Verses verse = contentDb.getVersesById(bookmark.vSeqNo, contentLangId);
            Sections section = contentDb.findSectionForVerses(Collections.singletonList(verse.sSeqNo), contentLangId);
            // Header and child ids are the sequence numbers as strings, and the child holds its
            // header so the adapter can group it.
            BookmarkHeaderModel headerItem = new BookmarkHeaderModel(String.valueOf(section.sSeqNo), section.sName);
            bookmarkItems.add(new BookmarkChildModel(String.valueOf(verse.vSeqNo), verse.vsName, headerItem));
        }
        return bookmarkItems;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code openReaderAtVerse uses for ReaderActivity.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // The result data goes to the sibling fragments before this list rebuilds itself.
            refreshSiblingFragments(data);
            onSiblingChanged();
        }
    }

    /** The bookmark may have been saved or moved in a reader: the rows are built again. */
    @Override
    protected void onSiblingChanged() {
        // updateDataSet replaces every row, so the list becomes empty when no bookmark remains.
        adapter.updateDataSet(createBookmarkItems());
    }

    @Override
    public void onTabSelected(int type) {

    }

    /**
     * Item click callback. Only the bookmark's row is consumed and opens the reader at it, as
     * home's Bookmark button does; any other row returns false.
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // A header gives false here, so the click is not consumed.
        IFlexible item = adapter.getItem(position);
        if (item instanceof BookmarkChildModel) {
            // Uses the bookmark saved during the last build, which matches the row now shown.
            openReaderAtBookmark(bookmark, AppConstants.getAccessedFrom("bookmarks"));
            return true;
        }
        return false;
    }

    @Override
    public void onTabRefreshed(int position, boolean fromRight) {

    }

    @Override
    protected void onSectionChanged(int menuItemId) {

    }

    @Override
    public void refresh() {
        // After the menu closes, the anchor goes back to the more icon, and because isShowing is
        // then false, the next click creates a new menu.
        if (optionMenu != null) {
            optionMenu.dismiss();
            View optionMenuView = optionMenu.getAnchorView();
            if (optionMenuView instanceof TextView) {
                ((TextView) optionMenuView).setText(R.string.icon_more_vertical);
            }
        }

    }

    @Override
    public void onViewClicked(View optionMenuView) {
        // A click while the menu is showing closes it; otherwise a new menu is anchored on the
        // clicked view, which switches to the close icon.
        if (optionMenu != null
                && optionMenu.isShowing()) {
            optionMenu.dismiss();
        } else {
            optionMenu = new BookmarkOptionMenu(getActivity(), optionMenuView, this);
            if (optionMenuView instanceof TextView) {
                ((TextView) optionMenuView).setText(R.string.icon_close);
            }
        }
    }
}
