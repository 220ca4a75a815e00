/*
 * Tests DownloaderService against a local AudioServer, with one "sections" item queued in setUp.
 * network() fakes the active connection, and downloaded() compares each saved file's length with
 * the size the server reports. The tests check that wifi-only mode refuses mobile data, and that
 * losing the network moves the item from status 1 to 2 while its return resumes it up to 4. They
 * also check that a network loss after the queue is finished posts no notification.
 */
package org.talleria.vma.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueModel;
import com.library.keys.PreferenceKey;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.talleria.stubs.AudioServer;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.DownloadQueueActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloaderServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private AudioServer server;
    private DownloadFileManager files;
    private DownloadQueueModel section;
    /**
     * A single controller per test, so both start commands in the first test reach the same
     * service instance.
     */
    private ServiceController<DownloaderService> service;

    @Before
    public void setUp() throws Exception {
        // The server is started before anything is queued. tearDown stops it after each test.
        server = AudioServer.start();
        General general = TestApp.languagesChosen();
        files = general.getAppComponent().provideStorageManager();
        DownloadQueue queue = general.getAppComponent().provideDownloadQueueManager();
        service = TestApp.service(DownloaderService.class);
        section = new DownloadQueueModel();
        section.setTypeOfData("sections");
        section.setHeaderItemId(1);
        section.setName("Morning");
        // The test keeps this model and reads its status directly, so it must be the same object
        // the downloader updates.
        queue.addToQueue(section);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void network(int type) {
        // A negative type clears the active network, leaving no connection; any other value gives
        // a connected network of that type.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private boolean downloaded(int vSeqNo) {
        // A partial file fails the check: its length must equal the server's size for that verse,
        // in the file named vSeqNo + ".aac".
        return new File(files.getAudioFilePath(vSeqNo + ".aac")).length() == server.size(vSeqNo);
    }

    @Test
    public void wifiOnlyDownloadsNothingOnMobileData() {
        General.getInstance().getAppComponent().provideAppSettingManager().setValueInAppSettings(PreferenceKey.dataModeWIFIOnly, true);
        network(ConnectivityManager.TYPE_MOBILE);
        service.withIntent(new Intent(app, DownloaderService.class)).startCommand(0, 1);
        // On mobile data with wifi-only set, the service must stop itself and show the wifi-needed
        // toast, and the item must stay at status 0.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(General.getInstance().getAppComponent().provideTranslationHelper().getUiText().getNoInternetConnectionViaWifi(),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, section.getDownloadStatus());

        network(ConnectivityManager.TYPE_WIFI);
        service.withIntent(new Intent(app, DownloaderService.class)).startCommand(0, 2);
        // The second start, on wifi, must take the item to status 4, with the files for verses 1
        // and 4 complete.
        TestApp.await(() -> section.getDownloadStatus() == 4);
        assertTrue(downloaded(1) && downloaded(4));
    }

    @Test
    public void networkLossPausesTheDownloadAndItsReturnResumesIt() {
        // any screen registers the network receiver
        Robolectric.buildActivity(DownloadQueueActivity.class).setup();
        // started as the system starts it: the first verse's request is on its way
        service.get().onStartCommand(new Intent(app, DownloaderService.class), 0, 1);
        // Right after the start the item must be at status 1. The loss of the network must move it
        // to 2 before verse 4 has been saved.
        assertEquals(1, section.getDownloadStatus());

        network(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        assertEquals(2, section.getDownloadStatus());
        assertFalse(downloaded(4));

        network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Mobile data is allowed here because wifi-only is not set in this test. The connectivity
        // broadcast alone must resume the download.
        TestApp.await(() -> section.getDownloadStatus() == 4);
        assertTrue(downloaded(1) && downloaded(4));
    }

    @Test
    public void networkLossAfterTheQueueIsDonePostsNoNotification() {
        Robolectric.buildActivity(DownloadQueueActivity.class).setup();
        service.withIntent(new Intent(app, DownloaderService.class)).startCommand(0, 1);
        // The queue is waited out until the service has stopped itself, so the later loss of the
        // network meets a finished download.
        TestApp.await(() -> shadowOf(service.get()).isStoppedBySelf());

        network(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.idle();
        // No notification may be posted, and the item must keep status 4.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(4, section.getDownloadStatus());
    }
}
