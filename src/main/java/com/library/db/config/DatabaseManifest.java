/*
 * Top-level manifest that Gson fills from the JSON arrays content_database and user_database,
 * listing content and user database entries.
 */
package com.library.db.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DatabaseManifest {

  @SerializedName("content_database")
  @Expose
  private List<ContentDatabaseInfo> contentDatabases = null;
  @SerializedName("user_database")
  @Expose
  private List<UserDatabaseInfo> userDatabases = null;

  /**
   * Returns the parsed list itself, or null when the key was absent.
   */
  public List<ContentDatabaseInfo> getContentDatabase() {
    return contentDatabases;
  }

  public List<UserDatabaseInfo> getUserDatabase() {
    return userDatabases;
  }
}
