/*
 * Realm model object for one vSeqNo with its text, line and title. getVseqno and getText go
 * through the realmGet$ methods so a RealmObjectProxy subclass can override them; line and title
 * have only realmGet$ accessors.
 */
package com.library.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class VerseContent extends RealmObject {
    private long vSeqNo;
    private String text;

    public VerseContent() {
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    private long line;
    private String title;

    public long getVseqno() {
        return realmGet$vSeqNo();
    }

    public String getText() {
        return realmGet$text();
    }

    public long realmGet$line() {
        return line;
    }

    public String realmGet$text() {
        return text;
    }

    public String realmGet$title() {
        return title;
    }

    public long realmGet$vSeqNo() {
        return vSeqNo;
    }
}
