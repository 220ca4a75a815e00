/*
 * Represents a reading plan with its device, name, description, active and deleted flags, and
 * totals for cycles, count and time. Instances can be parceled between Android components, are
 * equal when both rpID and deviceID match, and sort by name. The two rules are separate: equality
 * ignores the name and ordering ignores the ids.
 */
package com.library.db.table.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.path.DatabasePaths.PathConstants;

public class ReadingPlans implements Parcelable, Comparable<ReadingPlans> {

    public static final Creator<ReadingPlans> CREATOR = new Creator<ReadingPlans>() {
        @Override
        public ReadingPlans createFromParcel(Parcel in) {
            return new ReadingPlans(in);
        }

        @Override
        public ReadingPlans[] newArray(int size) {
            return new ReadingPlans[size];
        }
    };

    public int rpID;

    public String deviceID;

    public String name;

    public String description;

    public boolean isActive;

    public String lastUpdated;

    public boolean deleted;

    public int totalReadingCycles;

    public int totalReadingCount;

    public long totalReadingTime;

    /**
     * Starts ids and every total at -1, strings at PathConstants.TEXT and flags at false;
     * SelectReadingPlan keeps these defaults for any field it does not copy.
     */
    public ReadingPlans() {
        super();
        rpID = -1;
        deviceID = PathConstants.TEXT;
        name = PathConstants.TEXT;
        description = PathConstants.TEXT;
        isActive = false;
        lastUpdated = PathConstants.TEXT;
        deleted = false;
        totalReadingCount = -1;
        totalReadingCycles = -1;
        totalReadingTime = -1L;
    }

    /**
     * Fields are read in the same order that writeToParcel writes them.
     */
    protected ReadingPlans(Parcel in) {
        rpID = in.readInt();
        deviceID = in.readString();
        name = in.readString();
        description = in.readString();
        isActive = in.readByte() != 0;
        lastUpdated = in.readString();
        deleted = in.readByte() != 0;
        totalReadingCycles = in.readInt();
        totalReadingCount = in.readInt();
        totalReadingTime = in.readLong();
    }

    @Override
    public String toString() {
        return "ReadingPlans{" +
                "rpID=" + rpID +
                ", deviceID=\'" + deviceID + '\'' +
                ", name=\'" + name + '\'' +
                ", description=\'" + description + '\'' +
                ", isActive=" + isActive +
                ", lastUpdated=\'" + lastUpdated + '\'' +
                ", deleted=" + deleted +
                ", totalReadingCycles=" + totalReadingCycles +
                ", totalReadingCount=" + totalReadingCount +
                ", totalReadingTime=" + totalReadingTime +
                '}';
    }

    /**
     * Writes cycles before count; the Parcel constructor reads in this same order, so a new field
     * must go in at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rpID);
        dest.writeString(deviceID);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(lastUpdated);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeInt(totalReadingCycles);
        dest.writeInt(totalReadingCount);
        dest.writeLong(totalReadingTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a SelectReadingPlan never equals a plain ReadingPlans,
        // even with the same rpID and deviceID.
        if (o == null || getClass() != o.getClass()) return false;

        ReadingPlans that = (ReadingPlans) o;

        if (rpID != that.rpID) return false;
        return deviceID.equals(that.deviceID);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so rpID 3 gives 31 * 3 +
        // deviceID.hashCode(), and equal plans share a hash.
        int result = rpID;
        result = 31 * result + deviceID.hashCode();
        return result;
    }

    @Override
    public int compareTo(ReadingPlans o) {
        // Orders by name with String.compareTo, which is case-sensitive: "Zeal" sorts before
        // "advent" because uppercase letters come first.
        return this.name.compareTo(o.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
