/*
 * Carries a ReadingPlans record and the state of an expandable list item together in one
 * Parcelable. Callers fill it through the setters after using the empty constructor. The Parcel
 * constructor then reads the two objects back in the same order that writeToParcel wrote them,
 * plan first and item second.
 */
package org.talleria.vma.model.reader;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.db.table.user.ReadingPlans;

public class AddEditReadingPlanBundle implements Parcelable {

    private ReadingPlans readingPlans;
    private ExpandableItemBundleData itemData;

    public AddEditReadingPlanBundle() {
    }

    protected AddEditReadingPlanBundle(Parcel in) {
        // Each nested object is read with its own class's loader so that its CREATOR can be found.
        // A null written by writeParcelable comes back as null.
        this.readingPlans = in.readParcelable(ReadingPlans.class.getClassLoader());
        this.itemData = in.readParcelable(ExpandableItemBundleData.class.getClassLoader());
    }

    public ReadingPlans getReadingPlans() {
        return readingPlans;
    }

    public void setReadingPlans(ReadingPlans readingPlans) {
        this.readingPlans = readingPlans;
    }

    public ExpandableItemBundleData getItemData() {
        return itemData;
    }

    public void setItemData(ExpandableItemBundleData itemData) {
        this.itemData = itemData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.readingPlans, flags);
        dest.writeParcelable(this.itemData, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddEditReadingPlanBundle> CREATOR = new Creator<AddEditReadingPlanBundle>() {
        @Override
        public AddEditReadingPlanBundle createFromParcel(Parcel in) {
            return new AddEditReadingPlanBundle(in);
        }

        @Override
        public AddEditReadingPlanBundle[] newArray(int size) {
            return new AddEditReadingPlanBundle[size];
        }
    };
}
