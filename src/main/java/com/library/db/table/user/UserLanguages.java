/*
 * Links a device id to a language id under its own row id, with update and deleted markers.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class UserLanguages {

    public int userLangID;

    public String deviceID;
    public int langID;
    public String lastUpdated;
    public boolean deleted;

    /**
     * Starts both ids at -1, the strings at PathConstants.TEXT and deleted at false.
     */
    public UserLanguages() {
        userLangID = -1;
        deviceID = PathConstants.TEXT;
        langID = -1;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
    }

    @Override
    public String toString() {
        return "UserLanguages{" +
                "userLangID=" + userLangID +
                ", deviceID=\'" + deviceID + '\'' +
                ", langID=" + langID +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
