/*
 * Broadcast receiver that rechecks connectivity on each broadcast and posts a NetworkChangeEvent
 * on the Otto bus only when the state differs from the previous check.
 */
package com.library.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;

public class NetworkChangeReceiver extends BroadcastReceiver{

    /**
     * Static, so it is shared by every instance; it is true when the previous check found no
     * connection, and false otherwise, including before any check.
     */
    private static boolean wasConnected = false;

    private final Bus eventBus;
    private final ConnectivityChecker connectivityChecker;

    NetworkChangeReceiver(Bus eventBus, ConnectivityChecker connectivityChecker) {
        this.eventBus = eventBus;
        this.connectivityChecker = connectivityChecker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = connectivityChecker.isConnected();
        // Trace: a first call while connected sees the flag false and posts nothing. A later
        // disconnected call sees false and posts false. A following connected call sees true and
        // posts true.
        if (isConnected) {
            if (wasConnected) {
                eventBus.post(new NetworkChangeEvent(true));
            }
        } else {
            if (!wasConnected) {
                eventBus.post(new NetworkChangeEvent(false));
            }
        }
        wasConnected = !isConnected;
    }

}
