/*
 * Robolectric tests for the sections tab of the list-of-verses screen, using the shared ListScreen
 * helpers. Each test opens verses from rows, turns a favourite on, plays a verse, and uses the
 * section menu and the floating menu. Each result is read from the ReaderBundleData of the started
 * reader, from the download queue, or from userVerseData counts.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Verses;
import com.library.download.DownloadQueueModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.service.DownloaderService;

@RunWith(RobolectricTestRunner.class)
public class SectionsFragmentTest {

    /**
     * JUnit makes a new instance for each test, so these initialisers give each test a freshly
     * opened Home with its own sections tab.
     */
    private final HomeActivity home = ListScreen.home();
    private final SectionsFragment sections = ListScreen.tab(ListScreen.open(home), SectionsFragment.class);
    private final AppDataManager data = General.getInstance().getAppComponent().provideAppDataManager();

    @Test
    public void versesOpenTurnFavouriteAndPlay() {
        // Row 0 is tapped before row 2 is opened. The opened verse has sequence 2 and carries the
        // section's header item 1, reference "SE", title "sections" and three verse id maps. It
        // does not ask to start playback.
        ListScreen.row(sections.recyclerSection, 0).performClick();
        ListScreen.row(sections.recyclerSection, 2).performClick();
        ReaderBundleData opened = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(2, opened.getSequenceNo());
        assertEquals(1, opened.getHeaderItemId());
        assertEquals("SE", opened.getReference());
        assertEquals("sections", opened.getExpandableItemData().getTitle());
        assertFalse(opened.getNavigateToPlay());
        assertEquals(3, opened.getVerseIdMaps().size());

        TextView star = ListScreen.row(sections.recyclerSection, 2).findViewById(R.id.iv_section_favourite);
        // The star updates the in-memory favourite at once, and the rebound row shows the
        // filled-star icon. The database write happens asynchronously, so the test polls its
        // count.
        star.performClick();
        assertTrue(data.isFavorite(2));
        assertEquals(home.getString(R.string.icon_star_fill), ((TextView) ListScreen.row(sections.recyclerSection, 2).findViewById(R.id.iv_section_favourite)).getText().toString());
        TestApp.await(() -> ListScreen.count("userVerseData", "vSeqNo = 2 AND isFavourite = 1") == 1);

        // The play icon opens the same reader but sets navigateToPlay, unlike a plain row tap.
        ListScreen.row(sections.recyclerSection, 3).findViewById(R.id.iv_play_section).performClick();
        ReaderBundleData played = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(3, played.getSequenceNo());
        assertTrue(played.getNavigateToPlay());
    }

    @Test
    public void sectionMenuPlaysOrDownloadsTheSection() {
        // Row 1's menu offers Play all as its first option. This starts the reader at sequence 5
        // with play mode 3, set to play.
        ListScreen.row(sections.recyclerSection, 1).findViewById(R.id.tv_section_more_options).performClick();
        TextView playAll = (TextView) ListScreen.popup(home, R.id.tv_download_option_one);
        assertEquals("Play all", playAll.getText().toString());
        playAll.performClick();
        ReaderBundleData played = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(5, played.getSequenceNo());
        assertEquals(3, played.getPlayList().getPlayMode());
        assertTrue(played.getNavigateToPlay());

        // With storage granted, the menu's second option queues the section for download and
        // starts DownloaderService. The first queued entry has type "sections" and header item 2.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ListScreen.later();
        ListScreen.row(sections.recyclerSection, 1).findViewById(R.id.tv_section_more_options).performClick();
        ListScreen.popup(home, R.id.tv_download_option_two).performClick();
        DownloadQueueModel queued = General.getInstance().getAppComponent().provideDownloadQueueManager().getDownloadsInQueue().get(0);
        assertEquals("sections", queued.getTypeOfData());
        assertEquals(2, queued.getHeaderItemId());
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(DownloaderService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void floatingMenuRestartsAndOpensTheLastVisitedAndLastReadVerse() {
        // The floating button belongs to the parent ListOfVersesFragment, not to the tab.
        ListOfVersesFragment list = (ListOfVersesFragment) sections.getParentFragment();
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.tv_section_option_two).performClick();
        // With no verse of the section opened yet, the last-visited option shows a snackbar
        // instead of opening the reader.
        assertEquals("No verse of this section has been opened yet.", ListScreen.snackbar(home));

        UserDatabaseHelper userDb = ListScreen.userDb();
        // The visit to verse 6 is recorded in three places: the statistics, the read flag in
        // userVerseData, and the in-memory read set. The verse is the second verse of the second
        // section.
        userDb.addVerseStatisticsInReadingScreen(6, 0, System.currentTimeMillis(), 60000, "1", true, false, "sections", 2, 2, 0, "SE");
        userDb.markVerseAsReadInUserVerseData("1", 6);
        Verses read = data.getSectionsData().get(1).getVerses().get(1);
        data.addRemoveReadVerse(read, true);
        ListScreen.later();
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.tv_section_option_two).performClick();
        // The last-visited option now opens verse 6. The last-read option also opens verse 6,
        // under header item 2.
        assertEquals(6, ListScreen.bundle(ListScreen.startedReader(home)).getSequenceNo());
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.tv_section_option_three).performClick();
        ReaderBundleData lastRead = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(6, lastRead.getSequenceNo());
        assertEquals(2, lastRead.getHeaderItemId());

        list.tvFab.performClick();
        // Option one asks for confirmation. After the positive button, verse 6 is no longer read
        // in memory, and no userVerseData row keeps isRead = 1.
        ListScreen.popup(home, R.id.tv_section_option_one).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertFalse(data.isReadVerse(6));
        assertEquals(0, ListScreen.count("userVerseData", "isRead = 1"));
    }
}
