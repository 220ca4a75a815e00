/*
 * Dagger factory that builds a new TypefaceCache, with an empty map, from the provided Context on
 * every get call.
 */
package com.library.util.common;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TypefaceCacheFactory implements Factory<TypefaceCache> {
    private final Provider<Context> contextProvider;

    public TypefaceCacheFactory(Provider<Context> contextProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails later, in get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public TypefaceCache get() {
        return new TypefaceCache(contextProvider.get());
    }

    public static Factory<TypefaceCache> create(Provider<Context> contextProvider) {
        return new TypefaceCacheFactory(contextProvider);
    }
}
