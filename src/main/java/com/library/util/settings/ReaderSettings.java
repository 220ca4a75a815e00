/*
 * Gson model of reader feature flags. Each flag is stored as an int under its snake_case JSON name
 * and exposed to code as a boolean. Setters write 1 or 0, and getters return true only for exactly
 * 1, so any other number read from JSON, such as 2 or -1, reads as false. The @Expose marks matter
 * only when the Gson instance is built to require them.
 */
package com.library.util.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReaderSettings {

    /**
     * An int field defaults to 0, so a flag missing from the JSON reads as false.
     */
    @Expose
    @SerializedName("reader_night_mode")
    private int readerNightMode;
    @Expose
    @SerializedName("global_search_features")
    private int globalSearchFeatures;
    @Expose
    @SerializedName("reader_lang")
    private int readerLang;
    @Expose
    @SerializedName("create_reading_plan")
    private int createReadingPlan;
    @Expose
    @SerializedName("reading_plan_features")
    private int readingPlanFeatures;
    @Expose
    @SerializedName("initial_tutorial")
    private int initialTutorial;
    @Expose
    @SerializedName("reading_plan_reminder")
    private int readingPlanReminder;
    @Expose
    @SerializedName("reader_audio_continuous")
    private int readerAudioContinuous;
    @Expose
    @SerializedName("reader_features")
    private int readerFeatures;

    /**
     * Compares with 1 rather than nonzero; the other getters below follow the same rule.
     */
    public boolean getReaderNightMode() {
        return readerNightMode == 1;
    }

    public void setReaderNightMode(boolean readerNightMode) {
        this.readerNightMode = readerNightMode ? 1 : 0;
    }

    public boolean getGlobalSearchFeatures() {
        return globalSearchFeatures == 1;
    }

    public void setGlobalSearchFeatures(boolean globalSearchFeatures) {
        this.globalSearchFeatures = globalSearchFeatures ? 1 : 0;
    }

    public boolean getReaderLang() {
        return readerLang == 1;
    }

    public void setReaderLang(boolean readerLang) {
        this.readerLang = readerLang ? 1 : 0;
    }

    public boolean getCreateReadingPlan() {
        return createReadingPlan == 1;
    }

    public void setCreateReadingPlan(boolean createReadingPlan) {
        this.createReadingPlan = createReadingPlan ? 1 : 0;
    }

    public boolean getReadingPlanFeatures() {
        return readingPlanFeatures == 1;
    }

    public void setReadingPlanFeatures(boolean readingPlanFeatures) {
        this.readingPlanFeatures = readingPlanFeatures ? 1 : 0;
    }

    public boolean getInitialTutorial() {
        return initialTutorial == 1;
    }

    public void setInitialTutorial(boolean initialTutorial) {
        this.initialTutorial = initialTutorial ? 1 : 0;
    }

    public boolean getReadingPlanReminder() {
        return readingPlanReminder == 1;
    }

    public void setReadingPlanReminder(boolean readingPlanReminder) {
        this.readingPlanReminder = readingPlanReminder ? 1 : 0;
    }

    public boolean getReaderAudioContinuous() {
        return readerAudioContinuous == 1;
    }

    public void setReaderAudioContinuous(boolean readerAudioContinuous) {
        this.readerAudioContinuous = readerAudioContinuous ? 1 : 0;
    }

    public boolean getReaderFeatures() {
        return readerFeatures == 1;
    }

    /**
     * Like every setter here, stores 1 for true and 0 for false, so the serialized JSON carries an
     * integer rather than a boolean.
     */
    public void setReaderFeatures(boolean readerFeatures) {
        this.readerFeatures = readerFeatures ? 1 : 0;
    }

}
