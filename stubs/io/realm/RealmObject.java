/*
 * Stand-in for io.realm.RealmObject, the base class of the model classes in com.library.db.model.
 * Realm's engine is native (librealm-jni.so) and cannot run under Robolectric; with no
 * files/default.realm the app never reads Realm objects here, so this adds nothing to the models.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
