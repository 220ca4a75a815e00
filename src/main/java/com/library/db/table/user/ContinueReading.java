/*
 * Records where reading last stopped: device and plan ids, verse sequence number, language, the
 * float position, whether audio was on, where it was viewed from, and update and deleted markers.
 * It implements Parcelable so it can be handed between Android components, and the Parcel
 * constructor and writeToParcel share one fixed field order.
 */
package com.library.db.table.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

public class ContinueReading implements Parcelable {

    public static final Creator<ContinueReading> CREATOR = new Creator<ContinueReading>() {
        @Override
        public ContinueReading createFromParcel(Parcel in) {
            return new ContinueReading(in);
        }

        @Override
        public ContinueReading[] newArray(int size) {
            return new ContinueReading[size];
        }
    };

    public int rpDeviceID;

    public int rpID;

    public int vSeqNo;

    public int langID;

    public float lastReadPosition;
    public boolean lastReadWithAudio;
    public String viewedFrom;
    public String lastUpdated;
    public boolean deleted;

    /**
     * Starts every int at -1, the position at 0.0, both flags at false and both strings at
     * PathConstants.TEXT.
     */
    public ContinueReading() {
        rpDeviceID = -1;
        rpID = -1;
        vSeqNo = -1;
        langID = -1;
        lastReadPosition = 0.0f;
        lastReadWithAudio = false;
        viewedFrom = PathConstants.TEXT;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
    }

    /**
     * Must read the nine values in the exact order writeToParcel writes them; a mismatch shifts
     * values into the wrong fields.
     */
    protected ContinueReading(Parcel in) {
        rpDeviceID = in.readInt();
        rpID = in.readInt();
        vSeqNo = in.readInt();
        langID = in.readInt();
        lastReadPosition = in.readFloat();
        // Booleans travel as one byte each: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        lastReadWithAudio = in.readByte() != 0;
        viewedFrom = in.readString();
        lastUpdated = in.readString();
        deleted = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "ContinueReading{" +
                "rpDeviceID=" + rpDeviceID +
                ", rpID=" + rpID +
                ", vSeqNo=" + vSeqNo +
                ", langID=" + langID +
                ", lastReadPosition=" + lastReadPosition +
                ", lastReadWithAudio=" + lastReadWithAudio +
                ", viewedFrom='" + viewedFrom + '\'' +
                ", lastUpdated='" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rpDeviceID);
        dest.writeInt(rpID);
        dest.writeInt(vSeqNo);
        dest.writeInt(langID);
        dest.writeFloat(lastReadPosition);
        dest.writeByte((byte) (lastReadWithAudio ? 1 : 0));
        dest.writeString(viewedFrom);
        dest.writeString(lastUpdated);
        dest.writeByte((byte) (deleted ? 1 : 0));
    }
}
