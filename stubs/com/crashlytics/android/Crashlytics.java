/*
 * Stand-in for com.crashlytics.android.Crashlytics, the crash-reporting kit the app hands to
 * Fabric.with. Crashlytics and Fabric are not served here, and this machine has no network to
 * report to. The stand-in reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
