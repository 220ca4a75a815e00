/*
 * Stand-in for io.fabric.sdk.android.Fabric, which starts the Crashlytics kit. Fabric and
 * Crashlytics are not served here, and this machine has no network to report to. The stand-in
 * starts nothing; the caller ignores what the real with returns, so this returns nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
