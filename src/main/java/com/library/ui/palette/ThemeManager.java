/*
 * Resolves the app's active colour palette by taking a theme's JSON object from the localized
 * content map and parsing it with Gson. changeTheme writes the chosen key to app settings, falling
 * back to the content database's setting defaults when none is given, then fills the cached
 * themeModel. The no-argument getThemeModel calls it lazily with the stored key. When automatic
 * night mode and night mode are both on, the night theme's palette loads instead.
 */
package com.library.ui.palette;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.table.content.Constant;
import com.library.keys.PreferenceKey;
import com.library.util.content.LocalizedContent;
import com.library.util.settings.AppSettingManager;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class ThemeManager {
    private final AppSettingManager appSettingManager;

    private final Gson gson;

    private final LocalizedContent translationHelper;

    private final DatabaseHelperCache databaseHelperCache;

    /**
     * Cached palette; it stays null until changeTheme finds a theme, so getThemeModel() keeps
     * retrying while lookups fail.
     */
    private ColorPalette themeModel;

    /**
     * Package-private; ThemeManagerFactory builds the instances, and each dependency comes from
     * the application component.
     */
    ThemeManager() {
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        gson = General.getInstance().getAppComponent().provideGson();
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        databaseHelperCache = General.getInstance().getAppComponent().providerDatabaseHelperCache();
    }

    public ColorPalette getThemeModel() {
        if (themeModel == null) {
            changeTheme((String) appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme));
        }
        return themeModel;
    }

    public ColorPalette getThemeModel(String themeKey) {
        JSONObject jsonObject = translationHelper.getStringObjectMap();
        // optJSONObject gives null when the key is absent or its value is not an object, so either
        // gap returns null rather than throwing.
        if (jsonObject == null || ((jsonObject = jsonObject.optJSONObject(themeKey)) == null)) {
            return null;
        }
        String themeString = jsonObject.toString();
        if (TextUtils.isEmpty(themeString)) {
            return null;
        }
        return gson.fromJson(themeString, ColorPalette.class);
    }

    /**
     * Same lookup as getThemeModel(String), but maps the theme object onto the two-field
     * ThemeColors.
     */
    public ThemeColors getBaseThemeModel(String themeKey) {
        JSONObject jsonObject = translationHelper.getStringObjectMap();
        if (jsonObject == null || ((jsonObject = jsonObject.optJSONObject(themeKey)) == null)) {
            return null;
        }
        String themeString = jsonObject.toString();
        if (TextUtils.isEmpty(themeString)) {
            return null;
        }
        return gson.fromJson(themeString, ThemeColors.class);
    }

    public void changeTheme(String themeKey) {

        if (TextUtils.isEmpty(themeKey)) {
            // No theme given: take the default theme from the content database's setting defaults
            ContentDbHelper contentDbHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
            Constant colorPalette = contentDbHelper.getConstantByKey("setting_defaults");
            Type t = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map = gson.fromJson(colorPalette.value, t);
            // Stores the default under currentTheme, then reads it back so themeKey holds exactly
            // what was saved.
            appSettingManager.setValueInAppSettings(PreferenceKey.currentTheme, map.get(PreferenceKey.currentTheme.getKeyString()));
            themeKey = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme);
        } else {
            appSettingManager.setValueInAppSettings(PreferenceKey.currentTheme, themeKey);
        }

        // An empty default leaves the previous themeModel untouched.
        if (TextUtils.isEmpty(themeKey)) {
            return;
        }
        // While automatic night mode is on and its on alarm has set nightMode, the palette is the
        // night theme's; the stored currentTheme stays the user's choice.
        Boolean autoNightMode = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.autoNightMode);
        Boolean nightMode = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.nightMode);
        // Null flags count as off, so autoNightMode true with nightMode null loads themeKey, and
        // only both true load getNightTheme().
        themeModel = getThemeModel(autoNightMode != null && autoNightMode && nightMode != null && nightMode
                ? translationHelper.getContentConstant().getNightTheme() : themeKey);
    }
}
