/*
 * Content row for an app info entry that can travel in a Parcel. Its int ids default to -1 and its
 * strings to PathConstants.TEXT. The Parcel holds four ints and then three strings, and the
 * reading constructor and writeToParcel must keep that order in step.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

public class AppInfo implements Parcelable {
  public int appInfoID=-1;
  public int langID=-1;
  public int parentID=-1;
  public int infoTextID=-1;
  public String title = PathConstants.TEXT;
  public String iconImageName = PathConstants.TEXT;
  public String contentImageName = PathConstants.TEXT;

  public AppInfo() {
  }

  @Override
  public String toString() {
    return "AppInfo{" +
        "appInfoID=" + appInfoID +
        ", langID=" + langID +
        ", parentID=" + parentID +
        ", infoTextID=" + infoTextID +
        ", title='" + title + '\'' +
        ", iconImageName='" + iconImageName + '\'' +
        ", contentImageName='" + contentImageName + '\'' +
        '}';
  }

  /**
   * Reads in exactly the order writeToParcel writes. Any field added, removed or reordered on one
   * side must change on the other, or later values get read into the wrong fields.
   */
  protected AppInfo(Parcel in) {
    appInfoID = in.readInt();
    langID = in.readInt();
    parentID = in.readInt();
    infoTextID = in.readInt();
    title = in.readString();
    iconImageName = in.readString();
    contentImageName = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(appInfoID);
    dest.writeInt(langID);
    dest.writeInt(parentID);
    dest.writeInt(infoTextID);
    dest.writeString(title);
    dest.writeString(iconImageName);
    dest.writeString(contentImageName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android uses this to rebuild instances, and arrays of them, from a Parcel.
   */
  public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
    @Override
    public AppInfo createFromParcel(Parcel in) {
      return new AppInfo(in);
    }

    @Override
    public AppInfo[] newArray(int size) {
      return new AppInfo[size];
    }
  };
}
