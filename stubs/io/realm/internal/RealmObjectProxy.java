/*
 * Stand-in for io.realm.internal.RealmObjectProxy, the type of the managed proxies Realm generates
 * for model classes; the models in com.library.db.model test for it in their constructors. Realm's
 * engine is native (librealm-jni.so) and cannot run under Robolectric, and the stand-in Realm
 * makes no proxies, so the test is always false.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
