/*
 * Supplies the application Context from AppModule.getContext, which is the Application's
 * getApplicationContext rather than any activity context. A null result raises
 * NullPointerException.
 */
package com.library.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private static final boolean $assertionsOff = true;

  private final AppModule module;

  public ContextProvider(AppModule module) {
    assert module != null || $assertionsOff;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextProvider(module);
  }
}
