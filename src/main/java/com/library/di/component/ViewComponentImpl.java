/*
 * Injects dependencies into BaseActivity and BaseFragment instances by combining view-scoped
 * objects from a ViewModule with objects fetched from an AppComponent. The Builder collects both,
 * initialize wires every Provider once during construction, and each inject call hands its target
 * to a members injector built from those providers. Four providers, rxBus, api, inputMethodManager
 * and handler, are wrapped in DoubleCheck, so each component creates them at most once and shares
 * them across everything it injects; the rest delegate to appComponent on every get().
 */
package com.library.di.component;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.library.db.helper.DatabaseHelperCache;
import com.library.di.HandlerProvider;
import com.library.di.InputMethodManagerProvider;
import com.library.di.RxBusProvider;
import com.library.di.ViewModule;
import com.library.ui.base.BaseActivity;
import com.library.ui.base.BaseActivityMembersInjector;
import com.library.ui.base.BaseFragment;
import com.library.ui.base.FragmentMembersInjector;
import com.library.ui.language.LanguageSettings;
import com.library.ui.palette.ThemeManager;
import com.library.util.content.LocalizedContent;
import com.library.util.network.ConnectivityChecker;
import com.library.util.network.NetworkChangeReceiver;
import com.library.util.network.NetworkChangeReceiver_Factory;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewComponentImpl implements ViewComponent {
  private static final boolean $assertionsOff = true;

  /**
   * Memoized in initialize, so every activity and fragment injected by this component receives the
   * same CompositeSubscription.
   */
  private Provider<rx.subscriptions.CompositeSubscription> rxBus;

  /**
   * Not memoized here: each get() asks appComponent.provideBus again, so whether one Bus is shared
   * is decided by AppComponent.
   */
  private Provider<com.squareup.otto.Bus> bus;

  private Provider<Gson> gson;

  private Provider<ConnectivityChecker> networkUtils;

  /**
   * Holds the NetworkChangeReceiver, memoized so that every activity injected by this component
   * gets the same receiver.
   */
  private Provider<NetworkChangeReceiver> api;

  private Provider<Context> context;

  private Provider<InputMethodManager> inputMethodManager;

  private Provider<PreferencesHelper> prefs;

  private Provider<LanguageSettings> languageManager;

  private Provider<Handler> handler;

  private Provider<ThemeManager> themeManager;

  private Provider<LocalizedContent> translationHelper;

  private Provider<AppSettingManager> appSettingManager;

  /**
   * Built from eleven providers; the fragment injector below takes nine, dropping gson, api and
   * inputMethodManager and adding databaseHelperCache.
   */
  private MembersInjector<BaseActivity> activityInjector;

  private Provider<DatabaseHelperCache> databaseHelperCache;

  private MembersInjector<BaseFragment> fragmentInjector;

  private ViewComponentImpl(Builder builder) {
    // build() passes itself as the only argument, so builder is non-null on the path shown.
    assert builder != null || $assertionsOff;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any later line that passes it on, because the later factories
   * capture the Provider reference at creation. Moving the api line above bus, for example, would
   * hand a null Provider to NetworkChangeReceiver_Factory.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider caches the first value from RxBusProvider under a lock, so provideRxBus
    // runs at most once per component.
    this.rxBus = DoubleCheck.provider(RxBusProvider.create(builder.viewModule));

    this.bus = new BusSupplier(builder.appComponent);

    this.gson = new GsonSupplier(builder.appComponent);

    this.networkUtils = new NetworkUtilsProvider(builder.appComponent);

    // The no-op members injector performs no field injection, so the receiver is created only from
    // bus and networkUtils.
    this.api =
        DoubleCheck.provider(
            NetworkChangeReceiver_Factory.create(MembersInjectors.noOp(), bus, networkUtils));

    this.context = new ContextSupplier(builder.appComponent);

    // Depends on context, which is assigned just above; memoized, so the system service is looked
    // up once per component.
    this.inputMethodManager =
        DoubleCheck.provider(InputMethodManagerProvider.create(builder.viewModule, context));

    this.prefs = new PrefsProvider(builder.appComponent);

    this.languageManager = new LanguageManagerProvider(builder.appComponent);

    // One main-thread Handler per component instance, shared by the activities and fragments it
    // injects.
    this.handler = DoubleCheck.provider(HandlerProvider.create(builder.viewModule));

    this.themeManager = new ThemeManagerProvider(builder.appComponent);

    this.translationHelper = new TranslationHelperProvider(builder.appComponent);

    this.appSettingManager = new AppSettingManagerProvider(builder.appComponent);

    this.activityInjector =
        BaseActivityMembersInjector.create(
            rxBus,
            bus,
            gson,
            api,
            inputMethodManager,
            prefs,
            languageManager,
            handler,
            themeManager,
            translationHelper,
            appSettingManager);

    // Read only by the fragment injector, so it is set just before that injector is built.
    this.databaseHelperCache = new DatabaseHelperCacheProvider(builder.appComponent);

    this.fragmentInjector =
        FragmentMembersInjector.create(
            rxBus,
            bus,
            languageManager,
            prefs,
            handler,
            databaseHelperCache,
            themeManager,
            translationHelper,
            appSettingManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // Fills the activity's members from the providers: memoized values are shared across targets
    // of this component, while the others are fetched from appComponent at injection time.
    activityInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    // Same approach for fragments, using the smaller set of providers wired into fragmentInjector.
    fragmentInjector.injectMembers(baseFragment);
  }

  /**
   * Collects the two inputs: appComponent is required and viewModule is optional.
   */
  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Each call creates a new component with its own memoized instances while reusing the same
     * ViewModule object. viewModule is defaulted before the appComponent check.
     */
    public ViewComponent build() {
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      if (appComponent == null) {
        // Fails fast when appComponent was never set, naming AppComponent by its canonical class
        // name.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ViewComponentImpl(this);
    }

    public Builder viewModule(ViewModule viewModule) {
      // Rejecting null here matters because build() treats a null viewModule as unset and would
      // silently replace it with a default.
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null is reported at this call as NullPointerException instead of later as the
      // IllegalStateException in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Like the classes below, it adapts one AppComponent method to a Provider: each get() calls
   * providerDatabaseHelperCache anew and turns a null result into NullPointerException with this
   * message.
   */
  private static class DatabaseHelperCacheProvider implements Provider<DatabaseHelperCache> {
    private final AppComponent appComponent;

    DatabaseHelperCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DatabaseHelperCache get() {
      return Preconditions.checkNotNull(
          appComponent.providerDatabaseHelperCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by both injectors; no caching, so any reuse of one AppSettingManager comes from
   * AppComponent.
   */
  private static class AppSettingManagerProvider implements Provider<AppSettingManager> {
    private final AppComponent appComponent;

    AppSettingManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSettingManager get() {
      return Preconditions.checkNotNull(
          appComponent.provideAppSettingManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns LocalizedContent through provideTranslationHelper for both injectors.
   */
  private static class TranslationHelperProvider implements Provider<LocalizedContent> {
    private final AppComponent appComponent;

    TranslationHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocalizedContent get() {
      return Preconditions.checkNotNull(
          appComponent.provideTranslationHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by both injectors and fetched anew on each get().
   */
  private static class ThemeManagerProvider implements Provider<ThemeManager> {
    private final AppComponent appComponent;

    ThemeManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          appComponent.provideThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns LanguageSettings from provideLanguageManager for both injectors.
   */
  private static class LanguageManagerProvider implements Provider<LanguageSettings> {
    private final AppComponent appComponent;

    LanguageManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LanguageSettings get() {
      return Preconditions.checkNotNull(
          appComponent.provideLanguageManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PreferencesHelper to both injectors on every get().
   */
  private static class PrefsProvider implements Provider<PreferencesHelper> {
    private final AppComponent appComponent;

    PrefsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PreferencesHelper get() {
      return Preconditions.checkNotNull(
          appComponent.providePrefs(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only inputMethodManager, which is memoized, so it is read once per component when that
   * service is first needed.
   */
  private static class ContextSupplier implements Provider<Context> {
    private final AppComponent appComponent;

    ContextSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.provideContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only api, which is memoized, so provideNetworkUtils is reached when the receiver is
   * first created.
   */
  private static class NetworkUtilsProvider implements Provider<ConnectivityChecker> {
    private final AppComponent appComponent;

    NetworkUtilsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConnectivityChecker get() {
      return Preconditions.checkNotNull(
          appComponent.provideNetworkUtils(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the activity injector.
   */
  private static class GsonSupplier implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          appComponent.provideGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by api and by both injectors.
   */
  private static class BusSupplier implements Provider<com.squareup.otto.Bus> {
    private final AppComponent appComponent;

    BusSupplier(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.squareup.otto.Bus get() {
      return Preconditions.checkNotNull(
          appComponent.provideBus(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
