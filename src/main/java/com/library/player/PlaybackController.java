/*
 * Contract for controlling playback: managing listeners, setting a playlist, play, pause and seek,
 * moving to the previous or next song, and reading progress and the play mode. The nested
 * PlaybackCallback interface is how an implementation pushes events back to its listeners.
 */
package com.library.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.library.model.PlayList;
import com.library.model.Song;

public interface PlaybackController {

    void addCallback(PlaybackCallback playbackCallback);

    void removeCallback(PlaybackCallback playbackCallback);

    void removeCallbacks();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    void setPlayList(@Nullable PlayList playList);

    Song getPlayingSong();

    boolean seekTo(int seek);

    int getPlayMode();

    void setPlayMode(int mode);

    boolean isAutomaticTraversalOn();

    boolean play(PlayList playList, boolean playWhenReady);

    boolean play(boolean playWhenReady);

    boolean playLast();

    boolean playNext();

    /**
     * Receives status, error, track-switch, completion, preparation and play-mode events;
     * onPreparing fires before preparation and again once it has finished.
     */
    interface PlaybackCallback {

        void onPlayStatusChanged(boolean isPlaying);

        void onPlayerError();

        void onSwitchLast(@NonNull Song song);

        void onSwitchNext(@NonNull Song song);

        void onComplete(Song song);

        void onCompleting();

        void onPreparing(Song song, boolean isPrepared);

        void onPlayModeChanged(int mode);

    }

}
