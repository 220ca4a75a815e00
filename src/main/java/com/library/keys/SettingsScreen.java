/*
 * Settings screens, each mapped to a string key.
 */
package com.library.keys;

public enum SettingsScreen {
    SETTINGS_THEMES,
    SETTINGS_LANGUAGE,
    SETTINGS_FONT_SIZE,
    SETTINGS_FONT_TYPE,
    SETTINGS_LINE_SPACING,
    SETTINGS_EXPLANATIONS,
    SETTINGS_SPLIT_SCREEN,
    SETTINGS_AUTO_NIGHT_MODE;

    /**
     * Six keys are the lowercase constant names. Two are not: SETTINGS_EXPLANATIONS gives
     * settings_explanantions and SETTINGS_AUTO_NIGHT_MODE gives settings_auto_night_theme, so keys
     * must be taken from value() exactly as written. SettingsItem.SETTINGS_AUTO_NIGHT_MODE, by
     * contrast, gives settings_auto_night_mode.
     */
    public String value() {
        switch(this) {
            case SETTINGS_THEMES:
                return "settings_themes";
            case SETTINGS_LANGUAGE:
                return "settings_language";
            case SETTINGS_FONT_SIZE:
                return "settings_font_size";
            case SETTINGS_FONT_TYPE:
                return "settings_font_type";
            case SETTINGS_LINE_SPACING:
                return "settings_line_spacing";
            case SETTINGS_EXPLANATIONS:
                return "settings_explanantions";
            case SETTINGS_SPLIT_SCREEN:
                return "settings_split_screen";
            case SETTINGS_AUTO_NIGHT_MODE:
                return "settings_auto_night_theme";
            default:
                return "";
        }
    }
}
