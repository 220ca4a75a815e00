/*
 * One user-database entry from the manifest, read by Gson from version and file_path; a missing
 * version stays 0.
 */
package com.library.db.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDatabaseInfo {

  @SerializedName("version")
  @Expose
  private int version;
  @SerializedName("file_path")
  @Expose
  private String filePath;

  public int getVersion() {
    return version;
  }

  public String getFilePath() {
    return filePath;
  }
}
