/*
 * Stand-in for io.realm.Realm. Realm's engine is native (librealm-jni.so) and cannot run under
 * Robolectric; the app uses Realm only to carry old data over once, when files/default.realm
 * exists, which it never does here. This stand-in opens nothing and stores nothing: every query
 * finds no objects.
 */
package io.realm;

import android.content.Context;

public class Realm {

    private Realm() {
    }

    /**
     * Realm sets up its native engine here; the stand-in has none.
     */
    public static void init(Context context) {
    }

    /**
     * The configuration is taken and not used.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>();
    }
}
