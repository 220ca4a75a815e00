/*
 * Stand-in for io.realm.internal.OsSchemaInfo, only a type in the signatures of the mediator
 * copies in io.realm.internal.mediator. Realm's engine is native (librealm-jni.so) and cannot run
 * under Robolectric; with no files/default.realm the app never reaches Realm code here.
 */
package io.realm.internal;

public class OsSchemaInfo {
}
