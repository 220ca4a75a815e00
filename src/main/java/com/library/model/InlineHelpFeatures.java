/*
 * Holds lists of integers decoded by Gson from JSON, one list per inline help area, such as
 * reading plans, global search, reader, and settings restore. Each list is bound by its
 * SerializedName key when the Expose annotation is honoured, and getters hand the lists back as
 * they are.
 */
package com.library.model;

import java.util.List;

public class InlineHelpFeatures {
    /**
     * Each field takes a JSON array of numbers. A missing key leaves the field null rather than an
     * empty list, so callers of the getters must check for null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reading_plan_features")
    private List<Integer> readingPlanFeatures;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("create_reading_plan")
    private List<Integer> createReadingPlan;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reading_plan_reminder")
    private List<Integer> readingPlanReminder;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("global_search_features")
    private List<Integer> globalSearchFeatures;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reader_features")
    private List<Integer> readerFeatures;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reader_audio_continuous")
    private List<Integer> readerAudioContinuous;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reader_quiz")
    private List<Integer> readerQuiz;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reader_night_mode")
    private List<Integer> readerNightMode;


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("reader_lang")
    private List<Integer> readerLang;


    /**
     * The JSON key is "settings_restore" while the field and getter use the singular
     * settingRestore; renaming the field has no effect on parsing because the annotation fixes the
     * key.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("settings_restore")
    private List<Integer> settingRestore;


    /**
     * Returns the stored list reference itself, so a caller that changes it changes this object's
     * data.
     */
    public List<Integer> getSettingRestore() {
        return settingRestore;
    }

    public List<Integer> getReadingPlanFeatures() {
        return readingPlanFeatures;
    }

    public List<Integer> getCreateReadingPlan() {
        return createReadingPlan;
    }

    public List<Integer> getReadingPlanReminder() {
        return readingPlanReminder;
    }

    public List<Integer> getGlobalSearchFeatures() {
        return globalSearchFeatures;
    }

    public List<Integer> getReaderFeatures() {
        return readerFeatures;
    }

    public List<Integer> getReaderAudioContinuous() {
        return readerAudioContinuous;
    }

    public List<Integer> getReaderLang() {
        return readerLang;
    }


    /**
     * Each list is printed through its own toString; a list that was never set prints as null. The
     * label printed is "InlineHelp", not the class name.
     */
    @Override
    public String toString() {
        return "InlineHelp{" +
                "readingPlanFeatures=" + readingPlanFeatures +
                ", createReadingPlan=" + createReadingPlan +
                ", readingPlanReminder=" + readingPlanReminder +
                ", globalSearchFeatures=" + globalSearchFeatures +
                ", readerFeatures=" + readerFeatures +
                ", readerAudioContinuous=" + readerAudioContinuous +
                ", readerQuiz=" + readerQuiz +
                ", readerNightMode=" + readerNightMode +
                ", readerLang=" + readerLang +
                '}';
    }


}
