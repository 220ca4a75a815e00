/*
 * Holds one app setting row: the device it belongs to, a scope, a name, a data type and the value
 * as text.
 */
package com.library.db.table.user;

import com.library.db.path.DatabasePaths.PathConstants;

public class AppSettings {

    public int appSettingID;

    public String deviceID;
    public String scope;
    public String name;
    public String dataType;
    public String value;

    /**
     * Starts the id at -1 and each of the five text fields at PathConstants.TEXT until the caller
     * assigns real values.
     */
    public AppSettings() {
        appSettingID = -1;
        deviceID = PathConstants.TEXT;
        scope = PathConstants.TEXT;
        name = PathConstants.TEXT;
        dataType = PathConstants.TEXT;
        value = PathConstants.TEXT;
    }

    @Override
    public String toString() {
        return "AppSettings{" +
                "appSettingID=" + appSettingID +
                ", deviceID=" + deviceID +
                ", scope=\'" + scope + '\'' +
                ", name=\'" + name + '\'' +
                ", dataType=\'" + dataType + '\'' +
                ", value=\'" + value + '\'' +
                '}';
    }
}
