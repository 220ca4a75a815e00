package com.library.util.network;

import android.support.annotation.Keep;

/**
 * Posted on the bus by NetworkChangeReceiver when the connection comes or goes.
 */
@Keep
public class NetworkChangeEvent {

    /**
     * Final, so an event cannot change after it is posted on the bus.
     */
    private final boolean isNetworkAvailable;

    public NetworkChangeEvent(boolean isNetworkAvailable) {
        this.isNetworkAvailable = isNetworkAvailable;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }
}
