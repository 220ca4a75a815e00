/*
 * Records one reading session of a verse. It holds the language, device and reading plan the
 * session belongs to, when it started and how long it lasted, whether it was marked read, and a
 * float reading score. It also holds where the verse was accessed and viewed from, whether audio
 * was on, the last read position and a history-deleted flag. VersesStatistics extends it with the
 * verse row.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class VerseStatistics {

    public int statID;

    public int langID;

    public String deviceID;

    public int rpID;
    public String rpDeviceID;
    public int vSeqNo;        //verse seq no
    public String startDate;
    public String startTime;
    public int duration;
    public boolean markedAsRead;
    public float readingScore;
    public String accessedFrom;
    public boolean audioON;
    public String lastUpdateDate;
    public String viewedFrom;
    public float lastReadPosition;
    public boolean isHistoryDeleted;

    /**
     * Defaults the four ids and duration to -1, readingScore and lastReadPosition to 0.0, all
     * three flags to false, and the seven strings to PathConstants.TEXT.
     */
    public VerseStatistics() {
        statID = -1;
        langID = -1;
        deviceID = PathConstants.TEXT;
        rpID = -1;
        rpDeviceID = PathConstants.TEXT;
        vSeqNo = -1;
        startDate = PathConstants.TEXT;
        startTime = PathConstants.TEXT;
        duration = -1;
        markedAsRead = false;
        readingScore = 0.0f;
        accessedFrom = PathConstants.TEXT;
        audioON = false;
        lastUpdateDate = PathConstants.TEXT;
        viewedFrom = PathConstants.TEXT;
        lastReadPosition = 0.0f;
        isHistoryDeleted = false;

    }

    /**
     * Prints langID after lastUpdateDate instead of in declaration order.
     */
    @Override
    public String toString() {
        return "VerseStatistics{" +
                "statID=" + statID +
                ", deviceID=\'" + deviceID + '\'' +
                ", rpID=" + rpID +
                ", rpDeviceID=\'" + rpDeviceID + '\'' +
                ", vSeqNo=" + vSeqNo +
                ", startDate=\'" + startDate + '\'' +
                ", startTime=\'" + startTime + '\'' +
                ", duration=" + duration +
                ", markedAsRead=" + markedAsRead +
                ", readingScore=" + readingScore +
                ", accessedFrom=\'" + accessedFrom + '\'' +
                ", audioON=" + audioON +
                ", lastUpdateDate=\'" + lastUpdateDate + '\'' +
                ", langID=" + langID +
                ", viewedFrom=\'" + viewedFrom + '\'' +
                ", lastReadPosition=" + lastReadPosition +
                ", isHistoryDeleted=" + isHistoryDeleted +
                '}';
    }
}
