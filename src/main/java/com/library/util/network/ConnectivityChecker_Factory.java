/*
 * Dagger factory that builds a new ConnectivityChecker on each get, taking the Context from the
 * injected provider at that moment rather than at construction.
 */
package com.library.util.network;

import dagger.internal.Factory;
import android.content.Context;
import javax.inject.Provider;

public final class ConnectivityChecker_Factory implements Factory<ConnectivityChecker> {
    private final Provider<Context> contextProvider;

    public ConnectivityChecker_Factory(Provider<Context> contextProvider) {
        // The assert runs only when JVM assertions are enabled, so otherwise a null provider fails
        // later, inside get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConnectivityChecker get() {
        return new ConnectivityChecker(this.contextProvider.get());
    }

    public static Factory<ConnectivityChecker> create(Provider<Context> contextProvider) {
        return new ConnectivityChecker_Factory(contextProvider);
    }
}
