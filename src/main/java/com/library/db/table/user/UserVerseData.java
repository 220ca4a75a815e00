/*
 * Holds per-device data for one verse: favourite and read flags, total reading count and time, and
 * the last update marker.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class UserVerseData {

    public int deviceID;

    public int vSeqNo;

    public boolean isFavourite;
    public boolean isRead;
    public int totalReadingCount;
    public long totalReadingTime;
    public String lastUpdated;

    /**
     * Starts the ids and totals at -1 and both flags at false.
     */
    public UserVerseData() {
        deviceID = -1;
        vSeqNo = -1;
        isFavourite = false;
        isRead = false;
        totalReadingCount = -1;
        totalReadingTime = -1L;
        lastUpdated = PathConstants.TEXT;
    }

    /**
     * The output omits isRead and puts the numeric deviceID in quotes.
     */
    @Override
    public String toString() {
        return "UserVerseData{" +
                "deviceID=\'" + deviceID + '\'' +
                ", vSeqNo=" + vSeqNo +
                ", isFavourite=" + isFavourite +
                ", totalReadingCount=" + totalReadingCount +
                ", totalReadingTime=" + totalReadingTime +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                '}';
    }
}
