package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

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
    // The read is wrapped back into a SpannableString and must stay paired with the
    // TextUtils.writeToParcel call below.
    CharSequence displayText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    searchDisplayText = displayText == null ? null : new SpannableString(displayText);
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
    // The text and its spans are written by TextUtils; a null
    // value is written as null.
    TextUtils.writeToParcel(searchDisplayText, dest, flags);
  }
}
