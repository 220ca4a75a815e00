/*
 * Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics. The support-
 * library era firebase-analytics is not served here (only the AndroidX releases are), and this
 * machine has no Firebase project or network to send to. The stand-in sends nothing: events are
 * taken and dropped.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // This returns a new object on every call, unlike the library, which returns a single
        // instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
    }
}
