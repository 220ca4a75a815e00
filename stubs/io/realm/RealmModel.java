/*
 * Stand-in for io.realm.RealmModel, the marker type of Realm model classes. Realm's engine is
 * native (librealm-jni.so) and cannot run under Robolectric; with no files/default.realm the app
 * never reads Realm objects here.
 */
package io.realm;

public interface RealmModel {
}
