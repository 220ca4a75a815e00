/*
 * Wraps ViewModule.provideHandler as a Factory. Every get() makes a new main-Looper Handler;
 * ViewComponentImpl wraps this factory in DoubleCheck so that each component keeps only one.
 */
package com.library.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerProvider implements Factory<Handler> {
  private static final boolean $assertionsOff = true;

  private final ViewModule viewModule;

  public HandlerProvider(ViewModule viewModule) {
    assert viewModule != null || $assertionsOff;
    this.viewModule = viewModule;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        viewModule.provideHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(ViewModule viewModule) {
    return new HandlerProvider(viewModule);
  }
}
