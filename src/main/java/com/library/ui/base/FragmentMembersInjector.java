/*
 * Fills the protected dependency fields of a BaseFragment from nine Dagger providers. A caller
 * gets an injector through create and then calls injectMembers with a fragment. Each call asks
 * every provider again, so whether fragments share an object depends on the provider. Fields are
 * assigned in the same order as the constructor parameters.
 */
package com.library.ui.base;

import android.os.Handler;

import com.library.db.helper.DatabaseHelperCache;
import com.library.ui.language.LanguageSettings;
import com.library.ui.palette.ThemeManager;
import com.library.util.content.LocalizedContent;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<BaseFragment> {
  /**
   * One provider per injected BaseFragment field.
   */
  private final Provider<rx.subscriptions.CompositeSubscription> subscriptionsProvider;
  private final Provider<com.squareup.otto.Bus> eventBusProvider;
  private final Provider<LanguageSettings> languageSettingsProvider;
  private final Provider<PreferencesHelper> resourceProviderProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<DatabaseHelperCache> databaseHelperCacheProvider;
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<LocalizedContent> translationHelperProvider;
  private final Provider<AppSettingManager> appSettingManagerProvider;

  /**
   * Each parameter has a distinct Provider type, so the compiler rejects arguments passed in the
   * wrong order.
   */
  public FragmentMembersInjector(
      Provider<rx.subscriptions.CompositeSubscription> subscriptionsProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider,
      Provider<LanguageSettings> languageSettingsProvider,
      Provider<PreferencesHelper> resourceProviderProvider,
      Provider<Handler> handlerProvider,
      Provider<DatabaseHelperCache> databaseHelperCacheProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<LocalizedContent> translationHelperProvider,
      Provider<AppSettingManager> appSettingManagerProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later with a NullPointerException inside injectMembers.
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert languageSettingsProvider != null;
    this.languageSettingsProvider = languageSettingsProvider;
    assert resourceProviderProvider != null;
    this.resourceProviderProvider = resourceProviderProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert databaseHelperCacheProvider != null;
    this.databaseHelperCacheProvider = databaseHelperCacheProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert translationHelperProvider != null;
    this.translationHelperProvider = translationHelperProvider;
    assert appSettingManagerProvider != null;
    this.appSettingManagerProvider = appSettingManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<rx.subscriptions.CompositeSubscription> subscriptionsProvider,
      Provider<com.squareup.otto.Bus> eventBusProvider,
      Provider<LanguageSettings> languageSettingsProvider,
      Provider<PreferencesHelper> resourceProviderProvider,
      Provider<Handler> handlerProvider,
      Provider<DatabaseHelperCache> databaseHelperCacheProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<LocalizedContent> translationHelperProvider,
      Provider<AppSettingManager> appSettingManagerProvider) {
    // Builds a new injector on every call; nothing is cached.
    return new FragmentMembersInjector(
        subscriptionsProvider,
        eventBusProvider,
        languageSettingsProvider,
        resourceProviderProvider,
        handlerProvider,
        databaseHelperCacheProvider,
        themeManagerProvider,
        translationHelperProvider,
        appSettingManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null fragment is rejected with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each get() runs once per injectMembers call, and the fields are overwritten, so injecting
      // the same fragment twice replaces the earlier objects.
      instance.subscriptions = subscriptionsProvider.get();
      instance.eventBus = eventBusProvider.get();
      instance.languageSettings = languageSettingsProvider.get();
      instance.resourceProvider = resourceProviderProvider.get();
      instance.handler = handlerProvider.get();
      instance.databaseHelperCache = databaseHelperCacheProvider.get();
      instance.themeManager = themeManagerProvider.get();
      instance.translationHelper = translationHelperProvider.get();
      instance.appSettingManager = appSettingManagerProvider.get();
    }
  }
}
