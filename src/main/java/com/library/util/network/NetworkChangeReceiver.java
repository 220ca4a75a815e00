package com.library.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.a.a.b_2;

public class NetworkChangeReceiver extends BroadcastReceiver{

    /**
     * Static, so the last state is shared by every receiver instance and survives re-registration;
     * it starts false.
     */
    private static boolean wasConnected = false;

    private final b_2 eventBus;
    private final ConnectivityChecker connectivityChecker;

    NetworkChangeReceiver(b_2 eventBus, ConnectivityChecker connectivityChecker) {
        this.eventBus = eventBus;
        this.connectivityChecker = connectivityChecker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = connectivityChecker.isConnected();
        if (isConnected) {
            if (wasConnected) {
                // Reached only when the previous broadcast reported no connection.
                eventBus.c(new NetworkChangeEvent(true));
            }
        } else {
            if (!wasConnected) {
                eventBus.c(new NetworkChangeEvent(false));
            }
        }
        // Stores the inverse of the current state, so each branch fires only after the opposite
        // state was seen on the previous broadcast.
        wasConnected = !isConnected;
    }

}
