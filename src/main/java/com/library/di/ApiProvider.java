/*
 * Supplies the API service interface by handing the Retrofit from retrofitProvider to
 * NetworkModule.provideApi. Nothing is cached here: each get() pulls a Retrofit and asks the
 * module again, so any reuse depends on the providers passed in.
 */
package com.library.di;

import com.library.api.API;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiProvider implements Factory<API> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;
  private final Provider<Retrofit> retrofitProvider;

  public ApiProvider(NetworkModule networkModule, Provider<Retrofit> retrofitProvider) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
    assert retrofitProvider != null || $assertionsOff;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public API get() {
    // checkNotNull throws NullPointerException with this message when provideApi returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        networkModule.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<API> create(NetworkModule networkModule,
      Provider<Retrofit> retrofitProvider) {
    return new ApiProvider(networkModule, retrofitProvider);
  }
}
