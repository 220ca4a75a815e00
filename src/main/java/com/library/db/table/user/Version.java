/*
 * Holds version details: app and build versions as text, the content database, content data and
 * user database versions as ints, and the operating system name and version.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class Version {

    public String appVersion;
    public String buildVersion;
    public int contentDBVersion;
    public int contentDataVersion;
    public int userDBVersion;
    public String osName;
    public String osVersion;

    /**
     * Starts the three int versions at -1 and the four strings at PathConstants.TEXT.
     */
    public Version() {
        appVersion = PathConstants.TEXT;
        buildVersion = PathConstants.TEXT;
        contentDBVersion = -1;
        contentDataVersion = -1;
        userDBVersion = -1;
        osName = PathConstants.TEXT;
        osVersion = PathConstants.TEXT;
    }

    /**
     * Quotes the four string values but not the ints.
     */
    @Override
    public String toString() {
        return "Version{" +
                "appVersion='" + appVersion + '\'' +
                ", buildVersion='" + buildVersion + '\'' +
                ", contentDBVersion=" + contentDBVersion +
                ", contentDataVersion=" + contentDataVersion +
                ", userDBVersion=" + userDBVersion +
                ", osName='" + osName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                '}';
    }
}
