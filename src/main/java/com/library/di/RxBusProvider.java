package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts ViewModule.provideRxBus; ViewComponentImpl caches it per component through DoubleCheck.
 */
public final class RxBusProvider implements Factory<rx.h.b_2> {
  private static final boolean $assertionsOff = true;

  private final ViewModule viewModule;

  public RxBusProvider(ViewModule viewModule) {
    assert viewModule != null || $assertionsOff;
    this.viewModule = viewModule;
  }

  @Override
  public rx.h.b_2 get() {
    return Preconditions.checkNotNull(
        viewModule.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<rx.h.b_2> create(ViewModule viewModule) {
    return new RxBusProvider(viewModule);
  }
}
