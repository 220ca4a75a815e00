/*
 * Tree node for static app info, holding its children in childAppStaticInfoList. The whole subtree
 * goes into a Parcel because writeTypedList writes each child with its own writeToParcel, and
 * createTypedArrayList rebuilds them through CREATOR. The Parcel holds three ints, five strings,
 * infoType and then the child list, in the same order on both sides.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

import java.util.ArrayList;
import java.util.List;

public class AppStaticInfo implements Parcelable {
  public int appStaticInfoId=-1;
  public int parentId=-1;
  public int langID=-1;
  public String imageName = PathConstants.TEXT;
  public String title = PathConstants.TEXT;
  public String inlineText = PathConstants.TEXT;
  public String infoTextID = PathConstants.TEXT;

  public String childrenView = PathConstants.TEXT;

  /**
   * Final, so only a constructor can set it: the no-argument constructor sets -1, and the Parcel
   * constructor sets whatever was written.
   */
  public final int infoType;

  /**
   * toString calls size() on this list, so it must not be null when toString runs.
   */
  public List<AppStaticInfo> childAppStaticInfoList;

  public AppStaticInfo() {
    this.infoType = -1;
    this.childAppStaticInfoList = new ArrayList<>();
  }

  @Override
  public String toString() {
    return "AppStaticInfo{" +
        "appStaticInfoId=" + appStaticInfoId +
        ", parentId=" + parentId +
        ", langID=" + langID +
        ", imageName='" + imageName + '\'' +
        ", title='" + title + '\'' +
        ", inlineText=" + inlineText +
        ", infoTextID=" + infoTextID +
        ", childrenView='" + childrenView + '\'' +
        ", infoType='" + infoType + '\'' +
        ", childAppStaticInfoList=" + childAppStaticInfoList.size() +
        '}';
  }

  /**
   * Mirrors writeToParcel field for field. The children come last, and each one is read back by
   * the same constructor through CREATOR.
   */
  protected AppStaticInfo(Parcel in) {
    appStaticInfoId = in.readInt();
    parentId = in.readInt();
    langID = in.readInt();
    imageName = in.readString();
    title = in.readString();
    inlineText = in.readString();
    infoTextID = in.readString();
    childrenView = in.readString();
    infoType = in.readInt();
    childAppStaticInfoList = in.createTypedArrayList(AppStaticInfo.CREATOR);
  }

  public static final Creator<AppStaticInfo> CREATOR = new Creator<AppStaticInfo>() {
    @Override
    public AppStaticInfo createFromParcel(Parcel in) {
      return new AppStaticInfo(in);
    }

    @Override
    public AppStaticInfo[] newArray(int size) {
      return new AppStaticInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(appStaticInfoId);
    dest.writeInt(parentId);
    dest.writeInt(langID);
    dest.writeString(imageName);
    dest.writeString(title);
    dest.writeString(inlineText);
    dest.writeString(infoTextID);
    dest.writeString(childrenView);
    dest.writeInt(infoType);
    // Nested children are written recursively, so a deep tree produces a Parcel that grows with
    // every level.
    dest.writeTypedList(childAppStaticInfoList);
  }
}
