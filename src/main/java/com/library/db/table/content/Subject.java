/*
 * Plain subject row with an id, a language, a display order, a name and a description; it is not
 * Parcelable.
 */
package com.library.db.table.content;

import com.library.db.path.DatabasePaths.PathConstants;

public class Subject {

  public int subjectID=-1;
  public int langID=-1;
  public int displayOrder=-1;
  public String subjectName = PathConstants.TEXT;
  public String subjectDescription = PathConstants.TEXT;

  @Override
  public String toString() {
    // The label reads "Subjects", not the class name.
    return "Subjects{" +
        "subjectID=" + subjectID +
        ", langID=" + langID +
        ", displayOrder=" + displayOrder +
        ", subjectName='" + subjectName + '\'' +
        ", subjectDescription='" + subjectDescription + '\'' +
        '}';
  }
}
