/*
 * Carries the app's default settings as Gson decodes them from a JSON object: language ids,
 * reading plan reminder and target values, night mode and its on/off times, font and spacing,
 * audio stream type, data mode, and history length. Keys are fixed by SerializedName, so field
 * names can change without affecting parsing, but a changed key changes which JSON value is bound.
 * The class has no accessors; its only behaviour is toString, which renders every field for
 * logging.
 */
package com.library.model;

import java.util.List;

public class SettingsDefaults {

    /**
     * The JSON keys end in "ID" while the fields end in "Id"; the annotation, not the field name,
     * decides the match. A missing key leaves 0.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("readerLangID")
    private long readerLangId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("uiLangID")
    private long uiLangId;

    /**
     * Each element is decoded by Gson from a nested JSON object into a KeyValue. A missing key
     * leaves the list null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("displayCommentTypes")
    private List<com.library.ui.language.KeyValue> displayCommentTypes;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("currentTheme")
    private String currentTheme;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("currentThemeIos")
    private String currentThemeIos;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rpReminderNotification")
    private long rpReminderNotification;

    /**
     * Kept as the raw JSON string; nothing in this class parses it into a time.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rpReminderTime")
    private String rpReminderTime;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rpDailyTargetVerses")
    private long rpDailyTargetVerses;

    /**
     * Like the other long fields, this defaults to 0 when the key is absent, which cannot be told
     * apart from an explicit 0 in the JSON.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rpDailyTargetTime")
    private long rpDailyTargetTime;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("rpTargetType")
    private String rpTargetType;


    /**
     * Decoded from a nested JSON object into ReaderSettings. BaseActivity.getTutorialViewed builds
     * the same type, but from a JSON string kept in app settings.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tutorialViewed")
    private com.library.util.settings.ReaderSettings tutorialViewed;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("autoMarkAsRead")
    private long autoMarkAsRead;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("autoNightMode")
    private long autoNightMode;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nightMode")
    private long nightMode;

    /**
     * The on and off times are raw strings here, with no parsing or validation of their format.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("autoNightModeOnTime")
    private String autoNightModeOnTime;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("autoNightModeOffTime")
    private String autoNightModeOffTime;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("screenTimeoutDuration")
    private long screenTimeoutDuration;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fontSize")
    private String fontSize;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("fontType")
    private String fontType;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("lineSpacing")
    private String lineSpacing;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("audioStreamType")
    private String audioStreamType;

    /**
     * The JSON key keeps "WIFI" in capitals while the field uses "Wifi".
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("dataModeWIFIOnly")
    private long dataModeWifiOnly;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("historyDays")
    private long historyDays;

    /**
     * String fields are wrapped in single quotes and numbers are not, so a missing fontSize prints
     * as fontSize='null' and a missing historyDays prints as historyDays=0. Nested objects and
     * lists use their own toString.
     */
    @Override
    public String toString() {
        return "SettingsDefaults{" +
                "readerLangID=" + readerLangId +
                ", uiLangID=" + uiLangId +
                ", displayCommentTypes=" + displayCommentTypes +
                ", currentTheme='" + currentTheme + '\'' +
                ", currentThemeIos='" + currentThemeIos + '\'' +
                ", rpReminderNotification=" + rpReminderNotification +
                ", rpReminderTime='" + rpReminderTime + '\'' +
                ", rpDailyTargetVerses=" + rpDailyTargetVerses +
                ", rpDailyTargetTime=" + rpDailyTargetTime +
                ", rpTargetType='" + rpTargetType + '\'' +
                ", tutorialViewed=" + tutorialViewed +
                ", autoMarkAsRead=" + autoMarkAsRead +
                ", autoNightMode=" + autoNightMode +
                ", nightMode=" + nightMode +
                ", autoNightModeOnTime='" + autoNightModeOnTime + '\'' +
                ", autoNightModeOffTime='" + autoNightModeOffTime + '\'' +
                ", screenTimeoutDuration=" + screenTimeoutDuration +
                ", fontSize='" + fontSize + '\'' +
                ", fontType='" + fontType + '\'' +
                ", lineSpacing='" + lineSpacing + '\'' +
                ", audioStreamType='" + audioStreamType + '\'' +
                ", dataModeWIFIOnly=" + dataModeWifiOnly +
                ", historyDays=" + historyDays +
                '}';
    }
}
