/*
 * Stand-in for io.realm.RealmConfiguration. Realm's engine is native (librealm-jni.so) and cannot
 * run under Robolectric; with no files/default.realm the app never opens a Realm here. The name
 * and key are taken and not used: the stand-in Realm opens no file.
 */
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder name(String filename) {
            return this;
        }

        /**
         * Unchecked here; Realm requires 64 bytes.
         */
        public Builder encryptionKey(byte[] key) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
