package com.library.db.helper;

import a.a.b_2;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a new DatabaseHelperCache on every get(), so sharing one cache depends on how the
 * component scopes it.
 */
public final class DatabaseHelperCacheFactory implements b_2<DatabaseHelperCache> {
  private final Provider<Context> contextProvider;

  public DatabaseHelperCacheFactory(Provider<Context> contextProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHelperCache get() {
    return new DatabaseHelperCache(contextProvider.get());
  }

  public static b_2<DatabaseHelperCache> create(Provider<Context> contextProvider) {
    return new DatabaseHelperCacheFactory(contextProvider);
  }
}
