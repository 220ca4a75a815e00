/*
 * Dependency component that creates and hands out the app's shared services. Builder collects an
 * AppModule and an optional NetworkModule, and build creates the component; its constructor calls
 * initialize. initialize wraps every factory in DoubleCheck, so each provide method returns one
 * memoized instance for the lifetime of this component. Factories that need other services receive
 * their providers. This forms chains such as Application to OkHttpClient.Builder to OkHttpClient
 * to Retrofit.Builder to Retrofit to API to FileDownloader. Context, Gson, Bus and Application
 * come from AppModule, the HTTP chain from NetworkModule, and the rest from factories that take no
 * module.
 */
package com.library.di.component;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.library.General;
import com.library.api.API;
import com.library.api.FileDownloader;
import com.library.api.FileDownloaderFactory;
import com.library.data.load.AppDataManager;
import com.library.data.load.AppDataManagerFactory;
import com.library.db.cursor.CursorMapper;
import com.library.db.cursor.CursorMapperFactory;
import com.library.db.cursor.QueryExecutor;
import com.library.db.cursor.QueryExecutorFactory;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.DatabaseHelperCacheFactory;
import com.library.db.state.SelectedVerses;
import com.library.db.state.SelectedVersesFactory;
import com.library.di.ApiProvider;
import com.library.di.ApplicationProvider;
import com.library.di.AppModule;
import com.library.di.BusProvider;
import com.library.di.CallAdapterFactoryProvider;
import com.library.di.ContextProvider;
import com.library.di.ConverterFactoryProvider;
import com.library.di.GsonProvider;
import com.library.di.NetworkModule;
import com.library.di.OkHttpBuilderProvider;
import com.library.di.OkHttpClientProvider;
import com.library.di.RetrofitBuilderProvider;
import com.library.di.RetrofitProvider;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadFileManagerFactory;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueFactory;
import com.library.ui.language.LanguageSettings;
import com.library.ui.language.LanguageSettingsFactory;
import com.library.ui.palette.ThemeManager;
import com.library.ui.palette.ThemeManagerFactory;
import com.library.util.common.TypefaceCache;
import com.library.util.common.TypefaceCacheFactory;
import com.library.util.content.LocalizedContent;
import com.library.util.content.LocalizedContentFactory;
import com.library.util.crypto.PasswordDecryptor;
import com.library.util.crypto.PasswordDecryptorFactory;
import com.library.util.date.DateFormatter;
import com.library.util.date.DateFormatterFactory;
import com.library.util.network.ConnectivityChecker;
import com.library.util.network.ConnectivityChecker_Factory;
import com.library.util.permission.PermissionChecker;
import com.library.util.permission.PermissionChecker_Factory;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.prefs.PreferencesHelperFactory;
import com.library.util.settings.AppSettingManager;
import com.library.util.settings.AppSettingManager_Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  /**
   * Set to true in the static block, so the null-builder check in the constructor never throws.
   */
  private static final boolean $assertionsOff;

  private Provider<LocalizedContent> translationHelperProvider;

  private Provider<AppSettingManager> appSettingManagerProvider;

  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<PasswordDecryptor> encryptionHelperProvider;

  /**
   * Read by the font cache, connectivity checker, database helper cache, preferences and storage
   * factories, so it is assigned before them.
   */
  private Provider<Context> contextProvider;

  /**
   * Shared by the preferences and password decryptor factories, which therefore use the same Gson
   * instance that provideGson returns.
   */
  private Provider<Gson> gsonProvider;

  private Provider<PermissionChecker> permissionUtilsProvider;

  private Provider<com.squareup.otto.Bus> busProvider;

  private Provider<TypefaceCache> fontCacheProvider;

  private Provider<ConnectivityChecker> networkUtilsProvider;

  /**
   * Feeds only the OkHttpClient.Builder factory; no provide method exposes the Application.
   */
  private Provider<Application> applicationProvider;

  /**
   * The links from here to retrofitProvider have no provide method; each only feeds the next step
   * in the HTTP chain.
   */
  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Converter.Factory> converterFactoryProvider;

  private Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<Retrofit> retrofitProvider;

  /**
   * Feeds only the FileDownloader factory; the API itself is not exposed directly.
   */
  private Provider<API> apiProvider;

  private Provider<FileDownloader> apiManagerProvider;

  private Provider<DatabaseHelperCache> databaseHelperCacheProvider;

  private Provider<QueryExecutor> databaseOperationsProvider;

  private Provider<CursorMapper> objectMapperProvider;

  private Provider<PreferencesHelper> prefsProvider;

  private Provider<DateFormatter> dateTimeUtilsProvider;

  private Provider<SelectedVerses> selectedVersesTrackerProvider;

  private Provider<ThemeManager> themeManagerProvider;

  private Provider<LanguageSettings> languageManagerProvider;

  private Provider<DownloadFileManager> storageManagerProvider;

  private Provider<DownloadQueue> downloadQueueManagerProvider;

  static {
    $assertionsOff = true;
  }

  /**
   * Private so that instances come only from Builder.build, which always passes a Builder.
   */
  private AppComponentImpl(Builder builder) {  
    if (!$assertionsOff && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each create call captures the current value of the provider fields it is given.
   * If a dependency were assigned after its dependents, they would capture null. DoubleCheck
   * memoizes each provider, so a dependency and its dependents share one instance.
   */
  private void initialize(final Builder builder) {  
    // this.contextProvider ,是Provider<Context>的实现。
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextProvider.create(builder.appModule));

    // GsonProvider 绑定了builder 的appModule,,
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonProvider.create(builder.appModule));

    // PermissionChecker 的Provider
    this.permissionUtilsProvider = dagger.internal.DoubleCheck.provider(PermissionChecker_Factory.create());
    // The Bus comes from AppModule and is a single instance shared by every caller of provideBus.
    this.busProvider = dagger.internal.DoubleCheck.provider(BusProvider.create(builder.appModule));
    this.fontCacheProvider = dagger.internal.DoubleCheck.provider(TypefaceCacheFactory.create(contextProvider));
    this.networkUtilsProvider = dagger.internal.DoubleCheck.provider(ConnectivityChecker_Factory.create(contextProvider));

    // applicationProvider的数据源是由builder.appModule,也就是App来提供的…
    this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationProvider.create(builder.appModule));
    // Builds on the memoized Application provider, so the client builder is created from the same
    // Application instance each time.
    this.okHttpClientBuilderProvider = dagger.internal.DoubleCheck.provider(OkHttpBuilderProvider.create(builder.networkModule, applicationProvider));
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientProvider.create(builder.networkModule, okHttpClientBuilderProvider));
    this.converterFactoryProvider = dagger.internal.DoubleCheck.provider(ConverterFactoryProvider.create(builder.networkModule));
    this.callAdapterFactoryProvider = dagger.internal.DoubleCheck.provider(CallAdapterFactoryProvider.create(builder.networkModule));
    // Takes the client, converter and call-adapter providers. All three must be assigned above
    // before the Retrofit builder can capture them.
    this.retrofitBuilderProvider = dagger.internal.DoubleCheck.provider(RetrofitBuilderProvider.create(builder.networkModule, okHttpClientProvider, converterFactoryProvider, callAdapterFactoryProvider));

    // Retrofit
    this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitProvider.create(builder.networkModule, retrofitBuilderProvider));

    // The API is created from the memoized Retrofit, so every consumer shares one API instance.
    this.apiProvider = dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.networkModule, retrofitProvider));
    this.apiManagerProvider = dagger.internal.DoubleCheck.provider(FileDownloaderFactory.create(apiProvider));
    // The cache General uses to look up helpers by key, for example "contentdb_v.sqlite" or a user
    // id string.
    this.databaseHelperCacheProvider = dagger.internal.DoubleCheck.provider(DatabaseHelperCacheFactory.create(contextProvider));

    this.databaseOperationsProvider = dagger.internal.DoubleCheck.provider(QueryExecutorFactory.create());
    this.objectMapperProvider = dagger.internal.DoubleCheck.provider(CursorMapperFactory.create());
    // Depends on both contextProvider and gsonProvider, so both must be assigned first.
    this.prefsProvider = dagger.internal.DoubleCheck.provider(PreferencesHelperFactory.create(contextProvider, gsonProvider));
    this.dateTimeUtilsProvider = dagger.internal.DoubleCheck.provider(DateFormatterFactory.create());
    this.selectedVersesTrackerProvider = dagger.internal.DoubleCheck.provider(SelectedVersesFactory.create());
    this.themeManagerProvider = dagger.internal.DoubleCheck.provider(ThemeManagerFactory.create());
    // Factories from here on take no providers; a factory that gains a dependency must move below
    // that provider's assignment.
    this.languageManagerProvider = dagger.internal.DoubleCheck.provider(LanguageSettingsFactory.create());
    this.storageManagerProvider = dagger.internal.DoubleCheck.provider(DownloadFileManagerFactory.create(contextProvider));
    this.downloadQueueManagerProvider = dagger.internal.DoubleCheck.provider(DownloadQueueFactory.create());
    this.translationHelperProvider = dagger.internal.DoubleCheck.provider(LocalizedContentFactory.create());
    this.appSettingManagerProvider = dagger.internal.DoubleCheck.provider(AppSettingManager_Factory.create());
    this.appDataManagerProvider = dagger.internal.DoubleCheck.provider(AppDataManagerFactory.create());
    // The password decryptor receives the shared Gson provider, which is assigned at the top of
    // initialize.
    this.encryptionHelperProvider = dagger.internal.DoubleCheck.provider(PasswordDecryptorFactory.create(gsonProvider));
  }

  /**
   * 注入 app 的成员。
   * @param app
   */
  @Override
  public void inject(General app) {  
    // No fields of General are injected, and General reads its services through the provide
    // methods instead.
    dagger.internal.MembersInjectors.noOp().injectMembers(app);
  }

  /**
   * contextProvider 的返回context. builder.AppModule来提供的。
   * @return
   */
  @Override
  public Context provideContext() {  
    // DoubleCheck returns the same Context instance on every call after the first.
    return contextProvider.get();
  }

  /**
   * 返回的gson是appComponent 的成员。
   * @return
   */
  @Override
  public Gson provideGson() {  
    return gsonProvider.get();
  }

  @Override
  public PermissionChecker providePermissionUtils() {  
    return permissionUtilsProvider.get();
  }

  @Override
  public com.squareup.otto.Bus provideBus() {  
    return busProvider.get();
  }

  @Override
  public TypefaceCache provideFontCache() {  
    return fontCacheProvider.get();
  }

  @Override
  public ConnectivityChecker provideNetworkUtils() {  
    return networkUtilsProvider.get();
  }

  @Override
  public FileDownloader provideApiManager() {  
    // FileDownloader is the end of the HTTP chain, so the first call here builds the client,
    // Retrofit and API if they do not exist yet.
    return apiManagerProvider.get();
  }

  @Override
  public DatabaseHelperCache providerDatabaseHelperCache() {  
    // Returns one cache shared by every caller, so helpers loaded by loadDBHelpers are visible to
    // later lookups.
    return databaseHelperCacheProvider.get();
  }

  @Override
  public QueryExecutor provideDatabaseOperations() {  
    return databaseOperationsProvider.get();
  }

  @Override
  public CursorMapper provideObjectMapper() {  
    return objectMapperProvider.get();
  }

  @Override
  public PreferencesHelper providePrefs() {  
    // The same preferences helper instance is returned each time, so values written in one place
    // are read from the same object elsewhere.
    return prefsProvider.get();
  }

  @Override
  public DateFormatter provideDateTimeUtils() {  
    return dateTimeUtilsProvider.get();
  }

  @Override
  public SelectedVerses provideSelectedVersesTracker() {  
    return selectedVersesTrackerProvider.get();
  }

  @Override
  public ThemeManager provideThemeManager() {  
    return themeManagerProvider.get();
  }

  @Override
  public LanguageSettings provideLanguageManager() {  
    // General reads the stored application and content language ids from this instance during
    // startup.
    return languageManagerProvider.get();
  }

  @Override
  public DownloadFileManager provideStorageManager() {  
    return storageManagerProvider.get();
  }

  @Override
  public DownloadQueue provideDownloadQueueManager() {  
    return downloadQueueManagerProvider.get();
  }

  @Override
  public LocalizedContent provideTranslationHelper() {  
    return translationHelperProvider.get();
  }

  @Override
  public AppSettingManager provideAppSettingManager() {  
    return appSettingManagerProvider.get();
  }

  @Override
  public AppDataManager provideAppDataManager() {  
    // Used by General both to load database helpers and to start the initial data load.
    return appDataManagerProvider.get();
  }

  @Override
  public PasswordDecryptor provideEncryptionHelper() {  
    return encryptionHelperProvider.get();
  }

  /**
   * Collects the modules before construction. Each setter returns the builder so calls can be
   * chained, and a later call replaces the earlier module.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {  
    }

    /**
     * 返回一个给定的component，
     * @return
     */
    public AppComponent build() {  
      // AppModule has no default, because Context, Gson, Bus and Application all come from it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        // NetworkModule is optional and falls back to a default instance.
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * 设置 appModule。
     *
     * @param appModule
     * @return
     */
    public Builder appModule(AppModule appModule) {  
      // The module passes through Preconditions.checkNotNull before being stored, and build checks afterwards that
      // appModule is not null.
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {  
      // Like appModule, it rejects null when set, so the only way networkModule stays null is
      // never calling this.
      this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
