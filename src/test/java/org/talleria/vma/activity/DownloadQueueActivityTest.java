/*
 * Robolectric tests of the download-queue screen against a local AudioServer stub started before
 * and stopped after each test. downloadSection queues section 1 and starts DownloaderService as a
 * section's download-all does; each test waits for the section's status, then opens
 * DownloadQueueActivity and checks its retry bar, empty view and first row's icon, which it also
 * taps through a confirm dialog.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueModel;

import java.io.File;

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
import org.talleria.vma.service.DownloaderService;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AudioServer server;
    private DownloadQueueModel section;

    @Before
    public void setUp() throws Exception {
        server = AudioServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Section 1 queued and the downloader started, as a section's "download all" does. */
    private ServiceController<DownloaderService> downloadSection() {
        // The language state comes first: it also clears the JobIntentService queue and the other
        // statics a previous test left.
        General general = TestApp.languagesChosen();
        DownloadQueue queue = general.getAppComponent().provideDownloadQueueManager();
        // The service is created before the command so its binder is registered for any
        // bindService the app makes meanwhile.
        ServiceController<DownloaderService> service = TestApp.service(DownloaderService.class);
        section = new DownloadQueueModel();
        section.setTypeOfData("sections");
        section.setHeaderItemId(1);
        section.setName("Morning");
        queue.addToQueue(section);
        // The start index points the downloader at this section's place in the queue.
        queue.setStartIndex(queue.getDownloadsInQueue().indexOf(section));
        return service.withIntent(new Intent(app, DownloaderService.class)).startCommand(0, 1);
    }

    private static TextView rowIcon(DownloadQueueActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_download_queue);
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers
        // drain the looper before this.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cancel_download);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    @Test
    public void failedDownloadIsRetriedFromTheRetryBar() {
        // Item 2 is put on the server's failing set; the retry later clears it and expects 2.aac
        // to reach server.size(2) bytes.
        server.failing.add(2);
        downloadSection();
        TestApp.await(() -> section.getDownloadStatus() == 4);
        DownloadQueueActivity screen = Robolectric.buildActivity(DownloadQueueActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_retry_view).getVisibility());
        assertEquals(screen.getString(R.string.icon_warning), rowIcon(screen).getText().toString());

        server.failing.clear();
        screen.findViewById(R.id.tv_retry_download_button).performClick();
        DownloadFileManager files = General.getInstance().getAppComponent().provideStorageManager();
        // Status 4 is awaited both before and after the retry, so the file's full length is what
        // shows the retry worked.
        TestApp.await(() -> new File(files.getAudioFilePath("2.aac")).length() == server.size(2)
                && section.getDownloadStatus() == 4);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_retry_view).getVisibility());
        assertEquals(screen.getString(R.string.icon_done), rowIcon(screen).getText().toString());
    }

    @Test
    public void downloadPausedWithoutTheServerIsCancelledThenRemoved() {
        // With the server stopped before the download starts, the section's status is awaited at 2
        // instead.
        server.stop();
        downloadSection();
        TestApp.await(() -> section.getDownloadStatus() == 2);
        DownloadQueueActivity screen = Robolectric.buildActivity(DownloadQueueActivity.class).setup().get();
        TestApp.idle();

        // The first tap and confirm set status 3 and turn the icon to delete; the second removes
        // the section, leaving the queue empty and the empty view shown.
        rowIcon(screen).performClick();
        confirm();
        assertEquals(3, section.getDownloadStatus());
        assertEquals(screen.getString(R.string.icon_delete), rowIcon(screen).getText().toString());
        rowIcon(screen).performClick();
        confirm();
        assertTrue(General.getInstance().getAppComponent().provideDownloadQueueManager().getDownloadsInQueue().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_view).getVisibility());
    }
}
