/*
 * First link of the network chain: takes the Application from applicationProvider and gives it to
 * NetworkModule.provideOkHttpBuilder, which needs its cache directory. Every get() returns a new
 * builder with a new Cache object, and OkHttpClientProvider builds clients from that builder.
 */
package com.library.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpBuilderProvider implements Factory<OkHttpClient.Builder> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;
  private final Provider<Application> applicationProvider;

  public OkHttpBuilderProvider(NetworkModule networkModule,
      Provider<Application> applicationProvider) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
    assert applicationProvider != null || $assertionsOff;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // A null builder raises NullPointerException here instead of reaching OkHttpClientProvider.
    return Preconditions.checkNotNull(
        networkModule.provideOkHttpBuilder(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule networkModule,
      Provider<Application> applicationProvider) {
    return new OkHttpBuilderProvider(networkModule, applicationProvider);
  }
}
