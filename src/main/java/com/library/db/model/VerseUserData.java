/*
 * Realm model object with per-vSeqNo user state: isFavourite, readingStatus, isRead and
 * totalReadingTime. Each lowercase getter delegates to its realmGet$ method, so a RealmObjectProxy
 * subclass that overrides those methods supplies the values. A plain instance returns its fields,
 * which nothing shown assigns, so they read as 0 and false.
 */
package com.library.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class VerseUserData extends RealmObject {
    /**
     * realm$injectObjectContext is called only for RealmObjectProxy instances.
     */
    public VerseUserData() {
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    private long vSeqNo;
    private boolean isFavourite;
    private float readingStatus;
    private boolean isRead;
    private long totalReadingTime;

    public long getVseqno() {
        return realmGet$vSeqNo();
    }

    public boolean isIsfavourite() {
        return realmGet$isFavourite();
    }

    public float getReadingstatus() {
        return realmGet$readingStatus();
    }

    public boolean isIsread() {
        return realmGet$isRead();
    }

    public long getTotalreadingtime() {
        return realmGet$totalReadingTime();
    }

    public boolean realmGet$isFavourite() {
        return isFavourite;
    }

    public boolean realmGet$isRead() {
        return isRead;
    }

    public float realmGet$readingStatus() {
        return readingStatus;
    }

    public long realmGet$totalReadingTime() {
        return totalReadingTime;
    }

    public long realmGet$vSeqNo() {
        return vSeqNo;
    }
}
