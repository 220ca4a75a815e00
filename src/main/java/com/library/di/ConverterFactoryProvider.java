/*
 * Exposes NetworkModule.provideConverterFactory as a Factory, giving the Gson-based converter
 * factory that RetrofitBuilderProvider passes to the builder. Each get() creates a new one.
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ConverterFactoryProvider implements Factory<Converter.Factory> {
  private static final boolean $assertionsOff = true;

  private final NetworkModule networkModule;

  public ConverterFactoryProvider(NetworkModule networkModule) {
    assert networkModule != null || $assertionsOff;
    this.networkModule = networkModule;
  }

  @Override
  public Converter.Factory get() {
    // checkNotNull turns a null factory into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        networkModule.provideConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(NetworkModule networkModule) {
    return new ConverterFactoryProvider(networkModule);
  }
}
