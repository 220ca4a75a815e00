package com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.player.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents every part of mediaPlayer including songs ,index of current song playing, 
 * play modes
 */
public class PlayList implements Parcelable {
    /**
     * The verse list is kept as passed in, and it is written to and read back from a parcel.
     */
    private final List<Integer> verses;
    private List<Song> songs = new ArrayList<>();
    /**
     * Defaults to mode 3, the same value setPlayMode forces while automatic traversal is on.
     */
    private int playMode = 3;
    /**
     * -1 means nothing has been selected yet; prepare() moves it to 0 when there are songs.
     */
    private int playingIndex = -1;
    /**
     * Kept equal to songs.size() by addSong, and carried through the parcel separately.
     */
    private int numOfSongs;

    public PlayList(List<Integer> verses) {
        this.verses = verses;
    }

    /**
     * Must read fields in the exact order writeToParcel writes them: verses, songs, count, mode,
     * index.
     */
    protected PlayList(Parcel source) {
        verses = new ArrayList<>();
        source.readList(verses, Integer.class.getClassLoader());

        songs = source.createTypedArrayList(Song.CREATOR);
        numOfSongs = source.readInt();
        playMode = source.readInt();
        playingIndex = source.readInt();
    }

    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };

    public List<Song> getSongs() {
        return songs;
    }

    public List<Integer> getVersesForPlayList() {
        return verses;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * While automatic traversal is on, the play mode is always forced to 3.
     */
    public void setPlayMode(int playMode) {
        // The global traversal setting overrides the caller, so the value passed in may be
        // ignored.
        if (AppConfig.getInstance().isAutomaticTraversalOn())
            this.playMode = 3;
        else
            this.playMode = playMode;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        timber.log.Timber.i("setPlayingIndex %d", playingIndex);
        this.playingIndex = playingIndex;
    }

    public int getNumOfSongs() {
        return numOfSongs;
    }

    /**
     * Add song to play list
     *
     * @param song of type {@link Song}
     */
    public void addSong(Song song) {
        // Null songs are dropped, so the list and numOfSongs never count a null entry.
        if (song == null) return;

        songs.add(song);
        numOfSongs = songs.size();
    }

    /**
     * prepare play list to play media
     *
     * @return {@code true} when media is set to play ,otherwise {@code false} media not available
     */
    public boolean prepare() {
        if (songs.isEmpty()) return false;
        // Only a -1 index is reset; an index already set is kept, so prepare can be called again
        // without moving playback.
        if (playingIndex == -1) playingIndex = 0;
        return true;
    }

    /**
     * get current playing song
     *
     * @return current song or {@code null} if nothing Started Yet
     */
    public Song getCurrentSong() {
        // Only -1 is treated as "not started"; any other index goes straight to the list.
        if (playingIndex != -1) {
            timber.log.Timber.i("getCurrentSong index %d", playingIndex);
            return songs.get(playingIndex);
        }
        return null;
    }

    /**
     * Check if there is any Last Song
     *
     * @return {@code true} if  there is Last song to Play
     */
    public boolean hasLast() {
        // False on an empty list or at the first song, even though last() itself wraps around.
        return !((songs == null || songs.isEmpty()) || playingIndex == 0);
    }

    /**
     * Get the Last song to play
     */
    public Song last() {
        // Modes 1, 2 and 3 step back and wrap; any other mode leaves the index as it is and
        // returns the current song.
        switch (playMode) {
            case 1:
            case 2:
            case 3:
                // Stepping back from index 0 in a list of 5 gives index 4.
                playingIndex = playingIndex - 1 < 0 ? (songs.size() - 1) : (playingIndex - 1);
                break;
        }
        return songs.get(playingIndex);
    }

    /**
     * Check if there is any next Song
     *
     * @return {@code  true} if there is next song
     */
    public boolean hasNext() {
        // True only while a later song exists; it does not count the wrap that next() performs.
        if (songs.isEmpty()) return false;
        return playingIndex + 1 < songs.size();
    }

    /**
     * Get the next song to play
     *
     * @return next song
     */
    public Song next() {
        // Modes 1, 2 and 3 step forward and wrap; any other mode returns the current song again.
        switch (playMode) {
            case 1:
            case 2:
            case 3:
                // Stepping forward from index 4 in a list of 5 gives index 0.
                playingIndex = playingIndex + 1 >= songs.size() ? 0 : playingIndex + 1;
                break;
        }
        timber.log.Timber.i("playing index changed %d", playingIndex);
        return songs.get(playingIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the parcel constructor.
        dest.writeList(verses);
        dest.writeTypedList(songs);
        dest.writeInt(numOfSongs);
        dest.writeInt(playMode);
        dest.writeInt(playingIndex);
    }
}
