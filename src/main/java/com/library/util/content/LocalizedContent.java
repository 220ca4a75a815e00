/*
 * Loads the selected language from the content database and keeps its UI translations, its parsed
 * UI string model and the content constants in memory. setCurrentLanguage does all the loading and
 * must run first. Until then, getUiText and getContentConstant return null, getTranslation returns
 * its fallback, and getTranslatedNumber dereferences a null language. Constants travel from
 * database rows into a JSONObject keyed by constant key, and then through Gson into one
 * ContentConstant.
 */
package com.library.util.content;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.table.content.Constant;
import com.library.db.table.content.Languages;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LocalizedContent {
    private final Gson gson;
    private final DatabaseHelperCache cacheDatabaseHelper;
    private final Map<String, String> translations = new ArrayMap<>();
    private Languages currentLanguage;
    private List<Constant> constants = new ArrayList<>();
    /**
     * This object persists across language changes. Later loads overwrite keys present in the new
     * constants but never remove old ones.
     */
    private final JSONObject stringObjectMap = new JSONObject();
    /**
     * A digit-to-numeral lookup, refilled from the current language on every getTranslatedNumber
     * call. Its keys are list indices as strings.
     */
    private final Map<String, String> translatedNumbers = new HashMap<>();
    private LocalizedStrings uiText;
    private ContentConstant contentConstant;

    LocalizedContent() {
        this.gson = General.getInstance().getAppComponent().provideGson();
        this.cacheDatabaseHelper = General.getInstance().getAppComponent().providerDatabaseHelperCache();
    }

    public Languages getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(int id) {
        // The helper is looked up by database file name in the shared cache and cast, so the cast
        // throws if that name maps to another helper type.
        ContentDbHelper dbHelper = (ContentDbHelper) cacheDatabaseHelper.getDatabaseHelper("contentdb_v.sqlite");
        currentLanguage = dbHelper.getLanguageById(id);
        // currentLanguage is already replaced at this point, so the early return below pairs the
        // new language with the previous language's translations, constants and models.
        String uiTranslations = currentLanguage.uiTexts;
        if (TextUtils.isEmpty(uiTranslations)) {
            return;
        }
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // Cleared first so that slugs from a previous language do not survive the switch.
        translations.clear();
        translations.putAll(gson.fromJson(uiTranslations, type));
        constants = dbHelper.getAllConstants(null, null);
        for (Constant constant : constants) {
            try {
                // nextValue turns each stored text into a JSONObject, JSONArray, string, number,
                // boolean or JSONObject.NULL, so array and scalar constants keep their JSON type.
                // A row that fails to parse is logged, and its key is either left out or keeps its
                // earlier value.
                Object json = new JSONTokener(constant.value).nextValue();
                stringObjectMap.put(constant.key, json);
            } catch (JSONException e) {
                timber.log.Timber.e(e);
            }
        }
        uiText = gson.fromJson(currentLanguage.uiTexts, LocalizedStrings.class);
        // The combined object is serialized back to text and parsed once by Gson, which ignores
        // any key that has no matching @SerializedName field.
        contentConstant = gson.fromJson(stringObjectMap.toString(), ContentConstant.class);
    }

    public JSONObject getStringObjectMap() {
        return stringObjectMap;
    }

    public ContentConstant getContentConstant() {
        return contentConstant;
    }

    public String getTranslation(String slug) {
        if (translations.get(slug) == null || translations.get(slug).isEmpty()) {
            // A missing or empty translation falls back to a marker, so slug "title" returns
            // "@Androidtitle" and the gap stays recognisable.
            return "@Android" + slug;
        } else {
            return translations.get(slug);
        }
    }

    public LocalizedStrings getUiText() {
        return uiText;
    }

    public String getTranslatedNumber(String number) {
        // numbersCsv index i supplies the numeral for digit i, so "205" becomes the numerals at
        // indices 2, 0 and 5. Every occurrence of a digit is replaced, and digits with no entry
        // stay as they are.
        int count = currentLanguage.numbersCsv.size();
        for (int i = 0; i < count; i++) {
            translatedNumbers.put(String.valueOf(i), currentLanguage.numbersCsv.get(i));
        }
        String result = number;
        for (int i = 0; i < number.length(); i++) {
            String digit = String.valueOf(number.charAt(i));
            if (translatedNumbers.containsKey(digit)) {
                result = result.replace(digit, translatedNumbers.get(digit));
            }
        }
        return result;
    }
}
