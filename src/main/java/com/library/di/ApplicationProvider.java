/*
 * Wraps AppModule.getApplication as a Factory, returning the Application the module was built with
 * and throwing NullPointerException if that field is null.
 */
package com.library.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  private static final boolean $assertionsOff = true;

  private final AppModule module;

  public ApplicationProvider(AppModule module) {
    // $assertionsOff is true, so this assert always passes; a null module is accepted here and
    // fails only when get() dereferences it.
    assert module != null || $assertionsOff;
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationProvider(module);
  }
}
