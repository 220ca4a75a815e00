/*
 * A Dagger factory that builds a new PreferencesHelper on each get(), pulling a Context and a Gson
 * from the injected providers at that moment.
 */
package com.library.util.prefs;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory creates instances of my class
 * that contain logic on how to store / retrieve data to application preferences.
 */
public final class PreferencesHelperFactory implements Factory<PreferencesHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;

    /**
     * These asserts check only when Java assertions are enabled. Otherwise a null provider is
     * stored and fails later, on get().
     */
    public PreferencesHelperFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public PreferencesHelper get() {
        return new PreferencesHelper(contextProvider.get(), gsonProvider.get());
    }

    public static Factory<PreferencesHelper> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
        return new PreferencesHelperFactory(contextProvider, gsonProvider);
    }
}
