/*
 * Gathers reader state into one Parcelable: an expandable item, a sequence number, a
 * continue-reading record, search parameters, a playlist, verse mappings and a set of change
 * flags. Callers build it with the empty constructor and the setters. writeToParcel and the Parcel
 * constructor then move every field in one fixed order, which differs from the declaration order.
 * Nested objects travel as Parcelables of their own, and the verse list travels as a typed list
 * that is read back through VerseIdMap.CREATOR.
 */
package org.talleria.vma.model.reader;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.table.mapping.VerseIdMap;
import com.library.db.table.user.ContinueReading;
import com.library.model.PlayList;

import java.util.ArrayList;
import java.util.List;

public class ReaderBundleData implements Parcelable {

    private ExpandableItemBundleData expandableItemData;
    /**
     * Starts at 1, not 0, when the object is built with the empty constructor. The Parcel
     * constructor replaces it with whatever value was written.
     */
    private int sequenceNo = 1;
    private ContinueReading continueReading;
    private boolean verseChanged;
    private PlayList playList;
    /**
     * Defaults to -1 until setHeaderItemId is called, and that value survives a parcel round trip
     * unchanged.
     */
    private int headerItemId = -1;
    /**
     * Starts as an empty list, so getVerseIdMaps returns a non-null list on a fresh instance.
     * After setVerseIdMaps(null), writeTypedList writes a null marker and the list reads back as
     * null.
     */
    private List<VerseIdMap> verseIdMaps = new ArrayList<>();
    private SearchBundleData searchBundleData;
    private boolean languageChanged;
    private boolean fromContinueReading;
    private boolean favouriteChanged;
    private boolean readingPlanChanged;
    private boolean navigateToPlay;
    private boolean markedAsRead;
    /**
     * Changes only together with verseChanged through setVerseChangedWithDirection, because there
     * is no separate setter for it.
     */
    private int swipeDirection;
    private boolean fromHistory;
    private String reference;

