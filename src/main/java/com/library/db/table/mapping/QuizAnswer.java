/*
 * Holds one quiz answer as three strings that Gson fills from the JSON keys start_pos, end_pos and
 * info, and that Android can pass between components as a Parcelable.
 */
package com.library.db.table.mapping;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAnswer implements Parcelable {

    @SerializedName("start_pos")
    @Expose
    public String startPos;

    @SerializedName("end_pos")
    @Expose
    public String endPos;

    @SerializedName("info")
    @Expose
    public String infoTextID;

    public QuizAnswer() {
        super();
    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them (start, end, info);
     * changing one side without the other would shift values into the wrong fields.
     */
    protected QuizAnswer(Parcel in) {
        startPos = in.readString();
        endPos = in.readString();
        infoTextID = in.readString();
    }

    /**
     * Android uses this to rebuild instances, and it hands each Parcel to the protected
     * constructor.
     */
    public static final Creator<QuizAnswer> CREATOR = new Creator<QuizAnswer>() {
        @Override
        public QuizAnswer createFromParcel(Parcel in) {
            return new QuizAnswer(in);
        }

        @Override
        public QuizAnswer[] newArray(int size) {
            return new QuizAnswer[size];
        }
    };

    public String getStartPos() {
        return startPos;
    }

    public String getEndPos() {
        return endPos;
    }

    public String getInfoTextID() {
        return infoTextID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startPos);
        dest.writeString(endPos);
        dest.writeString(infoTextID);
    }

    @Override
    public String toString() {
        return "QuizAnswer{" +
                "startPos='" + startPos + '\'' +
                ", endPos='" + endPos + '\'' +
                ", infoTextID='" + infoTextID + '\'' +
                '}';
    }
}
