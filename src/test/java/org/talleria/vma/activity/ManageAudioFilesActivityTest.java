/*
 * Exercises the audio-file management screen end to end against an AudioServer stub that each test
 * starts and stops. Both tests open the screen through open(), which grants storage permissions
 * and creates the DownloaderService controller kept in the service field. The tests then hand that
 * controller the service intent the screen started, and wait through TestApp.await until the
 * download queue and storage manager reach the expected state. Download and delete both go through
 * tapAndConfirm, which accepts the confirmation dialog the row shows.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadQueue;
import com.library.util.common.CommonUtils;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.talleria.stubs.AudioServer;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.fragment.ListOfVersesFragment;
import org.talleria.vma.fragment.SectionsFragment;
import org.talleria.vma.service.DownloaderService;

@RunWith(RobolectricTestRunner.class)
public class ManageAudioFilesActivityTest {

    /**
     * The Robolectric application; its shadow grants the permissions and reports the next service
     * intent the screen started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AudioServer server;
    /**
     * Set by open(), so each test must call open() before it calls startCommand on this
     * controller.
     */
    private ServiceController<DownloaderService> service;

    @Before
    public void setUp() throws Exception {
        // A fresh stub for each test; tearDown stops it, so no server outlives its test.
        server = AudioServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsAllTracksShowsTheirSizeAndDeletesThemAll() {
        General general = TestApp.languagesChosen();
        DownloadFileManager files = general.getAppComponent().provideStorageManager();
        DownloadQueue queue = general.getAppComponent().provideDownloadQueueManager();
        ManageAudioFilesActivity screen = open();

        // Right after confirming, the queue already holds three entries, before the service has
        // received any start command.
        tapAndConfirm(screen, R.id.ll_download_track);
        assertEquals(3, queue.getCount());
        // Robolectric records a started service intent without running it, so the test passes that
        // intent to the controller itself, with flags 0 and start id 1.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        long all = 0;
        // The expected storage is the sum of the stub's sizes for verse numbers 1 through 9. For
        // example, nine files of 100 bytes each would give 900.
        for (int vSeqNo = 1; vSeqNo <= 9; vSeqNo++) {
            all += server.size(vSeqNo);
        }
        // Copied into an effectively final local so the lambda below can capture it; all is
        // reassigned inside the loop.
        long expected = all;
        TestApp.await(() -> files.getTotalDownloadSize() == expected);
        // The wait ends only once every queued item reports status 4, not just some of them.
        TestApp.await(() -> queue.getDownloadsInQueue().stream().allMatch(item -> item.getDownloadStatus() == 4));
        // The label is compared with CommonUtils.formatMemorySize of the same total, so the test
        // does not depend on how sizes are formatted.
        assertEquals(CommonUtils.formatMemorySize(all), ((TextView) screen.findViewById(R.id.tv_value_audio_data)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_download_icon).getVisibility());

        tapAndConfirm(screen, R.id.ll_delete_track);
        TestApp.idle();
        // Only the first track file is checked on disk; the queue count and the size label cover
        // the rest.
        assertFalse(new File(files.getAudioFilePath("1.aac")).exists());
        assertEquals(0, queue.getCount());
        assertEquals(CommonUtils.formatMemorySize(0), ((TextView) screen.findViewById(R.id.tv_value_audio_data)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_download_icon).getVisibility());
    }

    @Test
    public void downloadAllTracksAfterASectionsDownloadAndDeleteAllDownloadsEverySection() {
        // TestApp.home runs first so the home activity exists, and its list of verses can be
        // driven below while the management screen is open.
        HomeActivity home = TestApp.home();
        DownloadQueue queue = General.getInstance().getAppComponent().provideDownloadQueueManager();
        ManageAudioFilesActivity screen = open();
        // All tracks are queued first; the idle lets the work of the confirmation finish before
        // any section is touched.
        tapAndConfirm(screen, R.id.ll_download_track);
        TestApp.idle();

        // the third section's "Download all" in the list of verses, with every section queued
        home.findViewById(R.id.tv_vachanamruts).performClick();
        // Advancing the main looper by 800 ms runs its delayed tasks, so the list's child
        // fragments exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ListOfVersesFragment list = (ListOfVersesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        SectionsFragment sections = (SectionsFragment) list.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SectionsFragment).findFirst().get();
        // Index 2 selects the third section, and its sections list from the app data manager is
        // what that section's download-all receives.
        sections.onDownloadAll(2, General.getInstance().getAppComponent().provideAppDataManager().getSectionsData().get(2).getSections());

        // Deleting everything after the section download and then downloading all again must still
        // end with the same three queue entries as the first test.
        tapAndConfirm(screen, R.id.ll_delete_track);
        TestApp.idle();
        // This second download tap is not confirmed through tapAndConfirm; the controller is fed
        // the intent the screen started, as before.
        screen.findViewById(R.id.ll_download_track).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        TestApp.await(() -> queue.getDownloadsInQueue().stream().allMatch(item -> item.getDownloadStatus() == 4));
        assertEquals(3, queue.getCount());
    }

    /** The screen, with storage permission granted and the downloader service running. */
    private ManageAudioFilesActivity open() {
        // Both storage permissions are granted before the activity is built, so they are already
        // in place when its setup runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is stored in the service field for the tests' later startCommand calls.
        service = TestApp.service(DownloaderService.class);
        ManageAudioFilesActivity screen = Robolectric.buildActivity(ManageAudioFilesActivity.class).setup().get();
        TestApp.idle();
        return screen;
    }

    /** A tap on the row, then OK in the dialog it shows. */
    private static void tapAndConfirm(ManageAudioFilesActivity screen, int id) {
        // getLatestDialog must return the AlertDialog that this click just showed; its positive
        // button confirms the action.
        screen.findViewById(id).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
