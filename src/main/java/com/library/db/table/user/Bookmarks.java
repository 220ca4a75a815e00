/*
 * Holds one bookmark: the verse sequence number and language it points at, a float start position,
 * whether audio was on, where it was viewed from, and its update time and deleted flag.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class Bookmarks {

    public int bookmarkID;

    public String deviceID;

    public int vSeqNo;
    public int langID;
    public float startPos;
    public String lastUpdated;
    public boolean deleted;
    public boolean bookMarkedWithAudio;
    public String viewedFrom;

    /**
     * Defaults bookmarkID, vSeqNo and langID to -1, startPos to 0.0, both flags to false and the
     * text fields to PathConstants.TEXT.
     */
    public Bookmarks() {
        bookmarkID = -1;
        deviceID = PathConstants.TEXT;
        vSeqNo = -1;
        langID = -1;
        startPos = 0.0f;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
        bookMarkedWithAudio = false;
        viewedFrom = PathConstants.TEXT;
    }

    @Override
    public String toString() {
        return "Bookmarks{" +
                "bookmarkID=" + bookmarkID +
                ", deviceID=\'" + deviceID + '\'' +
                ", vSeqNo=" + vSeqNo +
                ", langID=" + langID +
                ", startPos=" + startPos +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                ", bookMarkedWithAudio=" + bookMarkedWithAudio +
                ", viewedFrom=\'" + viewedFrom + '\'' +
                '}';
    }
}
