/*
 * Wraps a copy of a reading plan with a selected flag that starts false; changing the flag leaves
 * the source plan untouched.
 */
package com.library.db.table.user;

public class SelectReadingPlan extends ReadingPlans {

    private boolean selected;

    /**
     * Copies every field except totalReadingCount, which keeps the -1 set by the implicit
     * ReadingPlans constructor.
     */
    public SelectReadingPlan(ReadingPlans readingPlans) {
        this.rpID = readingPlans.rpID;
        this.deviceID = readingPlans.deviceID;
        this.name = readingPlans.name;
        this.description = readingPlans.description;
        this.isActive = readingPlans.isActive;
        this.lastUpdated = readingPlans.lastUpdated;
        this.deleted = readingPlans.deleted;
        this.totalReadingCycles = readingPlans.totalReadingCycles;
        this.totalReadingTime = readingPlans.totalReadingTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
