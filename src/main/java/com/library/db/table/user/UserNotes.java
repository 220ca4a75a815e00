/*
 * Holds one user note tied to a verse sequence number, with a numeric note type, the note text, a
 * content type string, and update and deleted markers; SearchNote extends it for search display.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class UserNotes {

    public int noteID;

    public int deviceID;

    public int vSeqNo;
    public int noteType;
    public String text;
    public String contentType;
    public String lastUpdated;
    public boolean deleted;

    /**
     * Uses -1 for noteID, deviceID, vSeqNo and noteType, and PathConstants.TEXT for every string
     * field.
     */
    public UserNotes() {
        noteID = -1;
        deviceID = -1;
        vSeqNo = -1;
        noteType = -1;
        text = PathConstants.TEXT;
        contentType = PathConstants.TEXT;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
    }

    @Override
    public String toString() {
        return "UserNotes{" +
                "noteID=" + noteID +
                ", deviceID=" + deviceID +
                ", vSeqNo=" + vSeqNo +
                ", noteType=" + noteType +
                ", text=\'" + text + '\'' +
                ", contentType=\'" + contentType + '\'' +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
