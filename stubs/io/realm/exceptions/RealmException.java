/*
 * Stand-in for io.realm.exceptions.RealmException, thrown by the Realm mediator copies in
 * io.realm.internal.mediator. Realm's engine is native (librealm-jni.so) and cannot run under
 * Robolectric; with no files/default.realm the app never reaches Realm code here.
 */
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
