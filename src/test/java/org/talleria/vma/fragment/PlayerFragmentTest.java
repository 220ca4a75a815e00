/*
 * Tests audio playback from the reader. ReaderActivity opens on verse 1 with a play list, and its
 * player fragment drives the AppConfig player and PlaybackService; notification buttons then
 * pause, resume, skip and switch to play-all. A local AudioServer serves the tracks and every
 * source reports as 3 s long, so advancing the main looper past 3 s ends a track. The service runs
 * under a ServiceController, so each start the app requests is handed over by hand through
 * deliverStartedService.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.keys.PreferenceKey;
import com.library.model.PlayList;
import com.library.player.AppConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.talleria.stubs.AudioServer;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.service.PlaybackService;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    /**
     * The application whose shadow records service starts and popup state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AudioServer server;
    /**
     * Created in openReaderPlaying; deliverStartedService and tapNotification use it, so they must
     * run after it.
     */
    private ServiceController<PlaybackService> service;

    @Before
    public void setUp() throws Exception {
        // Started for each test and stopped in tearDown, so every test gets its own server.
        server = AudioServer.start();
        // a fresh install has no player left from an earlier test in this JVM
        AppConfig.destroyInstance();
        // Robolectric decodes nothing: every source plays as a 3 s track
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 10));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The reader on verse 1 with audio on, as its play button in the sections list opens it. */
    private ActivityController<ReaderActivity> openReaderPlaying() {
        General app = TestApp.languagesChosen();
        AppDataManager data = app.getAppComponent().provideAppDataManager();
        service = TestApp.service(PlaybackService.class);
        ReaderBundleData bundle = new ReaderBundleData();
        bundle.setNavigateToPlay(true);
        bundle.setReference("SE");
        bundle.setSequenceNo(1);
        bundle.setHeaderItemId(1);
        ExpandableItemBundleData item = new ExpandableItemBundleData();
        item.setTitle("sections");
        bundle.setExpandableItemData(item);
        // The sections header's verse id maps are fetched from the Rx observable by blocking on
        // its first value.
        bundle.setVerseIdMaps(data.getVerseIdMaps("sections", 1).toBlocking().first());
        PlayList playList = data.getGlobalPlayList();
        // Playback starts at verse 1's position in the global play list. Mode 1 is the starting
        // mode; the play-all button later changes it to 3.
        playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(1));
        playList.setPlayMode(1);
        bundle.setPlayList(playList);
        // started: the player fragment has started and bound PlaybackService, and the system
        // hands the start to the service before the connection to the fragment
        return Robolectric.buildActivity(ReaderActivity.class, ReaderActivity.createIntent(app, bundle)).create().start();
    }

    private static ShadowMediaPlayer mediaPlayer() {
        // AppConfig keeps its MediaPlayer in a private field named mediaPlayer, which is read by
        // reflection to reach its shadow.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(AppConfig.getInstance(), "mediaPlayer"));
    }

    /** What the app started, handed to PlaybackService as the system would hand it. */
    private void deliverStartedService() {
        // Takes the earliest recorded start, then clears the list, so the next call sees only new
        // starts.
        Intent intent = shadowOf(app).getNextStartedService();
        // Robolectric records a startForegroundService twice
        shadowOf(app).clearStartedServices();
        // The intent must resolve to PlaybackService before it is passed to onStartCommand with
        // start id 1.
        assertEquals(PlaybackService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        service.get().onStartCommand(intent, 0, 1);
    }

    private void tapNotification(int button) {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        FrameLayout parent = new FrameLayout(app);
        // The notification's big RemoteViews are inflated into a throwaway FrameLayout so a button
        // can be clicked. The start that click requests is then delivered to the service.
        notification.bigContentView.apply(app, parent).findViewById(button).performClick();
        deliverStartedService();
        TestApp.idle();
    }

    @Test
    public void readerPlaysTheVerseAndTheNotificationControlsIt() {
        ActivityController<ReaderActivity> started = openReaderPlaying();
        // the start reaches the service before the bind connection queued after it
        deliverStartedService();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The remaining lifecycle steps run only after the start is delivered; 100 ms of looper
        // time then lets playback begin.
        ReaderActivity reader = started.postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(AppConfig.getInstance().isPlaying());
        // Verse 1's track is requested from the local server's /audio/1 path.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/audio/1"), mediaPlayer().getDataSource());

        tapNotification(R.id.iv_notification_pause_track);
        assertFalse(AppConfig.getInstance().isPlaying());
        tapNotification(R.id.iv_notification_play_track);
        assertTrue(AppConfig.getInstance().isPlaying());
        tapNotification(R.id.iv_notification_play_next);
        // Next moves playback to verse 2, and the reader's toolbar follows the playing verse.
        assertEquals(2, AppConfig.getInstance().getPlayingSong().getvSeqNo());
        assertEquals("Morning 2", reader.tvToolBarTitle.getText().toString());
        tapNotification(R.id.iv_notification_play_previous);
        assertEquals(1, AppConfig.getInstance().getPlayingSong().getvSeqNo());
        assertEquals("Morning 1", reader.tvToolBarTitle.getText().toString());
        tapNotification(R.id.iv_notification_play_all);
        assertEquals(3, AppConfig.getInstance().getPlayMode());

        // Destroying the reader requests one more service start. Delivering it stops the player
        // and takes the service out of the foreground.
        started.pause().stop().destroy();
        deliverStartedService();
        assertFalse(AppConfig.getInstance().isPlaying());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void atTheTrackEndPlayOneMarksTheVerseReadAndPlayAllOrAutomaticTraversalGoesOn() {
        ReaderActivity reader = openReaderPlaying().postCreate(null).resume().visible().get();
        AppDataManager data = General.getInstance().getAppComponent().provideAppDataManager();
        // 100 ms past the 3000 ms track length, so the completion callback has fired.
        Duration track = Duration.ofMillis(3100);

        // In the starting mode, the track's end marks verse 1 read and stops on verse 1 rather
        // than moving on.
        shadowOf(Looper.getMainLooper()).idleFor(track);
        assertTrue(data.isReadVerse(1));
        assertFalse(AppConfig.getInstance().isPlaying());
        assertEquals(1, AppConfig.getInstance().getPlayingSong().getvSeqNo());

        reader.findViewById(R.id.iv_play_all_track).performClick();
        // The 1 s of looper time lets the play-all change settle and the click guard pass before
        // play is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        reader.findViewById(R.id.iv_play_track).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(track);
        // In play-all mode the end of verse 1 goes on to verse 2, which keeps playing.
        assertTrue(AppConfig.getInstance().isPlaying());
        assertEquals(2, AppConfig.getInstance().getPlayingSong().getvSeqNo());
        assertEquals("Morning 2", reader.tvToolBarTitle.getText().toString());

        // automatic traversal: the verse read at the end of its audio swipes on, and plays
        General.getInstance().getAppComponent().provideAppSettingManager()
                .setValueInAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead, true);
        // With auto-swipe on, the end of verse 2 marks it read, swipes the reader to verse 3 and
        // plays it.
        shadowOf(Looper.getMainLooper()).idleFor(track.plusSeconds(1));
        assertTrue(data.isReadVerse(2));
        assertTrue(AppConfig.getInstance().isPlaying());
        assertEquals(3, AppConfig.getInstance().getPlayingSong().getvSeqNo());
        assertEquals("Morning 3", reader.tvToolBarTitle.getText().toString());
    }
}
