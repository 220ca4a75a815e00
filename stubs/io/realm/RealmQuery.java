/*
 * Stand-in for io.realm.RealmQuery. Realm's engine is native (librealm-jni.so) and cannot run
 * under Robolectric, and the stand-in Realm stores nothing: conditions are taken and not used,
 * and findAll always gives empty results.
 */
package io.realm;

public class RealmQuery<E extends RealmModel> {

    RealmQuery() {
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>();
    }
}
