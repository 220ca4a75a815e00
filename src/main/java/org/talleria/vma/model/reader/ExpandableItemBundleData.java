/*
 * Holds a title and an expanded flag for one list item, and parcels them as a string followed by
 * one byte. The fields start as null and false until the setters run. ReaderBundleData and
 * AddEditReadingPlanBundle nest it as a Parcelable.
 */
package org.talleria.vma.model.reader;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpandableItemBundleData implements Parcelable {
    private String title;
    private boolean expanded;

    public ExpandableItemBundleData() {

    }

    protected ExpandableItemBundleData(Parcel in) {
        this.title = in.readString();
        // Reads the byte that was written as 1 or 0, and any non-zero value gives true. The string
        // must be read first so that the stream stays aligned.
        this.expanded = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpandableItemBundleData> CREATOR = new Creator<ExpandableItemBundleData>() {
        @Override
        public ExpandableItemBundleData createFromParcel(Parcel in) {
            return new ExpandableItemBundleData(in);
        }

        @Override
        public ExpandableItemBundleData[] newArray(int size) {
            return new ExpandableItemBundleData[size];
        }
    };
}
