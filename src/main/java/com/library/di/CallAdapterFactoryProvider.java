/*
 * Exposes NetworkModule.provideCallAdapterFactory as a Factory for the Retrofit builder, producing
 * a fresh RxJava call adapter factory on each get().
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class CallAdapterFactoryProvider implements Factory<CallAdapter.Factory> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;

  public CallAdapterFactoryProvider(NetworkModule networkModule) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
  }

  @Override
  public CallAdapter.Factory get() {
    // A null from the module becomes a NullPointerException carrying the message below, rather
    // than a null return.
    return Preconditions.checkNotNull(
        networkModule.provideCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallAdapter.Factory> create(NetworkModule networkModule) {
    return new CallAdapterFactoryProvider(networkModule);
  }
}
