/*
 * Stand-in for io.fabric.sdk.android.Kit, the type of the kits handed to Fabric.with (here only
 * com.crashlytics.android.Crashlytics). Fabric is not served here; the stand-in kits do nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
