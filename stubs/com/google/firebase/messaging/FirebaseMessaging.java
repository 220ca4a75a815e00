/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging. The
 * support-library era firebase-messaging is not served here (only the AndroidX releases are), and
 * this machine has no Firebase project or network. The stand-in sends nothing; it keeps the
 * topics this device is subscribed to in memory (subscribedTopics, not in the real class). The
 * callers ignore what the real methods return, so these return nothing.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        // This returns a new object on each call, unlike the library's single instance; TOPICS is
        // still shared across them.
        return new FirebaseMessaging();
    }

    public void subscribeToTopic(String topic) {
        TOPICS.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        TOPICS.remove(topic);
    }

    public static Set<String> subscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(TOPICS));
    }
}
