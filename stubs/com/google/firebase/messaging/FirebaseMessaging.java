/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging. The
 * support-library era firebase-messaging is not served here (only the AndroidX releases are), and
 * this machine has no Firebase project or network. The stand-in subscribes to nothing; the callers
 * ignore what the real methods return, so these return nothing.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
    }

    public void unsubscribeFromTopic(String topic) {
    }
}
