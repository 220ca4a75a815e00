/*
 * Declares the app-wide services the rest of the code reaches through
 * General.getInstance().getAppComponent(), one accessor per service, plus inject for the
 * application object. The widgets in this document call these accessors from their field
 * initializers. The component must therefore exist before any such view is built. The accessor
 * names do not always match the type they return, so callers should pick an accessor by its return
 * type.
 */
package com.library.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.library.General;
import com.library.api.FileDownloader;
import com.library.data.load.AppDataManager;
import com.library.db.cursor.CursorMapper;
import com.library.db.cursor.QueryExecutor;
import com.library.db.state.SelectedVerses;
import com.library.db.helper.DatabaseHelperCache;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadQueue;
import com.library.ui.language.LanguageSettings;
import com.library.ui.palette.ThemeManager;
import com.library.util.common.TypefaceCache;
import com.library.util.content.LocalizedContent;
import com.library.util.crypto.PasswordDecryptor;
import com.library.util.date.DateFormatter;
import com.library.util.network.ConnectivityChecker;
import com.library.util.permission.PermissionChecker;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;
import com.squareup.otto.Bus;

/**
 * The application-wide component: one instance of each app service, built by AppComponentImpl.
 */
public interface AppComponent {
  /**
   * Fills the application object's injected members from this component.
   */
  void inject(General app);

  Context provideContext();

  Gson provideGson();

  PermissionChecker providePermissionUtils();

  Bus provideBus();

  TypefaceCache provideFontCache();

  ConnectivityChecker provideNetworkUtils();

  FileDownloader provideApiManager();

  DatabaseHelperCache providerDatabaseHelperCache();

  QueryExecutor provideDatabaseOperations();

  CursorMapper provideObjectMapper();

  PreferencesHelper providePrefs();

  DateFormatter provideDateTimeUtils();

  /**
   * One tracker shared across screens; a screen that edits a selection has to clear and refill it,
   * because earlier screens may have left verses in it.
   */
  SelectedVerses provideSelectedVersesTracker();

  /**
   * Holds the current palette, which themed widgets read with getThemeModel when they are built.
   */
  ThemeManager provideThemeManager();

  LanguageSettings provideLanguageManager();

  DownloadFileManager provideStorageManager();

  DownloadQueue provideDownloadQueueManager();

  LocalizedContent provideTranslationHelper();

  AppSettingManager provideAppSettingManager();

  AppDataManager provideAppDataManager();

  PasswordDecryptor provideEncryptionHelper();
}
