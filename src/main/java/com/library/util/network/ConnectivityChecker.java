/*
 * Answers connectivity questions by asking the system ConnectivityManager for the active network
 * on each call. Nothing is cached, and both public checks share one lookup helper.
 */
package com.library.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    private final Context context;

    ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo2();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True only when the active network is connected and its legacy type is Wi-Fi.
     */
    public boolean isConnectedOnWifi() {
        NetworkInfo networkInfo = getActiveNetworkInfo2();
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, and both callers treat
     * that as disconnected.
     */
    private NetworkInfo getActiveNetworkInfo2() {
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
