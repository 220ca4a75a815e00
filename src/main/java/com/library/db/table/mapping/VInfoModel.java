/*
 * Carries one info entry, made of a start value, an index and a text, that Gson reads from the
 * JSON keys s, i and t and that can be passed as a Parcelable; the getters are named after those
 * keys.
 */
package com.library.db.table.mapping;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VInfoModel implements Parcelable {

    public static final Creator<VInfoModel> CREATOR = new Creator<VInfoModel>() {
        @Override
        public VInfoModel createFromParcel(Parcel in) {
            return new VInfoModel(in);
        }

        @Override
        public VInfoModel[] newArray(int size) {
            return new VInfoModel[size];
        }
    };

    @SerializedName("s")
    @Expose
    private int infoStart;

    @SerializedName("i")
    @Expose
    private int infoIndex;

    @SerializedName("t")
    @Expose
    private String infoText;

    public VInfoModel() {
        super();
    }

    /**
     * Reads text, index, start in the same order writeToParcel writes them, which differs from the
     * field declaration order; both sides must change together.
     */
    protected VInfoModel(Parcel in) {
        infoText = in.readString();
        infoIndex = in.readInt();
        infoStart = in.readInt();
    }

    public String getT() {
        return infoText;
    }

    public int getI() {
        return infoIndex;
    }

    public int getS() {
        return infoStart;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoText);
        dest.writeInt(infoIndex);
        dest.writeInt(infoStart);
    }

}
