/*
 * Turns short stored setting codes into the values the app uses: font-size offsets, reader
 * language numbers, theme names, and a JSON list of comment-type entries. Each method switches on
 * the exact string, and unknown codes fall back to a default or are skipped. switch on a String
 * throws NullPointerException for null, so every method needs a non-null argument.
 */
package com.library.db.model;

import com.google.gson.Gson;
import com.library.General;
import com.library.ui.language.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class SettingsMapper {

    /**
     * Codes map to offsets from -2 to 1. "m" and any unknown code both give 0, and the match is
     * case-sensitive, so "M" also gives 0.
     */
    public static int mapFontSize(String value) {
        switch (value) {
            case "xs":
                return -2;
            case "s":
                return -1;
            case "m":
                return 0;
            case "l":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * An unrecognised code falls through to the same result as "eng", which is 4.
     */
    public static int mapReaderLang(String value) {
        switch (value) {
            case "guj":
                return 1;
            case "trs":
                return 2;
            case "tri":
                return 3;
            case "eng":
                return 4;
        }
        return 4;
    }

    /**
     * "A", "C" and any unknown code all give theme_indigo, so only "B" and "N" change the theme.
     */
    public static String mapTheme(String value) {

        switch (value) {
            case "A":
                return "theme_indigo";
            case "B":
                return "theme_red";
            case "C":
                return "theme_indigo";
            case "N":
                return "theme_black";
        }
        return "theme_indigo";
    }

    /**
     * The Gson instance comes from General's app component, so that component must be set up
     * before this is called.
     */
    public static String mapCommentTypes(String values) {
        Gson gson = General.getInstance().getAppComponent().provideGson();
        // The parts are not trimmed, so "a, p" yields " p", which matches no case and is dropped.
        // An empty string gives one empty part and the result "[]".
        String[] objects = values.split(",");
        List<KeyValue> commentItemList = new ArrayList<>();
        // Entries keep input order, and duplicates repeat. Several codes map to a different letter
        // ("d" to "e", "g" to "s", "s" to "k", "i" to "h"), and "a" maps to an empty key. "a,p"
        // produces two KeyValue entries, in that order.
        for (String object : objects) {
            switch (object) {
                case "a":
                    commentItemList.add(new KeyValue("", "settings_explanations_all"));
                    break;
                case "d":
                    commentItemList.add(new KeyValue("e", "settings_explanations_essential"));
                    break;

                case "p":
                    commentItemList.add(new KeyValue("p", "settings_explanations_people"));
                    break;
                case "g":
                    commentItemList.add(new KeyValue("s", "settings_explanations_shastra"));
                    break;

                case "l":
                    commentItemList.add(new KeyValue("l", "settings_explanations_places"));
                    break;

                case "s":
                    commentItemList.add(new KeyValue("k", "settings_explanations_shlok_kirtan"));
                    break;

                case "i":
                    commentItemList.add(new KeyValue("h", "settings_explanations_history"));
                    break;
                case "n":
                    commentItemList.add(new KeyValue("n", "settings_explanations_nirupan"));
                    break;
                case "w":
                    commentItemList.add(new KeyValue("w", "settings_explanations_important"));
                    break;
                case "o":
                    commentItemList.add(new KeyValue("o", "settings_explanations_other"));
                    break;
            }

        }

        return gson.toJson(commentItemList);
    }
}
