/*
 * Singleton that drives one Android MediaPlayer through the current song of a PlayList and reports
 * each state change to registered PlaybackCallback listeners. resetAndPrepare picks the data
 * source: a local file when it exists and its byte length matches the size listed in the
 * audio.json map for the song's vSeqNo, otherwise the song's URL, with an optional background
 * download depending on settings. Preparation is asynchronous, and the prepared listener either
 * starts playback or leaves the player paused. The shared paused flag decides whether play resumes
 * the existing player or prepares it again. onCompletion uses the play mode to decide whether to
 * advance, and releasePlayer frees the player and drops the singleton.
 */
package com.library.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.api.FileDownloader;
import com.library.download.DownloadFileManager;
import com.library.keys.AudioPlayingMethod;
import com.library.keys.PreferenceKey;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.util.content.LocalizedContent;
import com.library.util.network.ConnectivityChecker;
import com.library.util.settings.AppSettingManager;

import app.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppConfig implements MediaPlayer.OnCompletionListener, PlaybackController {

    /**
     * Created lazily by getInstance and set back to null by destroyInstance, so the next
     * getInstance builds a new player.
     */
    private static AppConfig instance;

    private final ConnectivityChecker networkUtils;

    private final AppSettingManager settingManager;

    private final FileDownloader apiManager;

    @NonNull
    private final Handler handler;

    @NonNull
    private final Set<PlaybackCallback> callbacks;

    private final Gson gson;

    private final DownloadFileManager storageManager;

    /**
     * Set to null only by releasePlayer, which is why the methods below null-check it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * True after pause() or after preparing with playWhenReady false; play(PlayList, boolean),
     * playLast and playNext reset it to false. While it is true, play(boolean) resumes with
     * start() instead of preparing the song again.
     */
    private boolean paused;

    //Audio song lengths.
    private Map<String,Long> audioFileLengths;

    private final LocalizedContent translationHelper;

    /**
     * Kept non-null by setPlayList, which substitutes an empty list for null; releasePlayer is the
     * one place that sets it to null.
     */
    private PlayList playList;

    /**
     * Every dependency comes from the General app component. The handler runs on the main looper,
     * and the instance registers itself as the completion listener. When the audio.json asset
     * yields null, audioFileLengths stays null and no local file ever passes the length check, so
     * every song streams.
     */
    private AppConfig() {
        this.handler = new Handler(Looper.getMainLooper());
        this.networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();
        this.settingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        this.callbacks = new HashSet<>();
        this.gson = General.getInstance().getAppComponent().provideGson();
        this.storageManager = General.getInstance().getAppComponent().provideStorageManager();
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(this);
        this.apiManager = General.getInstance().getAppComponent().provideApiManager();
        this.playList = new PlayList(new ArrayList<>());
        this.translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();

        JsonElement audioJson = this.storageManager.parseJsonAsset("audio.json");
        if(audioJson != null){
            this.audioFileLengths = gson.fromJson(audioJson,new TypeToken<Map<String,Long>>(){}.getType());
        }
    }

    /**
     * The method is synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the callbacks and drops the singleton but leaves the MediaPlayer alone; releasePlayer
     * releases the player and then calls this.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.removeCallbacks();
            instance = null;
        }
    }

    /**
     * When paused, the already-prepared player is resumed. Otherwise preparation starts only if
     * playList.prepare() returns true.
     */
    @Override
    public boolean play(boolean playWhenReady) {
        if (paused && mediaPlayer != null) {
            mediaPlayer.start();
            notifyPlayStatus(true);
            return true;
        }
        return playList.prepare() && resetAndPrepare(playWhenReady);
    }

    /**
     * Returns false when there is no current song, when the device is offline without a valid
     * local file, or when setting up the player throws. A true result only means asynchronous
     * preparation has started; later failures arrive through the error listener.
     */
    public boolean resetAndPrepare(boolean playWhenReady) {

        Song currentSong = playList.getCurrentSong();
        if (currentSong == null) {
            return false;
        }
        try {
            if (mediaPlayer != null) {
                try {
                    boolean isFileExists = this.storageManager.isFileExists(currentSong.getNameWithExtension());

                    Logger.debug("File exists? " + isFileExists);

                    String audioFilePath = this.storageManager.getAudioFilePath(currentSong.getNameWithExtension());

                    //Check if file exists, and is data valid.
                    boolean isFileLengthValid = false;
                    // Sizes are compared only when the file exists and the expected-size map was
                    // loaded.
                    if (isFileExists && audioFileLengths != null) {
                        File audioFile = new File(audioFilePath);

                        // For example, a 1,024,000-byte file whose vSeqNo 42 maps to 1024000 is
                        // valid. A missing key gives null, equals returns false, and the song
                        // streams instead.
                        isFileLengthValid = Long.valueOf(audioFile.length()).equals(audioFileLengths.get(String.valueOf(currentSong.getvSeqNo())));

                        Logger.debug("isFileLengthValid? " + isFileLengthValid);
                    }

                    if (isFileExists && isFileLengthValid) {

                        Logger.debug("File exists and valid");

                        // reset returns the player to the idle state, which MediaPlayer requires
                        // before setDataSource can be called.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(audioFilePath);
                    } else {
                        Logger.debug("File does not exist or invalid");
                        String currentAudioUrl = currentSong.getUrl();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(currentAudioUrl);

                        // The URL data source is already set, but offline the method pauses,
                        // notifies listeners, shows a toast and returns false without calling
                        // prepare.
                        if (!networkUtils.isConnected()) {
                            if (mediaPlayer != null) {
                                pause();
                                notifyPlayStatus(false);
                                notifyPlayerError();

                                Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        } else {
                            // In stream-and-save mode the file is downloaded alongside streaming,
                            // but only over Wi-Fi when the Wi-Fi-only setting is on. A null or
                            // empty stream type means no download.
                            String streamType = (String) settingManager.getValueFromAppSettings(PreferenceKey.audioStreamType);
                            if (!TextUtils.isEmpty(streamType) && streamType.equalsIgnoreCase(AudioPlayingMethod.STEAM_AND_SAVE.value())) {
                                Boolean isWifiOnly = (Boolean) this.settingManager.getValueFromAppSettings(PreferenceKey.dataModeWIFIOnly);
                                if (isWifiOnly != null && isWifiOnly) {//Is data mode setting wifi only.
                                    if (networkUtils.isConnectedOnWifi()) {//Current data mode is also on wifi.
                                        downloadSong(currentSong);
                                    }
                                } else {
                                    //Data mode is not WIFI ONLY.
                                    downloadSong(currentSong);
                                }
                            }
                        }

                    }

                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        notifyPlayStatus(false);
                        notifyPlayerError();
                        return true;
                    });
                } catch (IllegalArgumentException e) {
                    notifyPlayStatus(false);
                    notifyPlayerError();
                    Logger.error(e);
                    return false;
                }
                // Listeners get isPrepared false here and true once the prepared callback fires.
                notifyPreparing(currentSong, false);
                try {
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        notifyPreparing(currentSong, true);
                        // The stored duration lets seekTo treat a seek past the end as completion.
                        currentSong.setDuration(mp.getDuration());
                        if (playWhenReady) {
                            mp.start();
                            notifyPlayStatus(true);
                        } else {
                            // Marking the player paused lets a later play(boolean) simply start
                            // this prepared player.
                            paused = true;
                            notifyPlayStatus(false);
                        }
                    });
                } catch (IllegalStateException e) {
                    notifyPlayStatus(false);
                    notifyPlayerError();
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            notifyPlayStatus(false);
            notifyPlayerError();
            return false;
        }
    }

    /**
     * Fire-and-forget download. It saves under the song's name with extension, so a later
     * resetAndPrepare can find it locally; failures are only printed.
     */
    private void downloadSong(Song song) {
        this.apiManager.downloadFile(song.getUrl(), song.getNameWithExtension()).subscribe(aBoolean -> {
        }, Throwable::printStackTrace);
    }

    /**
     * A null list returns false and leaves the current state untouched. paused is cleared so the
     * new list's song is prepared rather than the old player being resumed.
     */
    @Override
    public boolean play(@Nullable PlayList playList, boolean playWhenReady) {
        if (playList == null) {
            return false;
        }
        paused = false;

        setPlayList(playList);
        return play(playWhenReady);
    }

    /**
     * Moves the playlist cursor back, prepares and plays that song, and reports the switch. It
     * returns true whenever a previous song exists, whatever play returns.
     */
    @Override
    public boolean playLast() {
        paused = false;
        if (playList.hasLast()) {
            Song last = playList.last();
            play(true);
            notifySwitchLast(last);
            return true;
        }
        return false;
    }

    /**
     * Same flow as playLast but moves the cursor forward with next().
     */
    @Override
    public boolean playNext() {
        paused = false;
        if (playList.hasNext()) {
            Song next = playList.next();
            play(true);
            notifySwitchNext(next);
            return true;
        }
        return false;
    }

    /**
     * Acts only while the player is actually playing; otherwise it returns false without changing
     * paused.
     */
    @Override
    public boolean pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                notifyPlayStatus(false);
                return true;
            }
        } catch (IllegalStateException e) {
            Logger.error(e);
            notifyPlayerError();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            Logger.error(e);
        }
        return false;
    }

    @Override
    public int getProgress() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 1;
    }

    @Override
    public Song getPlayingSong() {
        return this.playList.getCurrentSong();
    }

    /**
     * A seek at or beyond the known duration is handled as completion; for example, with a
     * duration of 180000, seekTo(180000) calls onCompletion. A duration of 0 means the song is not
     * yet prepared, so the check is skipped. An empty list returns false.
     */
    @Override
    public boolean seekTo(int seek) {
        if (playList.getSongs().isEmpty()) {
            return false;
        }
        Song currentSong = playList.getCurrentSong();
        if (currentSong != null) {
            if (currentSong.getDuration() != 0 && currentSong.getDuration() <= seek) {
                onCompletion(mediaPlayer);
                return true;
            }
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seek);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getPlayMode() {
        if (playList != null) {
            return playList.getPlayMode();
        }
        return -1;
    }

    @Override
    public void setPlayMode(int mode) {
        playList.setPlayMode(mode);
        notifyPlayModeChanged(mode);
    }

    /**
     * True only when both the auto-swipe and auto-mark-as-read settings are true; a missing (null)
     * setting counts as off.
     */
    @Override
    public boolean isAutomaticTraversalOn() {
        Boolean autoSwipe = (Boolean) settingManager.getValueFromAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead);
        Boolean autoMarkAsRead = (Boolean) settingManager.getValueFromAppSettings(PreferenceKey.autoMarkAsRead);

        boolean autoSwipeOn = autoSwipe != null && autoSwipe;
        boolean autoMarkAsReadOn = autoMarkAsRead != null && autoMarkAsRead;

        return autoSwipeOn && autoMarkAsReadOn;
    }

    /**
     * Called by MediaPlayer at the end of a track and by seekTo. Mode 1 reports completion without
     * advancing. Mode 3 reports completion and then advances only when the song is not the last
     * one and automatic traversal is off; for example, with 5 songs, index 2 advances and index 4
     * does not. Any other mode only sends onCompleting.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyCompleting();
        int playMode = getPlayMode();
        if (playMode == 1) {
            notifyComplete(null);
        } else if (playMode == 3) {
            if (playList.getPlayingIndex() == playList.getNumOfSongs() - 1) {
                notifyComplete(null);
            } else {
                notifyComplete(null);
                if (!isAutomaticTraversalOn()) {
                    this.playNext();
                }
            }
        }
    }

    /**
     * reset comes before release, then pending handler messages are cleared and the singleton is
     * dropped.
     */
    public void releasePlayer() {
        this.playList = null;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            Logger.error(e);
        }
        handler.removeCallbacksAndMessages(null);
        destroyInstance();
    }

    @Override
    public void addCallback(PlaybackCallback playbackCallback) {
        callbacks.add(playbackCallback);
    }

    @Override
    public void removeCallback(PlaybackCallback playbackCallback) {
        callbacks.remove(playbackCallback);
    }

    /**
     * Empties the listener set.
     */
    @Override
    public void removeCallbacks() {
        for (PlaybackCallback callback : callbacks) {
        }
        callbacks.clear();
    }

    /**
     * Like the notify helpers below, iterates a HashSet, so listener order is unspecified and null
     * entries are skipped.
     */
    private void notifyPlayStatus(boolean isPlaying) {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onPlayStatusChanged(isPlaying);
        }
    }

    private void notifyPlayerError() {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onPlayerError();
        }
    }

    private void notifySwitchLast(Song last) {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onSwitchLast(last);
        }
    }

    private void notifySwitchNext(Song next) {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onSwitchNext(next);
        }
    }

    private void notifyComplete(Song next) {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onComplete(next);
        }
    }

    private void notifyCompleting() {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onCompleting();
        }
    }

    private void notifyPreparing(Song current, boolean isPrepared) {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null)
                continue;
            callback.onPreparing(current, isPrepared);
        }
    }

    private void notifyPlayModeChanged(int mode) {
        for (PlaybackCallback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.onPlayModeChanged(mode);
        }
    }

    /**
     * Appends the id to the first entry of the content's audio download link list, so id 42 gives
     * that prefix followed by "42".
     */
    public String generateAudioUrl(int audioId) {
        return this.translationHelper.getContentConstant().getAudioDownloadLink().get(0)+audioId;
    }

    /**
     * For example, 42 gives "42.aac".
     */
    public String generateAudioName(int audioId) {
        return audioId + ".aac";
    }

    public PlayList getPlayList() {
        return playList;
    }

    @Override
    public void setPlayList(@Nullable PlayList playList) {
        this.playList = playList != null ? playList : new PlayList(new ArrayList<>());
    }
}
