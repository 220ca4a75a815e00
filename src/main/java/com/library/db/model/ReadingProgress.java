/*
 * Realm model object for per-vSeqNo values tied to an rpId: reading times, readingStatus, flags
 * and lastReadDate. The public getters delegate to realmGet$ methods, which an overriding
 * RealmObjectProxy subclass can replace. Nothing shown assigns the fields, so on a plain instance
 * they read as 0, false and null.
 */
package com.library.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ReadingProgress extends RealmObject {
    /**
     * realm$injectObjectContext runs only when this object is a RealmObjectProxy.
     */
    public ReadingProgress(){
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
    }



    private long rpId;
    private long totalReadingTime;
    private long activeReadingTime;


    private long vSeqNo;
    private float readingStatus;
    private boolean isRead;
    private boolean isAdded;
    private Date lastReadDate;

    public long getVseqno() {
        return realmGet$vSeqNo();
    }

    public boolean isIsread() {
        return realmGet$isRead();
    }

    public long realmGet$activeReadingTime() {
        return activeReadingTime;
    }

    public boolean realmGet$isAdded() {
        return isAdded;
    }

    public boolean realmGet$isRead() {
        return isRead;
    }

    public Date realmGet$lastReadDate() {
        return lastReadDate;
    }

    public float realmGet$readingStatus() {
        return readingStatus;
    }

    public long realmGet$rpId() {
        return rpId;
    }

    public long realmGet$totalReadingTime() {
        return totalReadingTime;
    }

    public long realmGet$vSeqNo() {
        return vSeqNo;
    }
}
