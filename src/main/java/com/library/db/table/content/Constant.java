/*
 * Plain key/value row; both strings default to PathConstants.TEXT, and toString quotes each one.
 */
package com.library.db.table.content;

import com.library.db.path.DatabasePaths.PathConstants;

public class Constant {
  public String key = PathConstants.TEXT;
  public String value = PathConstants.TEXT;

  @Override
  public String toString() {
    return "Constant{" +
        "key='" + key + '\'' +
        ", value='" + value + '\'' +
        '}';
  }
}
