/*
 * Describes one verse audio track for a play list. It is identified by its verse sequence number
 * and display name, and its duration is filled in later. The file name and URL are not stored:
 * each call derives them from the sequence number through the AppConfig singleton. The object can
 * be parcelled, and the write order and read order must match field for field.
 */
package com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.player.AppConfig;

/**
 * Model Object for every song (verse audio) used in reading sections and utilized by
 * {@link PlayList}
 */
public class Song implements Parcelable {
    private final String displayName;
    private final int vSeqNo;
    /**
     * Not final and not set by the public constructor, so it stays 0 until setDuration is called
     * or a parcel restores it.
     */
    private long duration;

    public Song(int vSeqNo, String displayName) {
        this.vSeqNo = vSeqNo;
        this.displayName = displayName;
    }

    /**
     * Reads duration, vSeqNo and displayName in exactly the order writeToParcel writes them.
     * Reordering either side alone would put values into the wrong fields.
     */
    protected Song(Parcel in) {
        duration = in.readLong();
        vSeqNo = in.readInt();
        displayName = in.readString();
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public int getvSeqNo() {
        return vSeqNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Computed on every call from vSeqNo, so it reflects AppConfig's current state rather than the
     * state at construction.
     */
    public String getNameWithExtension() {
        return AppConfig.getInstance().generateAudioName(vSeqNo);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return AppConfig.getInstance().generateAudioUrl(vSeqNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeInt(vSeqNo);
        dest.writeString(displayName);
    }
}
