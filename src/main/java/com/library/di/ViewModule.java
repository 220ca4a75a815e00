/*
 * Creates per-view helpers: a new CompositeSubscription, the InputMethodManager looked up from a
 * given Context, and a Handler bound to the main Looper so that posted work runs on the main
 * thread.
 */
package com.library.di;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

public class ViewModule {

  rx.subscriptions.CompositeSubscription provideRxBus() {
    return new rx.subscriptions.CompositeSubscription();
  }

  InputMethodManager provideInputMethodManager(Context context) {
    return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  Handler provideHandler() {
    return new Handler(Looper.getMainLooper());
  }
}
