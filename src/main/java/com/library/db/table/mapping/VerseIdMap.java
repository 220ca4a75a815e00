/*
 * Holds a header item id, a list of verse ids and a tab name that travel as a Parcelable, plus a
 * list of loaded Verses objects that is never parceled. Only the three parceled fields survive
 * createFromParcel; the Verses list comes back empty and has to be filled again through
 * getVerseObjects.
 */
package com.library.db.table.mapping;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.table.content.Verses;

import java.util.ArrayList;
import java.util.List;

public class VerseIdMap implements Parcelable {
    public static final Parcelable.Creator<VerseIdMap> CREATOR =
            new Parcelable.Creator<VerseIdMap>() {
                @Override
                public VerseIdMap createFromParcel(Parcel source) {
                    return new VerseIdMap(source);
                }

                @Override
                public VerseIdMap[] newArray(int size) {
                    return new VerseIdMap[size];
                }
            };

    private int headerItemId;
    private List<Integer> verses = new ArrayList<>();
    /**
     * Final and transient, so Java serialization and Gson by default skip it, and writeToParcel
     * does not write it; callers fill it in place.
     */
    private final transient List<Verses> verseObjects = new ArrayList<>();
    private String tabName;

    public VerseIdMap() {
    }

    /**
     * Reads id, verse list and tab name in writeToParcel's order; the Integer class loader lets
     * readList rebuild the boxed ids.
     */
    protected VerseIdMap(Parcel in) {
        this.headerItemId = in.readInt();
        this.verses = new ArrayList<Integer>();
        in.readList(this.verses, Integer.class.getClassLoader());
        this.tabName = in.readString();
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public List<Verses> getVerseObjects() {
        return verseObjects;
    }

    public int getHeaderItemId() {
        return headerItemId;
    }

    public void setHeaderItemId(int headerItemId) {
        this.headerItemId = headerItemId;
    }

    public List<Integer> getVerses() {
        return verses;
    }

    public void setVerses(List<Integer> verses) {
        this.verses = verses;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.headerItemId);
        dest.writeList(this.verses);
        dest.writeString(this.tabName);
    }

    @Override
    public String toString() {
        return "VerseIdMap{" +
                "headerItemId=" + headerItemId +
                ", verses=" + verses.size() +
                ", tabName=\'" + tabName + '\'' +
                '}';
    }

}
