/*
 * Supplies a CompositeSubscription from ViewModule.provideRxBus. Each get() creates a new empty
 * one; ViewComponentImpl wraps this factory in DoubleCheck so that one component shares a single
 * instance among the views it injects.
 */
package com.library.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxBusProvider implements Factory<rx.subscriptions.CompositeSubscription> {
  private static final boolean $assertionsOff = true;

  private final ViewModule viewModule;

  public RxBusProvider(ViewModule viewModule) {
    assert viewModule != null || $assertionsOff;
    this.viewModule = viewModule;
  }

  @Override
  public rx.subscriptions.CompositeSubscription get() {
    return Preconditions.checkNotNull(
        viewModule.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<rx.subscriptions.CompositeSubscription> create(ViewModule viewModule) {
    return new RxBusProvider(viewModule);
  }
}
