/*
 * Describes a tab by name, id and device id, mapped by Gson from the keys ID, tabName and
 * deviceID; the id is stored as text.
 */
package com.library.db.table.mapping;

import app.log.Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabInfo {

    @SerializedName("ID")
    @Expose
    private String tabId;

    @SerializedName("tabName")
    @Expose
    private String tabName;

    @SerializedName("deviceID")
    @Expose
    private String deviceId;

    public TabInfo(String tabName, int id, String deviceId) {
        this.tabName = tabName;
        this.tabId = String.valueOf(id);
        this.deviceId = deviceId;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Parses tabId, so "12" gives 12; a non-numeric or null value is logged and -1 is returned
     * instead of throwing.
     */
    public int getId() {
        int id = -1;
        try {
            id = Integer.parseInt(tabId);
        } catch (NumberFormatException e) {
            Logger.log(e);
        }
        return id;
    }

}
