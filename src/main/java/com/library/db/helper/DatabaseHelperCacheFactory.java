/*
 * Dagger factory that gives each DatabaseHelperCache the Context taken from the injected provider.
 */
package com.library.db.helper;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class DatabaseHelperCacheFactory implements Factory<DatabaseHelperCache> {
  private final Provider<Context> contextProvider;

  public DatabaseHelperCacheFactory(Provider<Context> contextProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelperCache get() {
    // Each call makes a new cache, so helpers are shared only among callers holding the same
    // cache.
    return new DatabaseHelperCache(contextProvider.get());
  }

  public static Factory<DatabaseHelperCache> create(Provider<Context> contextProvider) {
    return new DatabaseHelperCacheFactory(contextProvider);
  }
}
