package org.talleria.vma.model.notes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bundle data for notes. It implements Parcelable so that it can be passed
 * from one activity to another or from one fragment to another.
 */
public class NoteBundleData implements Parcelable {
    public static final Creator<NoteBundleData> CREATOR = new Creator<NoteBundleData>() {
        @Override
        public NoteBundleData createFromParcel(Parcel source) {
            return new NoteBundleData(source);
        }

        @Override
        public NoteBundleData[] newArray(int size) {
            return new NoteBundleData[size];
        }
    };

    private int first;
    private int second;

    /**
     * The values are stored unchecked; any int is accepted.
     */
    public NoteBundleData(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads the ints in the same order writeToParcel wrote them: first, then second. Reordering
     * either method would swap the values.
     */
    protected NoteBundleData(Parcel in) {
        this.first = in.readInt();
        this.second = in.readInt();
    }

    public int getSecond() {
        return second;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.first);
        dest.writeInt(this.second);
    }
}
