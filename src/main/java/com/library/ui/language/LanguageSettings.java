/*
 * Tracks the user's content language ID and interface language ID. Each is cached in memory after
 * its first read from app settings, and changes are written through to the settings. Changing the
 * interface language also switches the translation helper, and changing the content language can
 * trigger a full data refresh. The content language record is looked up in the content database
 * using the cached ID.
 */
package com.library.ui.language;

import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.table.content.Languages;
import com.library.keys.PreferenceKey;
import com.library.util.content.LocalizedContent;
import com.library.util.settings.AppSettingManager;

/**
 * Class for getting the preferred languages of the user. Gives the id of the content language and
 * of the language that the user wishes to view the app in
 */

public class LanguageSettings {

  /**
   * Resolved from the app component when the object is built, so General and its app component
   * must be ready before construction.
   */
  private final LocalizedContent translationHelper =
      General.getInstance().getAppComponent().provideTranslationHelper();

  private final AppSettingManager appSettingManager =
      General.getInstance().getAppComponent().provideAppSettingManager();

  private final DatabaseHelperCache databaseHelperCache =
      General.getInstance().getAppComponent().providerDatabaseHelperCache();

  /**
   * Null means not yet loaded; the setter fills it directly, so later reads skip the settings
   * lookup.
   */
  private Integer contentLanguageId;

  private Integer applicationLanguageId;

  /**
   * Package-private, so only code in this package, such as LanguageSettingsFactory, can construct
   * it.
   */
  LanguageSettings() {
  }

  public void setContentLanguageInAppSettings(int languageId, boolean reloadDB) {
    contentLanguageId = languageId;
    // The in-memory cache is updated before the value is persisted, and the optional refresh runs
    // last, after the new ID is stored.
    appSettingManager.setValueInAppSettings(PreferenceKey.readerLangID, languageId);

    if (reloadDB) {
      General.getInstance().refreshAllData();
    }
  }

  public Integer getContentLanguageIdFromAppSettings() {
    if (contentLanguageId == null) {
      // The stored value is cast to Integer, so a value stored as another type throws
      // ClassCastException. A null result is not cached and is read again on the next call.
      contentLanguageId =
          (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.readerLangID);
    }
    return contentLanguageId;
  }

  public void setApplicationLanguageInAppSettings(int languageId) {
    applicationLanguageId = languageId;
    appSettingManager.setValueInAppSettings(PreferenceKey.uiLangID, languageId);
    // Unlike the content language setter, this one always notifies the translation helper and
    // never refreshes data.
    translationHelper.setCurrentLanguage(languageId);
  }

  public Integer getApplicationLanguageIdFromAppSettings() {
    if (applicationLanguageId == null) {
      applicationLanguageId =
          (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.uiLangID);
    }

    return applicationLanguageId;
  }

  public Languages getContentLanguage() {
    // Fetches the helper registered under this database file name and casts it to ContentDbHelper;
    // a helper of any other type throws ClassCastException.
    return ((ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite"))
        .getLanguageById(getContentLanguageIdFromAppSettings());
  }
}
