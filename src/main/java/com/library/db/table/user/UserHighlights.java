/*
 * Holds one text highlight on a verse: device id, a float db version, verse sequence number,
 * language, int start and end positions, a color string, a linked note id, and update and deleted
 * markers.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class UserHighlights {

    public int highlightID;

    public int deviceID;

    public float dbVersion;
    public int vSeqNo;
    public int langID;
    public int startPos;
    public int endPos;
    public String color;
    public int noteID;
    public String lastUpdated;
    public boolean deleted;

    /**
     * Uses -1 for every id and both positions, so a -1 in startPos or endPos means the default was
     * never replaced; dbVersion starts at 0.0 and color at PathConstants.TEXT.
     */
    public UserHighlights() {
        highlightID = -1;
        deviceID = -1;
        dbVersion = 0.0f;
        vSeqNo = -1;
        langID = -1;
        startPos = -1;
        endPos = -1;
        color = PathConstants.TEXT;
        noteID = -1;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
    }

    @Override
    public String toString() {
        return "UserHighlights{" +
                "highlightID=" + highlightID +
                ", deviceID=" + deviceID +
                ", dbVersion=" + dbVersion +
                ", vSeqNo=" + vSeqNo +
                ", langID=" + langID +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", color=\'" + color + '\'' +
                ", noteID=" + noteID +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
