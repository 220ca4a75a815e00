/*
 * Robolectric tests for the Subjects tab on the home screen. Tapping its rows, favourite icon and
 * play icon should open the reader with the right bundle and store the favourite. Its options menu
 * should either start playback of the whole subject or queue the subject for download and start
 * DownloaderService.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.library.General;
import com.library.download.DownloadQueueModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.service.DownloaderService;

@RunWith(RobolectricTestRunner.class)
public class SubjectsFragmentTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh home activity and a
     * fresh Subjects tab.
     */
    private final HomeActivity home = ListScreen.home();
    private final SubjectsFragment subjects = ListScreen.tab(ListScreen.open(home), SubjectsFragment.class);

    @Test
    public void subjectVersesOpenTurnFavouriteAndPlay() {
        // Row 0 is clicked before row 2. The test expects row 2 then to open the reader at
        // sequence number 8 under header item 1, for reading rather than playing.
        ListScreen.row(subjects.recyclerSubjects, 0).performClick();
        ListScreen.row(subjects.recyclerSubjects, 2).performClick();
        ReaderBundleData opened = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(8, opened.getSequenceNo());
        assertEquals(1, opened.getHeaderItemId());
        assertEquals("SU", opened.getReference());
        assertEquals("subjects", opened.getExpandableItemData().getTitle());
        assertFalse(opened.getNavigateToPlay());
        // assertEquals on lists checks order too, so the first verse-id map must hold exactly 1, 8
        // and 9, in that order.
        assertEquals(Arrays.asList(1, 8, 9), opened.getVerseIdMaps().get(0).getVerses());

        ListScreen.row(subjects.recyclerSubjects, 2).findViewById(R.id.iv_section_favourite).performClick();
        // The data manager's favourite flag is checked straight after the click. The database row
        // is polled for instead, because its write can finish later.
        assertTrue(General.getInstance().getAppComponent().provideAppDataManager().isFavorite(8));
        TestApp.await(() -> ListScreen.count("userVerseData", "vSeqNo = 8 AND isFavourite = 1") == 1);

        // The play icon on row 3 must open the reader at sequence number 9 with navigateToPlay
        // set, unlike the plain row click above.
        ListScreen.row(subjects.recyclerSubjects, 3).findViewById(R.id.iv_play_section).performClick();
        ReaderBundleData played = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(9, played.getSequenceNo());
        assertTrue(played.getNavigateToPlay());
    }

    @Test
    public void subjectMenuPlaysOrDownloadsTheSubject() {
        // The same row-1 menu is opened twice. The first option is expected to read "Play all" and
        // to start the reader at sequence number 2 with play mode 3.
        ListScreen.row(subjects.recyclerSubjects, 1).findViewById(R.id.tv_subject_more_options).performClick();
        TextView playAll = (TextView) ListScreen.popup(home, R.id.tv_download_option_one);
        assertEquals("Play all", playAll.getText().toString());
        playAll.performClick();
        ReaderBundleData played = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(2, played.getSequenceNo());
        assertEquals(3, played.getPlayList().getPlayMode());

        // Both storage permissions are held before the second option is chosen, so the download
        // path runs with them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ListScreen.later();
        ListScreen.row(subjects.recyclerSubjects, 1).findViewById(R.id.tv_subject_more_options).performClick();
        ListScreen.popup(home, R.id.tv_download_option_two).performClick();
        // Row 1 is expected to queue as header item 2 of type "subjects" and to start
        // DownloaderService.
        DownloadQueueModel queued = General.getInstance().getAppComponent().provideDownloadQueueManager().getDownloadsInQueue().get(0);
        assertEquals("subjects", queued.getTypeOfData());
        assertEquals(2, queued.getHeaderItemId());
        assertEquals(DownloaderService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }
}
