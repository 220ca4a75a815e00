/*
 * Verse row that can travel in a Parcel, carrying sequence numbers, names, title, text, audio
 * availability and a flag for being unavailable in the current language. highlightJson and
 * vInfoJson are not written to the Parcel, so a rebuilt copy holds their PathConstants.TEXT
 * defaults. A subclass that writes extra fields after super.writeToParcel relies on this class
 * reading exactly what it writes.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

public class Verses implements Parcelable {
  public int vSeqNo=-1;
  public int langID=-1;
  public int sSeqNo=-1;
  public String vsName = PathConstants.TEXT;
  public String vsShortName = PathConstants.TEXT;
  public int vsSeqNo=-1;
  public String vTitle = PathConstants.TEXT;
  public String vText = PathConstants.TEXT;
  /**
   * transient has no effect on Parcel handling; these two fields are left out simply because
   * writeToParcel never writes them.
   */
  public transient String highlightJson = PathConstants.TEXT;
  public transient String vInfoJson = PathConstants.TEXT;

  public boolean isAudioAvailable=false;
  public String vsSeqName= PathConstants.TEXT;

  /**
   * Set only together with notAvailableVerseVsName, through setNotAvailableForCurrentLang.
   */
  private boolean notAvailableForCurrentLang=false;
  private String notAvailableVerseVsName;

  public Verses() {

  }

  /**
   * Field order matches writeToParcel. A subclass reads its own fields right after this
   * constructor returns, so one mismatch here shifts every later value.
   */
  protected Verses(Parcel in) {
    vSeqNo = in.readInt();
    langID = in.readInt();
    sSeqNo = in.readInt();
    vsName = in.readString();
    vsShortName = in.readString();
    vsSeqNo = in.readInt();
    vTitle = in.readString();
    vText = in.readString();
    isAudioAvailable = in.readByte() != 0;
    vsSeqName = in.readString();
    notAvailableForCurrentLang = in.readByte() != 0;
    notAvailableVerseVsName = in.readString();
  }

  @Override
  public String toString() {
    // Lists the JSON fields, which are not parceled, but leaves out the audio flag, vsSeqName and
    // the not-available fields.
    return "Verse{" +
        "vSeqNo=" + vSeqNo +
        ", langID=" + langID +
        ", sSeqNo=" + sSeqNo +
        ", vsName='" + vsName + '\'' +
        ", vsShortName='" + vsShortName + '\'' +
        ", vsSeqNo=" + vsSeqNo +
        ", vTitle='" + vTitle + '\'' +
        ", vText='" + vText + '\'' +
        ", highlightJson='" + highlightJson + '\'' +
        ", vInfoJson='" + vInfoJson + '\'' +
        '}';
  }

  public boolean isNotAvailableForCurrentLang() {
    return notAvailableForCurrentLang;
  }

  /**
   * Sets the flag and its verse name in one call, so the name cannot be left stale when the flag
   * changes.
   */
  public void setNotAvailableForCurrentLang(boolean notAvailableForCurrentLang, String vsName) {
    this.notAvailableForCurrentLang = notAvailableForCurrentLang;
    this.notAvailableVerseVsName = vsName;
  }

  public String getNotAvailableVerseVsName() {
    return notAvailableVerseVsName;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(vSeqNo);
    dest.writeInt(langID);
    dest.writeInt(sSeqNo);
    dest.writeString(vsName);
    dest.writeString(vsShortName);
    dest.writeInt(vsSeqNo);
    dest.writeString(vTitle);
    dest.writeString(vText);
    dest.writeByte((byte) (isAudioAvailable ? 1 : 0));
    dest.writeString(vsSeqName);
    dest.writeByte((byte) (notAvailableForCurrentLang ? 1 : 0));
    // This string is written last; a subclass appends its own fields after it.
    dest.writeString(notAvailableVerseVsName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Verses> CREATOR = new Creator<Verses>() {
    @Override
    public Verses createFromParcel(Parcel in) {
      return new Verses(in);
    }

    @Override
    public Verses[] newArray(int size) {
      return new Verses[size];
    }
  };
}