    public ReaderBundleData() {

    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. Primitives carry no
     * tags, so one read out of place shifts every later value; for example, swapping two reads
     * would exchange sequenceNo and headerItemId.
     */
    protected ReaderBundleData(Parcel in) {
        this.expandableItemData = in.readParcelable(ExpandableItemBundleData.class.getClassLoader());
        this.sequenceNo = in.readInt();
        this.headerItemId = in.readInt();
        this.fromContinueReading = in.readByte() != 0;
        this.continueReading = in.readParcelable(ContinueReading.class.getClassLoader());
        this.verseChanged = in.readByte() != 0;
        // Uses VerseIdMap.CREATOR directly instead of a class loader, because writeTypedList
        // stores only the elements and not their class names.
        this.verseIdMaps = in.createTypedArrayList(VerseIdMap.CREATOR);
        this.searchBundleData = in.readParcelable(SearchBundleData.class.getClassLoader());
        this.playList = in.readParcelable(PlayList.class.getClassLoader());
        this.languageChanged = in.readByte() != 0;
        this.navigateToPlay = in.readByte() != 0;
        this.markedAsRead = in.readByte() != 0;
        this.readingPlanChanged = in.readByte() != 0;
        this.favouriteChanged = in.readByte() != 0;
        this.swipeDirection = in.readInt();
        this.fromHistory = in.readByte() != 0;
        this.reference = in.readString();
    }

    public int getSwipeDirection() {
        return swipeDirection;
    }

    public ContinueReading getContinueReading() {
        return continueReading;
    }

    public void setContinueReading(ContinueReading continueReading) {
        this.continueReading = continueReading;
    }

    public boolean getFavouriteChanged() {
        return favouriteChanged;
    }

    public void setFavouriteChanged(boolean favouriteChanged) {
        this.favouriteChanged = favouriteChanged;
    }


    public boolean getNavigateToPlay() {
        return navigateToPlay;
    }

    public void setNavigateToPlay(boolean navigateToPlay) {
        this.navigateToPlay = navigateToPlay;
    }

    public int getHeaderItemId() {
        return headerItemId;
    }

    public void setHeaderItemId(int headerItemId) {
        this.headerItemId = headerItemId;
    }

    public ExpandableItemBundleData getExpandableItemData() {
        return expandableItemData;
    }

    public void setExpandableItemData(ExpandableItemBundleData expandableItemData) {
        this.expandableItemData = expandableItemData;
    }

    public boolean getVerseChanged() {
        return verseChanged;
    }

    /**
     * Sets both values in one call, so verseChanged and swipeDirection are always updated
     * together. Passing false still overwrites the stored direction.
     */
    public void setVerseChangedWithDirection(boolean verseChanged, int direction) {
        this.verseChanged = verseChanged;
        this.swipeDirection = direction;
    }

    public boolean getMarkedAsRead() {
        return markedAsRead;
    }

    public void setMarkedAsRead(boolean markedAsRead) {
        this.markedAsRead = markedAsRead;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayList(PlayList playList) {
        this.playList = playList;
    }

    public SearchBundleData getSearchBundleData() {
        return searchBundleData;
    }

    public void setSearchBundleData(SearchBundleData searchBundleData) {
        this.searchBundleData = searchBundleData;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public boolean getFromContinueReading() {
        return fromContinueReading;
    }

    public void setFromContinueReading(boolean fromContinueReading) {
        this.fromContinueReading = fromContinueReading;
    }

    public List<VerseIdMap> getVerseIdMaps() {
        return verseIdMaps;
    }

    public void setVerseIdMaps(List<VerseIdMap> verseIdMaps) {
        this.verseIdMaps = verseIdMaps;
    }

    public boolean getReadingPlanChanged() {
        return readingPlanChanged;
    }

    public void setReadingPlanChanged(boolean planChanged) {
        this.readingPlanChanged = planChanged;
    }

    @Override
    public String toString() {
        return "ReaderBundleData{" +
                "mExpandableItemBundleData=" + expandableItemData +
                ", vSeqNo=" + sequenceNo +
                ", headerItemId=" + headerItemId +
                ", fromContinueReading=" + fromContinueReading +
                ", mContinueReading=" + continueReading +
                ", wasVerseChanged=" + verseChanged +
                ", mVerseIdMaps=" + verseIdMaps +
                ", mSearchBundleData=" + searchBundleData +
                ", mPlayList=" + playList +
                ", isLanguageChanged=" + languageChanged +
                ", navigateToPlay=" + navigateToPlay +
                ", isMarkedAsRead=" + markedAsRead +
                ", isReadingPlanChanged=" + readingPlanChanged +
                ", isFavouriteChanged=" + favouriteChanged +
                ", swipeDirection=" + swipeDirection +
                ", isFromHistory=" + fromHistory +
                '}';
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }

    public boolean getFromHistory() {
        return fromHistory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.expandableItemData, flags);
        dest.writeInt(this.sequenceNo);
        dest.writeInt(this.headerItemId);
        dest.writeByte(this.fromContinueReading ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.continueReading, flags);
        dest.writeByte(this.verseChanged ? (byte) 1 : (byte) 0);
        // A null list is written as a length of -1 and comes back from createTypedArrayList as
        // null, not as an empty list.
        dest.writeTypedList(this.verseIdMaps);
        dest.writeParcelable(this.searchBundleData, flags);
        dest.writeParcelable(this.playList, flags);
        dest.writeByte(this.languageChanged ? (byte) 1 : (byte) 0);
        dest.writeByte(this.navigateToPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.markedAsRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.readingPlanChanged ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favouriteChanged ? (byte) 1 : (byte) 0);
        dest.writeInt(this.swipeDirection);
        dest.writeByte(this.fromHistory ? (byte) 1 : (byte) 0);
        dest.writeString(this.reference);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unparcels this type through the public static CREATOR field. newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<ReaderBundleData> CREATOR = new Creator<ReaderBundleData>() {
        @Override
        public ReaderBundleData createFromParcel(Parcel in) {
            return new ReaderBundleData(in);
        }

        @Override
        public ReaderBundleData[] newArray(int size) {
            return new ReaderBundleData[size];
        }
    };
}
