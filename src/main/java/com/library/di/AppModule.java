/*
 * Holds the Application and hands out app-wide objects: the application, its application Context,
 * and a brand-new Bus or Gson on every call, so sharing one instance is left to callers.
 */
package com.library.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

public class AppModule {

  private final Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  Application getApplication() {
    return application;
  }

  Context getContext() {
    return application.getApplicationContext();
  }

  com.squareup.otto.Bus provideBus() {
    return new com.squareup.otto.Bus();
  }

  Gson provideGson() {
    return new Gson();
  }
}
