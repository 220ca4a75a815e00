/*
 * Covers the bookmark tab of the list screen. A bookmark saved in the reader appears under a
 * header row, and clicking it opens the reader at that verse. A tab without bookmarks still offers
 * its menu. ListScreen helpers build home, switch tabs, find rows and read the reader bundle,
 * while ReaderActivityTest helpers open and drive the reader. In the third test, the bookmark is
 * made in a reader whose result is fed back to a home screen that already shows the tab.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ReaderActivityTest;
import org.talleria.vma.model.reader.ReaderBundleData;

@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {

    @Test
    public void tabListsTheSavedBookmarkAndOpensTheReaderAtIt() {
        // The bookmark is saved before home is built, so the tab has it from its first load.
        ReaderActivityTest.click(ReaderActivityTest.openFromSections(3, 1).ivBookmark);
        HomeActivity home = ListScreen.home();
        RecyclerView rows = ListScreen.tab(ListScreen.open(home), BookmarkFragment.class).rvBookmark;
        // The one bookmark gives two items: a header row and the verse row.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("The Morning Talks", text(ListScreen.row(rows, 0), R.id.tv_header_title));
        View verse = ListScreen.row(rows, 1);
        assertEquals("Morning 3", text(verse, R.id.tv_bookmark_child_title));

        verse.performClick();
        ReaderBundleData reader = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(3, reader.getSequenceNo());
        // A reader opened from this tab is given reference "BM".
        assertEquals("BM", reader.getReference());
    }

    @Test
    public void tabWithoutABookmarkHasNoRowsAndItsMenu() {
        HomeActivity home = ListScreen.home();
        ListOfVersesFragment list = ListScreen.open(home);
        assertEquals(0, ListScreen.tab(list, BookmarkFragment.class).rvBookmark.getAdapter().getItemCount());

        // The floating button toggles its icon between close and more vertical, and opening it
        // shows the bookmark popup.
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.ll_bookmark_popup);
        assertEquals(home.getString(R.string.icon_close), list.tvFab.getText().toString());
        list.tvFab.performClick();
        assertEquals(home.getString(R.string.icon_more_vertical), list.tvFab.getText().toString());
    }

    @Test
    public void tabShownBeforeABookmarkListsTheOneSavedInAReaderOpenedFromAnotherTab() {
        HomeActivity home = ListScreen.home();
        ListOfVersesFragment list = ListScreen.open(home);
        RecyclerView rows = ListScreen.tab(list, BookmarkFragment.class).rvBookmark;
        // The tab is shown while still empty, and the same adapter is checked again after the
        // bookmark is saved.
        assertEquals(0, rows.getAdapter().getItemCount());

        SectionsFragment sections = ListScreen.tab(list, SectionsFragment.class);
        ListScreen.row(sections.recyclerSection, 0).performClick();
        // Row 0 is clicked before row 4, and the click on row 4 is what starts the reader.
        ListScreen.row(sections.recyclerSection, 4).performClick();
        Intent reader = ListScreen.startedReader(home);
        ReaderActivityTest.click(ReaderActivityTest.open(ListScreen.bundle(reader)).ivBookmark);
        // The reader's result is handed back to home. Showing the bookmark tab again then lets the
        // same adapter list the new bookmark.
        ListScreen.readerReturns(home, reader, ListScreen.bundle(reader));

        ListScreen.tab(list, BookmarkFragment.class);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Morning 4", text(ListScreen.row(rows, 1), R.id.tv_bookmark_child_title));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
