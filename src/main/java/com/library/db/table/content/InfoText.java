/*
 * Text row with an id and a language.
 */
package com.library.db.table.content;

import com.library.db.path.DatabasePaths.PathConstants;

public class InfoText {
  public int infoTextID=-1;
  public int langID=-1;
  public String infoText = PathConstants.TEXT;
  /**
   * Has no default value, and toString leaves it out.
   */
  public String infoTextTitle;

  @Override
  public String toString() {
    return "InfoText{" +
        "infoTextID=" + infoTextID +
        ", langID=" + langID +
        ", infoText='" + infoText + '\'' +
        '}';
  }
}
