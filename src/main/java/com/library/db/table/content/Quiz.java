/*
 * Question and answer for a verse in one language, numbered by qNo. It can travel in a Parcel,
 * with three ints and then two strings written and read in the same order.
 */
package com.library.db.table.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

public class Quiz implements Parcelable {
  public int vSeqNo=-1;
  public int langID=-1;
  public int qNo=-1;
  public String question = PathConstants.TEXT;
  public String answer = PathConstants.TEXT;

  public Quiz() {

  }

  /**
   * Reads vSeqNo, langID and qNo, then question and answer, the order writeToParcel uses.
   */
  protected Quiz(Parcel in) {
    vSeqNo = in.readInt();
    langID = in.readInt();
    qNo = in.readInt();
    question = in.readString();
    answer = in.readString();
  }

  @Override
  public String toString() {
    return "Quiz{" +
        "vSeqNo=" + vSeqNo +
        ", langID=" + langID +
        ", qNo=" + qNo +
        ", question='" + question + '\'' +
        ", answer='" + answer + '\'' +
        '}';
  }

  /**
   * Any field added here must also be read in the same spot by the Parcel constructor.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(vSeqNo);
    dest.writeInt(langID);
    dest.writeInt(qNo);
    dest.writeString(question);
    dest.writeString(answer);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
    @Override
    public Quiz createFromParcel(Parcel in) {
      return new Quiz(in);
    }

    @Override
    public Quiz[] newArray(int size) {
      return new Quiz[size];
    }
  };
}
