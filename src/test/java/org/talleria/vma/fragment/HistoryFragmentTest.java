/*
 * Checks the history tab, built from reading statistics written into the user database before home
 * starts. Reads of one verse close together on the same day show as a single row, and a row
 * reopens its verse as continue reading. A row's menu either shows the verse in the sections tab
 * or marks it deleted from history. position finds a verse's row in the adapter by sequence number
 * and returns -1 when none matches.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.library.db.helper.UserDatabaseHelper;

import eu.davidea.flexibleadapter.items.IFlexible;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.history.HistoryChild;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.section.SectionHeader;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * One day in milliseconds, 86,400,000, used to date a read on the previous day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final HomeActivity home = versesReadEarlier();
    private final ListOfVersesFragment list = ListScreen.open(home);
    private final HistoryFragment history = ListScreen.tab(list, HistoryFragment.class);

    /** Verse 6 read twice in one minute today and verse 3 yesterday, both from the sections tab. */
    private static HomeActivity versesReadEarlier() {
        // The reads are written before home is built, so the tab loads them at start.
        TestApp.languagesChosen();
        UserDatabaseHelper userDb = ListScreen.userDb();
        long now = System.currentTimeMillis();
        // Verse 6 is recorded twice at the same time, with 30000 and then 45000. Only the second
        // read is kept as the row, which reports duration 45.
        userDb.addVerseStatisticsInReadingScreen(6, 0, now, 30000, "1", false, false, "sections", 2, 2, 0, "SE");
        userDb.addVerseStatisticsInReadingScreen(6, 0, now, 45000, "1", true, false, "sections", 2, 2, 0, "SE");
        // Dating this read one DAY earlier puts it under a separate day, giving four items in all.
        userDb.addVerseStatisticsInReadingScreen(3, 0, now - DAY, 60000, "1", false, false, "sections", 2, 1, 0, "SE");
        return ListScreen.home();
    }

    @Test
    public void historyListsOneRowAVisitPerDayAndOpensTheVerse() {
        // Two days, one row each: the two reads of verse 6 in one minute are one row, the newer.
        assertEquals(4, history.adapter.getItemCount());
        HistoryChild six = (HistoryChild) history.adapter.getItem(position(6));
        assertEquals(45, six.getItem().duration);

        ListScreen.row(history.rvHistory, position(3)).performClick();
        ReaderBundleData opened = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(3, opened.getSequenceNo());
        assertEquals(1, opened.getHeaderItemId());
        assertEquals("sections", opened.getExpandableItemData().getTitle());
        assertTrue(opened.getFromContinueReading());
    }

    @Test
    public void menuShowsTheVerseInItsListOrDeletesItFromHistory() {
        ListScreen.row(history.rvHistory, position(6)).findViewById(R.id.iv_header_more).performClick();
        // Option one switches the pager to the sections tab, and the header at item 1 ends up
        // expanded.
        ListScreen.popup(home, R.id.tv_history_option_one).performClick();
        TestApp.idle();
        SectionsFragment sections = (SectionsFragment) list.getPagerAdapter().getItem(list.pagerHomeTabSection.getCurrentItem());
        TestApp.await(() -> ((SectionHeader) ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) sections.recyclerSection.getAdapter()).getItem(1)).isExpanded());

        // The last pager page is the history tab, which the test returns to.
        list.pagerHomeTabSection.setCurrentItem(list.getPagerAdapter().getCount() - 1);
        ListScreen.later();
        ListScreen.row(history.rvHistory, position(6)).findViewById(R.id.iv_header_more).performClick();
        ListScreen.popup(home, R.id.tv_history_option_two).performClick();
        // Deleting verse 6 leaves only yesterday's two items. Its statistics row stays in the
        // table with isHistoryDeleted set to 1 rather than being removed.
        assertEquals(2, history.adapter.getItemCount());
        assertEquals(-1, position(6));
        assertEquals(1, ListScreen.count("verseStatistics", "vSeqNo = 6 AND isHistoryDeleted = 1"));
    }

    private int position(int vSeqNo) {
        // The scan skips non-child items such as day headers by the instanceof check.
        for (int i = 0; i < history.adapter.getItemCount(); i++) {
            IFlexible item = history.adapter.getItem(i);
            if (item instanceof HistoryChild && ((HistoryChild) item).getItem().vSeqNo == vSeqNo) {
                return i;
            }
        }
        return -1;
    }
}
