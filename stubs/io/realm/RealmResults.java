/*
 * Stand-in for io.realm.RealmResults, a list of the objects a query found. Realm's engine is
 * native (librealm-jni.so) and cannot run under Robolectric, and the stand-in Realm stores
 * nothing, so the list is always empty.
 */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    RealmResults() {
    }

    @Override
    public E get(int location) {
        throw new IndexOutOfBoundsException("Invalid index " + location + ", size is 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
