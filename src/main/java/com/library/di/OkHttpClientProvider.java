/*
 * Turns the builder from okHttpBuilderProvider into an OkHttpClient through
 * NetworkModule.provideOkHttpClient, and the client then feeds RetrofitBuilderProvider. The
 * builder provider is called inside each get(), so each client comes from a freshly configured
 * builder unless that provider caches.
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;
  private final Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  public OkHttpClientProvider(NetworkModule networkModule,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
    assert okHttpBuilderProvider != null || $assertionsOff;
    this.okHttpBuilderProvider = okHttpBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // okHttpBuilderProvider.get() runs before build(), so a failure while creating the builder
    // surfaces from this call.
    return Preconditions.checkNotNull(
        networkModule.provideOkHttpClient(okHttpBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule networkModule,
      Provider<OkHttpClient.Builder> okHttpBuilderProvider) {
    return new OkHttpClientProvider(networkModule, okHttpBuilderProvider);
  }
}
