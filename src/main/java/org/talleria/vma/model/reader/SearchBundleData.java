/*
 * Holds a search query, a book selection, an offset and a limit, parcelled as two strings followed
 * by two ints. ReaderBundleData nests it and writes it with writeParcelable. Either string may be
 * null, and both numbers are 0 until their setters run.
 */
package org.talleria.vma.model.reader;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBundleData implements Parcelable {

    private String query;
    private String bookSelection;
    private int offset;
    private int limit;

    public SearchBundleData() {
    }

    /**
     * Reads in the same order that writeToParcel writes: query, bookSelection, offset, limit.
     * Swapping the two int reads would silently exchange the values, so offset 20 with limit 10
     * would read back as offset 10 and limit 20.
     */
    protected SearchBundleData(Parcel in) {
        this.query = in.readString();
        this.bookSelection = in.readString();
        this.offset = in.readInt();
        this.limit = in.readInt();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getBookSelection() {
        return bookSelection;
    }

    public void setBookSelection(String bookSelection) {
        this.bookSelection = bookSelection;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.query);
        dest.writeString(this.bookSelection);
        dest.writeInt(this.offset);
        dest.writeInt(this.limit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchBundleData> CREATOR = new Creator<SearchBundleData>() {
        @Override
        public SearchBundleData createFromParcel(Parcel in) {
            return new SearchBundleData(in);
        }

        @Override
        public SearchBundleData[] newArray(int size) {
            return new SearchBundleData[size];
        }
    };
}
