/*
 * Holds one verse's progress inside a reading plan: the plan's device id and id, the verse
 * sequence number, a read flag, total reading count and time, and update and deleted markers.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class ReadingPlanVerses {

    public String rpDeviceID;
    public int rpID;
    public int vSeqNo;
    public boolean isRead;
    public int totalReadingCount;
    public long totalReadingTime;
    public String lastUpdated;
    public boolean deleted;

    /**
     * Uses -1 for the ids and both totals (the time as a long), false for the flags and
     * PathConstants.TEXT for the strings.
     */
    public ReadingPlanVerses() {
        rpDeviceID = PathConstants.TEXT;
        rpID = -1;
        vSeqNo = -1;
        isRead = false;
        totalReadingCount = -1;
        totalReadingTime = -1L;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
    }

    @Override
    public String toString() {
        return "ReadingPlanVerses{" +
                "rpDeviceID=\'" + rpDeviceID + '\'' +
                ", rpID=" + rpID +
                ", vSeqNo=" + vSeqNo +
                ", isRead=" + isRead +
                ", totalReadingCount=" + totalReadingCount +
                ", totalReadingTime=" + totalReadingTime +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
