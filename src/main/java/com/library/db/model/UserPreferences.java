/*
 * Realm model object holding user settings: audio, theme and night-mode flags, screenTimeout,
 * commentTypes, reading-plan notification fields, language codes, fontSize and helpViewed. Only
 * four fields have lowercase-named getters (vachTextLang, commentTypes, fontSize, theme); the rest
 * are read through realmGet$ methods. These can be overridden by a RealmObjectProxy subclass,
 * while a plain instance returns its own fields.
 */
package com.library.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class UserPreferences extends RealmObject {
    private String audioStreamType;
    private boolean autoUpdate;
    private String theme;
    private boolean nightMode;
    private long screenTimeout;
    private String commentTypes;
    private boolean rpNotifications;
    private String audioFilesPath;
    /**
     * Nothing shown sets this Date, so on a plain instance it reads as null, and callers must
     * handle that.
     */
    private Date rpNotificationTime;
    private long otpcode;
    private long vachFilterType;
    private String vachTextLang;
    private String infoTextLang;
    private boolean autoNightMode;
    private String fontSize;
    private boolean helpViewed;

    /**
     * realm$injectObjectContext is called only when the instance is a RealmObjectProxy; otherwise
     * the constructor does nothing.
     */
    public UserPreferences() {
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    public String getVachtextlang() {
        return realmGet$vachTextLang();
    }

    public String getCommenttypes() {
        return realmGet$commentTypes();
    }

    public String getFontsize() {
        return realmGet$fontSize();
    }

    public String getTheme() {
        return realmGet$theme();
    }

    public String realmGet$audioFilesPath() {
        return audioFilesPath;
    }

    public String realmGet$audioStreamType() {
        return audioStreamType;
    }

    public boolean realmGet$autoNightMode() {
        return autoNightMode;
    }

    public boolean realmGet$autoUpdate() {
        return autoUpdate;
    }

    public String realmGet$commentTypes() {
        return commentTypes;
    }

    public String realmGet$fontSize() {
        return fontSize;
    }

    public boolean realmGet$helpViewed() {
        return helpViewed;
    }

    public String realmGet$infoTextLang() {
        return infoTextLang;
    }

    public boolean realmGet$nightMode() {
        return nightMode;
    }

    public long realmGet$otpcode() {
        return otpcode;
    }

    public Date realmGet$rpNotificationTime() {
        return rpNotificationTime;
    }

    public boolean realmGet$rpNotifications() {
        return rpNotifications;
    }

    public long realmGet$screenTimeout() {
        return screenTimeout;
    }

    public String realmGet$theme() {
        return theme;
    }

    public long realmGet$vachFilterType() {
        return vachFilterType;
    }

    public String realmGet$vachTextLang() {
        return vachTextLang;
    }
}
