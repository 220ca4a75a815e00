/*
 * Image record with a name, remote and local locations, a type and a size. Height and width
 * default to -1, and the class is not Parcelable.
 */
package com.library.db.table.content;

import com.library.db.path.DatabasePaths.PathConstants;

public class ImageInfo {
  public String imageName = PathConstants.TEXT;
  public String remoteUrl = PathConstants.TEXT;
  public String localUrl = PathConstants.TEXT;
  public int height=-1;
  public int width=-1;
  public String type = PathConstants.TEXT;

  @Override
  public String toString() {
    // The label reads "Images", not the class name.
    return "Images{" +
        "imageName='" + imageName + '\'' +
        ", remoteUrl='" + remoteUrl + '\'' +
        ", localUrl='" + localUrl + '\'' +
        ", height=" + height +
        ", width=" + width +
        ", type='" + type + '\'' +
        '}';
  }
}
