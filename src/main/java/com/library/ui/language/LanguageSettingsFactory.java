/*
 * Dagger factory that hands out a single shared instance of itself, whose get() builds a new
 * LanguageSettings on every call.
 */
package com.library.ui.language;

import dagger.internal.Factory;

public final class LanguageSettingsFactory implements Factory<LanguageSettings> {
  private static final LanguageSettingsFactory INSTANCE = new LanguageSettingsFactory();

  @Override
  public LanguageSettings get() {
    return new LanguageSettings();
  }

  public static Factory<LanguageSettings> create() {
    return INSTANCE;
  }
}
