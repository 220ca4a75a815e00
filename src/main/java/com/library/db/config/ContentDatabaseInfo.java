/*
 * Holds one content-database entry that Gson reads from the JSON keys version, file_path and
 * action_type. Only getters exist, so deserialization alone sets these values, and a missing
 * version stays 0.
 */
package com.library.db.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentDatabaseInfo {

    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("file_path")
    @Expose
    private String filePath;
    @SerializedName("action_type")
    @Expose
    private String actionType;

    public int getVersion() {
        return version;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        // A null string prints as 'null' inside the quotes.
        return "ContentDatabase{" +
                "version=" + version +
                ", filePath='" + filePath + '\'' +
                ", actionType='" + actionType + '\'' +
                '}';
    }
}
