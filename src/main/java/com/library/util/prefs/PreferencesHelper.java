/*
 * Reads and writes values in the private "default_shared_prefs" SharedPreferences file, which is
 * opened afresh on every call. Single values go through setString/getString, setInteger/getInteger
 * and removeKey. Lists are stored as a size entry under tag + "_size" plus one entry per index,
 * and the get methods rebuild them from that size. The array methods use the Context passed in,
 * and the others use the one given at construction.
 */
package com.library.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.library.ui.language.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class PreferencesHelper {
    private final Context context;
    private final Gson gson;

    PreferencesHelper(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a getString right
     * after this call already sees the new value.
     */
    public void setString(String key, String value) {
        // Create a new SharedPreferences writer
        SharedPreferences.Editor editor =
                context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE).edit();
        //Put our data into the file
        editor.putString(key, value);
        // Commit the changes
        editor.apply();
    }

    /**
     * Returns "" for an absent key, so an unset value and a stored empty string look the same.
     */
    public String getString(String key) {
        //Create a SharedPreferences reader
        return context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE).getString(key, "");
    }

    public void setInteger(String key, int value) {
        // Create a new SharedPreferences writer
        SharedPreferences.Editor editor =
                context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE).edit();
        //Put our data into the file
        editor.putInt(key, value);
        // Commit the changes
        editor.apply();
    }

    /**
     * Returns -1 for an absent key, which cannot be told apart from a stored -1.
     */
    public int getInteger(String key) {
        //Create a SharedPreferences reader
        return context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public ArrayList<String> getPreferenceArray(Context context, String tag) {
        SharedPreferences sharefpreferences =
                context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE);
        // Entries are read from tag_0 through tag_(size-1). An index with no entry adds null, and
        // a missing size gives an empty list.
        int size = sharefpreferences.getInt(tag + "_size", 0);
        ArrayList<String> array = new ArrayList<>(size);

        for (int i = 0; i < size; i++)
            array.add(sharefpreferences.getString(tag + "_" + i, null));
        return array;
    }

    /**
     * For tag "t" and suffix "s", pairs go under keys like "t_key_s 0" and "t_val_s 0". commit
     * writes synchronously and returns whether it succeeded. A shorter list leaves older
     * higher-index entries in place, but the new size stops reads before them.
     */
    public boolean setKeyValArray(Context context, String tag, String suffix, List<KeyValue> keyVals) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE).edit();
        // The size key carries no suffix, so two suffixes under one tag share a single count, and
        // getPreferenceArray on the same tag reads this count too.
        editor.putInt(tag + "_size", keyVals.size());

        for (int i = 0; i < keyVals.size(); i++) {
            editor.putString(tag + "_key_" + suffix + " " + i, keyVals.get(i).getKey());
            editor.putString(tag + "_val_" + suffix + " " + i, keyVals.get(i).getValue());
        }
        return editor.commit();
    }

    public List<KeyValue> getKeyValArray(Context context, String tag, String suffix) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE);
        int size = sharedPreferences.getInt(tag + "_size", 0);
        List<KeyValue> array = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            KeyValue keyValue = new KeyValue();
            // An index within the size that has no stored entry gives a KeyValue with a null key
            // or value.
            keyValue.setKey(sharedPreferences.getString(tag + "_key_" + suffix + " " + i, null));
            keyValue.setValue(sharedPreferences.getString(tag + "_val_" + suffix + " " + i, null));
            array.add(keyValue);
        }
        return array;
    }

    /**
     * An array's size and indexed entries are separate keys, so removing one of them leaves the
     * others.
     */
    public void removeKey(String key) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("default_shared_prefs", Context.MODE_PRIVATE).edit();
        //Remove the key data into the file
        editor.remove(key);
        // Commit the changes
        editor.apply();
    }

}
