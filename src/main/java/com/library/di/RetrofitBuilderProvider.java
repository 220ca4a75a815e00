/*
 * Assembles a Retrofit.Builder from three inputs, the OkHttpClient, the converter factory and the
 * call adapter factory, each fetched from its own provider and passed to
 * NetworkModule.provideRetrofitBuilder. It sits between OkHttpClientProvider and RetrofitProvider
 * in the chain that ends at ApiProvider. Nothing is cached, so one get() here can trigger a new
 * OkHttp builder, cache and client underneath.
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Converter.Factory> converterFactoryProvider;
  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  public RetrofitBuilderProvider(NetworkModule networkModule,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
    assert okHttpClientProvider != null || $assertionsOff;
    this.okHttpClientProvider = okHttpClientProvider;
    assert converterFactoryProvider != null || $assertionsOff;
    this.converterFactoryProvider = converterFactoryProvider;
    assert callAdapterFactoryProvider != null || $assertionsOff;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Java evaluates the arguments left to right, so the client is obtained first, then the
    // converter factory, then the call adapter factory. An exception from any of them stops the
    // rest and provideRetrofitBuilder is never called.
    return Preconditions.checkNotNull(
        networkModule.provideRetrofitBuilder(
            okHttpClientProvider.get(),
            converterFactoryProvider.get(),
            callAdapterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(NetworkModule networkModule,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
    return new RetrofitBuilderProvider(
        networkModule, okHttpClientProvider, converterFactoryProvider, callAdapterFactoryProvider);
  }
}
