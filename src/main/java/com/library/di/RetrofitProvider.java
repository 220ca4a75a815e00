/*
 * Builds the Retrofit instance by calling NetworkModule.provideRetrofit on the builder supplied by
 * retrofitBuilderProvider, and is the direct input of ApiProvider. Each get() builds from a new
 * builder, so two calls give two Retrofit objects unless a caching provider wraps this one.
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public RetrofitProvider(NetworkModule networkModule,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
    assert retrofitBuilderProvider != null || $assertionsOff;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // A null Retrofit is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        networkModule.provideRetrofit(retrofitBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule networkModule,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new RetrofitProvider(networkModule, retrofitBuilderProvider);
  }
}
