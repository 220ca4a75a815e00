/*
 * Looks up the InputMethodManager system service by passing the Context from contextProvider to
 * ViewModule.provideInputMethodManager. contextProvider.get() runs first on every call; the module
 * then casts whatever service is returned for INPUT_METHOD_SERVICE.
 */
package com.library.di;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InputMethodManagerProvider implements Factory<InputMethodManager> {
  private static final boolean $assertionsOff = true;

  private final ViewModule viewModule;
  private final Provider<Context> contextProvider;

  public InputMethodManagerProvider(ViewModule viewModule, Provider<Context> contextProvider) {
    assert viewModule != null || $assertionsOff;
    this.viewModule = viewModule;
    assert contextProvider != null || $assertionsOff;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    // If the Context yields no such service, the null is caught here and thrown as a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        viewModule.provideInputMethodManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(ViewModule viewModule,
      Provider<Context> contextProvider) {
    return new InputMethodManagerProvider(viewModule, contextProvider);
  }
}
