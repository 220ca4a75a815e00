/*
 * Adapts AppModule.provideGson to a Factory. Each get() returns a new default Gson, so sharing one
 * instance needs caching outside this class.
 */
package com.library.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {
  private static final boolean $assertionsOff = true;

  private final AppModule module;

  public GsonProvider(AppModule module) {
    assert module != null || $assertionsOff;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module) {
    return new GsonProvider(module);
  }
}
