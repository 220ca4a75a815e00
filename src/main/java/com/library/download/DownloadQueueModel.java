/*
 * Describes one queued download: the item it covers (a type string plus a header id), a numeric
 * status, and three verse lists. The queue and the download code fill these lists in place through
 * the getters. Equality and hashing use only headerItemId and typeOfData, so the lists, name and
 * status do not affect queue lookups.
 */
package com.library.download;

import com.library.db.table.content.Verses;

import java.util.ArrayList;
import java.util.List;

public class DownloadQueueModel {

    private int headerItemId;

    private String name;

    private String typeOfData;

    /**
     * Defaults to 0. DownloadQueue treats 0 or 1 as going to start, only 1 as downloading, and 2
     * or 3 as pending.
     */
    private int downloadStatus;

    /**
     * The lists are final and returned directly, so callers change their contents rather than
     * replacing them.
     */
    private final List<Verses> allVerses = new ArrayList<>();

    private final List<Verses> downloadedVerses = new ArrayList<>();

    private final List<Verses> failedVerses = new ArrayList<>();

    @Override
    public String toString() {
        return "DownloadQueueModel{" +
                "headerItemId=" + headerItemId +
                ", name='" + name + '\'' +
                ", typeOfData='" + typeOfData + '\'' +
                ", downloadStatus=" + downloadStatus +
                '}';
    }

    public int getHeaderItemId() {
        return headerItemId;
    }

    public void setHeaderItemId(int headerItemId) {
        this.headerItemId = headerItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeOfData() {
        return typeOfData;
    }

    public void setTypeOfData(String typeOfData) {
        this.typeOfData = typeOfData;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public List<Verses> getAllVerses() {
        return allVerses;
    }

    public List<Verses> getDownloadedVerses() {
        return downloadedVerses;
    }

    public List<Verses> getFailedVerses() {
        return failedVerses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadQueueModel that = (DownloadQueueModel) o;

        // typeOfData must be set on this object before equals or hashCode runs, or the call throws
        // NullPointerException.
        return headerItemId == that.headerItemId
                && typeOfData.equals(that.typeOfData);
    }

    @Override
    public int hashCode() {
        int result = headerItemId;
        result = 31 * result + typeOfData.hashCode();
        return result;
    }
}
