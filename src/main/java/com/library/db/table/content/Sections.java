/*
 * Section row: sequence number, language, names, description, an options flag and a verse count.
 * It can travel in a Parcel, and the reading constructor and writeToParcel must keep the same
 * field order.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

public class Sections implements Parcelable {
  public int sSeqNo=-1;
  public int langID=-1;
  public String sName = PathConstants.TEXT;
  public String sShortName = PathConstants.TEXT;
  public String sDescription = PathConstants.TEXT;
  public boolean showOptions=false;
  public int vCount=-1;

  public Sections() {
  }

  /**
   * Two ints, three strings, one flag byte and then vCount, matching writeToParcel.
   */
  protected Sections(Parcel in) {
    sSeqNo = in.readInt();
    langID = in.readInt();
    sName = in.readString();
    sShortName = in.readString();
    sDescription = in.readString();
    // showOptions travels as one byte, 1 for true and 0 for false; any nonzero byte reads as true.
    showOptions = in.readByte() != 0;
    vCount = in.readInt();
  }

  @Override
  public String toString() {
    // sDescription is carried in the Parcel but left out of this text.
    return "Section{" +
        "sSeqNo=" + sSeqNo +
        ", langID=" + langID +
        ", sName='" + sName + '\'' +
        ", sShortName='" + sShortName + '\'' +
        ", showOptions=" + showOptions +
        ", vCount=" + vCount +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(sSeqNo);
    dest.writeInt(langID);
    dest.writeString(sName);
    dest.writeString(sShortName);
    dest.writeString(sDescription);
    dest.writeByte((byte) (showOptions ? 1 : 0));
    dest.writeInt(vCount);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Sections> CREATOR = new Creator<Sections>() {
    @Override
    public Sections createFromParcel(Parcel in) {
      return new Sections(in);
    }

    @Override
    public Sections[] newArray(int size) {
      return new Sections[size];
    }
  };
}
