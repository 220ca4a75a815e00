/*
 * Realm model object holding rpName, rpId, rpDescp, isSelected and three long counters. Its public
 * getters do not read the fields directly but call the matching realmGet$ methods, so a
 * RealmObjectProxy subclass that overrides them can supply the values, while a plain instance
 * returns its own fields. activeReadingTime and restartCount have only realmGet$ accessors.
 */
package com.library.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ReadingPlan extends RealmObject {
    private String rpName;

    /**
     * For a RealmObjectProxy instance, realm$injectObjectContext is called during construction;
     * for a plain ReadingPlan the instanceof check fails and nothing is done.
     */
    public ReadingPlan() {
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    private long rpId;
    private long totalReadingTime;
    private long activeReadingTime;
    private String rpDescp;
    private boolean isSelected;
    private long restartCount;

    public long getRpid() {
        return realmGet$rpId();
    }

    public String getRpname() {
        return realmGet$rpName();
    }

    public String getRpdescp() {
        return realmGet$rpDescp();
    }

    public boolean isIsselected() {
        return realmGet$isSelected();
    }

    public long getTotalreadingtime() {
        return realmGet$totalReadingTime();
    }

    public long realmGet$activeReadingTime() {
        return activeReadingTime;
    }

    public boolean realmGet$isSelected() {
        return isSelected;
    }

    public long realmGet$restartCount() {
        return restartCount;
    }

    public String realmGet$rpDescp() {
        return rpDescp;
    }

    public long realmGet$rpId() {
        return rpId;
    }

    public String realmGet$rpName() {
        return rpName;
    }

    public long realmGet$totalReadingTime() {
        return totalReadingTime;
    }
}
