/*
 * Describes each stored preference through three lookups: its key string, the scope it is kept
 * under and the type name of its value. The three switches are independent, so a new constant
 * needs a case in each, or that method silently returns an empty string for it. The blank-line
 * groups in the declaration do not match the scopes, so scope must be read from getScope and not
 * from a constant's position.
 */
package com.library.keys;

@SuppressWarnings("WeakerAccess")
public enum PreferenceKey {
    /**
     * These constant names double as the stored key strings; see getKeyString.
     */
    readerLangID,
    uiLangID,
    displayCommentTypes,
    currentTheme,
    rpReminderNotification,
    rpReminderTime,
    rpDailyTargetVerses,
    rpDailyTargetTime,
    tutorialViewed,
    autoMarkAsRead,

    autoNightMode,
    nightMode,
    autoNightModeOnTime,
    autoNightModeOffTime,
    screenTimeoutDuration,
    fontSize,
    fontType,
    lineSpacing,

    /**
     * Scope does not follow this group: rpTargetType and rpReminderType are user,
     * autoSwipeWhenMarkAsRead is userDevice, and the other five are device.
     */
    audioStreamType,
    audioPath,
    autoContentUpdate,
    dataModeWIFIOnly,
    rpTargetType,
    rpReminderType,
    autoSwipeWhenMarkAsRead,
    removeCorruptAudioFiles;

    /**
     * Returns exactly the constant's name for all 26 constants, e.g. fontSize gives fontSize.
     * Because each key is a literal, renaming a constant does not change its stored key unless the
     * literal is edited too.
     */
    public String getKeyString() {
        switch (this) {
            case readerLangID:
                return "readerLangID";
            case uiLangID:
                return "uiLangID";
            case displayCommentTypes:
                return "displayCommentTypes";
            case currentTheme:
                return "currentTheme";
            case rpReminderNotification:
                return "rpReminderNotification";
            case rpReminderTime:
                return "rpReminderTime";
            case rpDailyTargetVerses:
                return "rpDailyTargetVerses";
            case rpDailyTargetTime:
                return "rpDailyTargetTime";
            case tutorialViewed:
                return "tutorialViewed";
            case autoMarkAsRead:
                return "autoMarkAsRead";
            case autoNightMode:
                return "autoNightMode";
            case nightMode:
                return "nightMode";
            case autoNightModeOnTime:
                return "autoNightModeOnTime";
            case autoNightModeOffTime:
                return "autoNightModeOffTime";
            case screenTimeoutDuration:
                return "screenTimeoutDuration";
            case fontSize:
                return "fontSize";
            case fontType:
                return "fontType";
            case lineSpacing:
                return "lineSpacing";
            case autoSwipeWhenMarkAsRead:
                return "autoSwipeWhenMarkAsRead";
            case audioStreamType:
                return "audioStreamType";
            case audioPath:
                return "audioPath";
            case autoContentUpdate:
                return "autoContentUpdate";
            case dataModeWIFIOnly:
                return "dataModeWIFIOnly";
            case rpTargetType:
                return "rpTargetType";
            case rpReminderType:
                return "rpReminderType";
            case removeCorruptAudioFiles:
                return "removeCorruptAudioFiles";
            default:
                return "";
        }
    }

    /**
     * Sorts the 26 keys into three scopes: 12 user, 9 userDevice and 5 device, e.g. fontSize is
     * userDevice and audioPath is device.
     */
    public String getScope() {
        switch (this) {
            case readerLangID:
            case uiLangID:
            case displayCommentTypes:
            case currentTheme:
            case rpReminderNotification:
            case rpReminderTime:
            case rpTargetType:
            case rpDailyTargetVerses:
            case rpDailyTargetTime:
            case tutorialViewed:
            case autoMarkAsRead:
            case rpReminderType:
                return "user";
            case autoNightMode:
            case nightMode:
            case autoNightModeOnTime:
            case autoNightModeOffTime:
            case screenTimeoutDuration:
            case fontSize:
            case fontType:
            case lineSpacing:
            case autoSwipeWhenMarkAsRead:
                return "userDevice";
            case audioStreamType:
            case audioPath:
            case autoContentUpdate:
            case dataModeWIFIOnly:
            case removeCorruptAudioFiles:
                return "device";
            default:
                return "";
        }
    }

    /**
     * Gives each key one of four type names, int, varchar, boolean or time, chosen per key and not
     * from its name: tutorialViewed, fontSize and lineSpacing are varchar, while rpReminderTime
     * and both auto night mode times are time.
     */
    public String getDataType() {
        switch (this) {
            case readerLangID:
            case uiLangID:
            case rpDailyTargetVerses:
            case rpDailyTargetTime:
            case rpReminderType:
            case screenTimeoutDuration:
                return "int";
            case displayCommentTypes:
            case currentTheme:
            case rpTargetType:
            case tutorialViewed:
            case fontSize:
            case fontType:
            case lineSpacing:
            case audioStreamType:
            case audioPath:
                return "varchar";
            case rpReminderNotification:
            case autoMarkAsRead:
            case autoNightMode:
            case nightMode:
            case autoSwipeWhenMarkAsRead:
            case autoContentUpdate:
            case dataModeWIFIOnly:
            case removeCorruptAudioFiles:
                return "boolean";
            case rpReminderTime:
            case autoNightModeOnTime:
            case autoNightModeOffTime:
                return "time";
            default:
                return "";
        }
    }
}
