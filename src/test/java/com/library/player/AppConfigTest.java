/*
 * Checks how AppConfig picks the audio source for a verse: either a cached local file or a stream
 * from a stub AudioServer started on this machine. Each test starts the server and drops the
 * AppConfig singleton. It also makes every source report a 3 s duration. play() builds a one-song
 * playlist, lets the app run until idle and reads the chosen data source off AppConfig's private
 * mediaPlayer. The stream-and-save setting decides whether a stream is also written to disk,
 * depending on the network type.
 */
package com.library.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.keys.AudioPlayingMethod;
import com.library.keys.PreferenceKey;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.util.settings.AppSettingManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.talleria.stubs.AudioServer;
import org.talleria.vma.TestApp;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private AudioServer server;

    @Before
    public void setUp() throws Exception {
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

    private static DataSource play(int vSeqNo) {
        // The playlist holds only this verse, so the data source read back is the one chosen for
        // it.
        PlayList playList = new PlayList(new ArrayList<>(Collections.singletonList(vSeqNo)));
        playList.addSong(new Song(vSeqNo, "verse " + vSeqNo));
        AppConfig.getInstance().play(playList, true);
        TestApp.idle();
        // The lookup goes by the private field name, so renaming mediaPlayer in AppConfig breaks
        // this test.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(AppConfig.getInstance(), "mediaPlayer");
        return shadowOf(mediaPlayer).getDataSource();
    }

    private static void write(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the file length matters to the check, so zero-filled bytes are enough. The int
            // cast limits sizes to what fits in an int.
            out.write(new byte[(int) size]);
        }
    }

    @Test
    public void playsTheLocalFileOnlyAtItsListedSizeAndSavesStreamsOnlyAsSet() throws Exception {
        General general = TestApp.languagesChosen();
        AppSettingManager settings = general.getAppComponent().provideAppSettingManager();
        DownloadFileManager files = general.getAppComponent().provideStorageManager();
        File one = new File(files.getAudioFilePath("1.aac"));

        // One byte short of the size the server lists, the cached file is ignored and verse 1 is
        // streamed. At the exact size, it plays from disk.
        write(one, server.size(1) - 1);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/audio/1"), play(1));
        write(one, server.size(1));
        assertEquals(DataSource.toDataSource(one.getPath()), play(1));
        // A cached file with no length in audio.json is streamed too.
        write(new File(files.getAudioFilePath("10.aac")), 1);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/audio/10"), play(10));

        // stream and save, Wi-Fi only, on mobile data: streamed, not saved; on Wi-Fi: saved
        settings.setValueInAppSettings(PreferenceKey.audioStreamType, AudioPlayingMethod.STEAM_AND_SAVE.value());
        settings.setValueInAppSettings(PreferenceKey.dataModeWIFIOnly, true);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/audio/2"), play(2));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With Wi-Fi now the active network, the stream for verse 3 is also saved. await polls
        // until the saved file reaches the length the server lists.
        play(3);
        File three = new File(files.getAudioFilePath("3.aac"));
        TestApp.await(() -> three.length() == server.size(3));
        // Verse 2 was played before the switch to Wi-Fi, so no file was ever written for it.
        assertFalse(new File(files.getAudioFilePath("2.aac")).exists());
    }
}
