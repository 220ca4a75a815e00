/*
 * Language row that can travel in a Parcel: ids, a name, UI texts, flags for UI and content use,
 * and a numbers string with a list form. Nothing in this class derives numbersCsv from numbers, so
 * callers must fill each one themselves. The reading constructor and writeToParcel follow the same
 * field order.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

import java.util.ArrayList;
import java.util.List;

public class Languages implements Parcelable {
  public int langID=-1;
  public String langName = PathConstants.TEXT;
  public String showSearchOptions = PathConstants.TEXT;

  public int uiLangID=-1;
  public int audioLangID=-1;
  public String uiTexts = PathConstants.TEXT;
  public boolean isUILang=false;
  public boolean isContentLang=false;

  public String numbers = PathConstants.TEXT;

  /**
   * Starts as an empty list, but the Parcel constructor replaces it with whatever
   * createStringArrayList returns; a null list that was written comes back as null.
   */
  public List<String> numbersCsv=new ArrayList<>();

  public Languages(){

  }

  /**
   * The order must match writeToParcel exactly; each boolean takes one byte, between uiTexts and
   * numbers.
   */
  protected Languages(Parcel in) {
    langID = in.readInt();
    langName = in.readString();
    showSearchOptions = in.readString();
    uiLangID = in.readInt();
    audioLangID = in.readInt();
    uiTexts = in.readString();
    // Booleans are written as 1 or 0 and read back as any nonzero byte meaning true.
    isUILang = in.readByte() != 0;
    isContentLang = in.readByte() != 0;
    numbers = in.readString();
    numbersCsv = in.createStringArrayList();
  }

  @Override
  public String toString() {
    return "Languages{" +
        "langID=" + langID +
        ", langName='" + langName + '\'' +
        ", showSearchOptions='" + showSearchOptions + '\'' +
        ", uiLangID=" + uiLangID +
        ", audioLangID=" + audioLangID +
        ", uiTexts='" + uiTexts + '\'' +
        ", isUILang=" + isUILang +
        ", isContentLang=" + isContentLang +
        ", numbers='" + numbers + '\'' +
        ", numbersCsv=" + numbersCsv +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(langID);
    dest.writeString(langName);
    dest.writeString(showSearchOptions);
    dest.writeInt(uiLangID);
    dest.writeInt(audioLangID);
    dest.writeString(uiTexts);
    dest.writeByte((byte) (isUILang ? 1 : 0));
    dest.writeByte((byte) (isContentLang ? 1 : 0));
    dest.writeString(numbers);
    dest.writeStringList(numbersCsv);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Languages> CREATOR = new Creator<Languages>() {
    @Override
    public Languages createFromParcel(Parcel in) {
      return new Languages(in);
    }

    @Override
    public Languages[] newArray(int size) {
      return new Languages[size];
    }
  };
}
