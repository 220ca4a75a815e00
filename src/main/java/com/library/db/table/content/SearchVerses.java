package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

/**
 * Extends Verses with search results; the fields of Verses are parcelled first by super, and the
 * two extra fields come after them.
 */
public class SearchVerses extends Verses implements Parcelable {

  public static final Creator<SearchVerses> CREATOR = new Creator<SearchVerses>() {
    @Override
    public SearchVerses createFromParcel(Parcel in) {
      return new SearchVerses(in);
    }

    @Override
    public SearchVerses[] newArray(int size) {
      return new SearchVerses[size];
    }
  };
  private int totalSearchCount;
  private SpannableString searchDisplayText;

  public SearchVerses() {
    super();
  }

  protected SearchVerses(Parcel in) {
    super(in);
    totalSearchCount = in.readInt();
    // The read is cast back to SpannableString and must stay paired with the writeParcelable call
    // below.
    searchDisplayText = (SpannableString) in.readParcelable(SpannableString.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getTotalSearchCount() {
    return totalSearchCount;
  }

  public void setTotalSearchCount(int totalSearchCount) {
    this.totalSearchCount = totalSearchCount;
  }

  public SpannableString getSearchDisplayText() {
    return searchDisplayText;
  }

  public void setSearchDisplayText(SpannableString searchDisplayText) {
    this.searchDisplayText = searchDisplayText;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(totalSearchCount);
    // The Parcelable cast relies on SpannableString implementing Parcelable at runtime; a null
    // value is written as null.
    dest.writeParcelable((Parcelable) searchDisplayText, flags);
  }
}
