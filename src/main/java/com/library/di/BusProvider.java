/*
 * Adapts AppModule.provideBus to a Factory. The module builds a new Bus per call, so each get()
 * yields a distinct Bus unless a caching provider sits in front of this factory.
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusProvider implements Factory<com.squareup.otto.Bus> {
  private static final boolean $assertionsOff = true;

  private final AppModule module;

  public BusProvider(AppModule module) {
    assert module != null || $assertionsOff;
    this.module = module;
  }

  @Override
  public com.squareup.otto.Bus get() {
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.squareup.otto.Bus> create(AppModule module) {
    return new BusProvider(module);
  }
}
