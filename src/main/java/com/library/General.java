/*
 * Application subclass that builds app-wide services at startup and exposes them through the
 * dependency component and a static instance. onCreate does its steps in order: it builds the
 * component, resets the current user id to 0, initializes Realm and the SQLCipher libraries,
 * starts analytics, loads database helpers, seeds version data, migrates databases, then applies
 * stored language settings. Database migration runs only when the stored migration version codes
 * differ from the installed versionCode, and each outcome is reported to Flurry and Firebase. pwd
 * and pwdUser build character arrays by passing fixed strings, and for pwd a certificate digest,
 * through a native method.
 */
package com.library;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.library.db.config.DatabaseManifest;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.di.component.AppComponent;
import com.library.di.component.AppComponentImpl;
import com.library.di.AppModule;
import com.library.di.NetworkModule;
import com.library.download.DownloadFileManager;
import com.library.ui.language.LanguageSettings;
import com.library.util.prefs.PreferencesHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

import rx.subjects.ReplaySubject;

public class General extends Application {

    /**
     * Shared across the app through getAppDataReplaySubject and fed by refreshAllData; it stays
     * null until onCreate creates it.
     */
    private ReplaySubject<Void> appDataReplaySubject;

    private AppComponent appComponent;

    private Context appContext;

    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application has been
     * created.
     */
    private static General appContext_ ;

    public static General getInstance(){
        return appContext_;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 取app的context，存储起来，pwd() 中使用。
        appContext = getApplicationContext();
        appContext_ = this;

        // AppModule is required by the builder, which throws without it; NetworkModule is passed
        // explicitly here, though build would also create a default one.
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .networkModule(new NetworkModule())
                .build();

        // AppComponentImpl.inject uses a no-op injector, so nothing is injected into this class;
        // services are fetched through the provide methods instead.
        appComponent.inject(this);

        appDataReplaySubject = ReplaySubject.create();

        // Resets the user on every launch, so the helpers below are looked up with the key
        // String.valueOf(0), which is "0".
        getAppComponent().providePrefs().setInteger("current_user_id", 0);

        // Initialize Realm

        Realm.init(this);

        // The SQLCipher native libraries must be loaded before the database helpers below are
        // used.
        SQLiteDatabase.loadLibs(this);

        // Flurry is built before migrateDatabases, which logs events through FlurryAgent.
        initFlurry();
        getAppComponent().provideAppDataManager().loadDBHelpers();
        // Only SQLException is caught, so startup continues past a failed insert; other exceptions
        // propagate out of onCreate.
        try {
            insertDefaultVersionData();
        } catch (SQLException e) {
            timber.log.Timber.e(e);
        }

        // Runs after loadDBHelpers and the version-data insert, so the helper cache is already
        // populated.
        migrateDatabases();


        LanguageSettings languageSettings = appComponent.provideLanguageManager();
        Integer applicationLanguageId = languageSettings.getApplicationLanguageIdFromAppSettings();
        // Both null and -1 mean no language is stored; the null check comes first so the
        // comparison never unboxes null.
        if( applicationLanguageId != null && applicationLanguageId != -1){
            appComponent.provideTranslationHelper().setCurrentLanguage(applicationLanguageId);
        }
        Integer contentLanguageId = languageSettings.getContentLanguageIdFromAppSettings();
        if( contentLanguageId != null && contentLanguageId != -1){
            // A full data reload is started only when a content language has been chosen.
            refreshAllData();
        }
    }

    /**
     * Inserts the default version data into the current user's database if it does not exist yet.
     */
    private void insertDefaultVersionData(){
        int currentUserId = getAppComponent().providePrefs().getInteger("current_user_id");
        // The user database helper is looked up by the current user id turned into a string.
        UserDatabaseHelper userDatabaseHelper = (UserDatabaseHelper)getAppComponent().providerDatabaseHelperCache().getDatabaseHelper(String.valueOf(currentUserId));


        userDatabaseHelper.insertVersionDataIfNotExist(userDatabaseHelper.prepareVersionData(1, 1, 101));
    }

    private void migrateDatabases() {

        // The content database is keyed by file name, while the user database is keyed by the user
        // id string.
        ContentDbHelper contentDbHelper = (ContentDbHelper) getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("contentdb_v.sqlite");

        int currentUserId = getAppComponent().providePrefs().getInteger("current_user_id");
        UserDatabaseHelper dbHelper = (UserDatabaseHelper) getAppComponent().providerDatabaseHelperCache().getDatabaseHelper(String.valueOf(currentUserId));

        PreferencesHelper prefs = getAppComponent().providePrefs();

        // Realm migration
        File realmFile = getReamDbFile();
        // The presence of the Realm file triggers the move into the user database. After a
        // successful move, the file and the img folder are deleted so this block does not run
        // again. File.delete removes the folder only if it is empty. On failure the file is kept,
        // so the move is attempted again on the next launch.
        if( realmFile.exists() ){
            Map<String, String> eventParams = new HashMap<>();
            try {
                dbHelper.migrateFromRealm();
                realmFile.delete();
                getImgFolder().delete();

                eventParams.put("success", String.valueOf(true));
            } catch (Exception e) {
                timber.log.Timber.e(e);
                eventParams.put("success", String.valueOf(false));
            }
            logFlurryEvent("realm_db_migration", eventParams);
        }

        try{
            int lastContentDbMigrationVersion = prefs.getInteger("last_content_db_migration_version_code");
            int lastUserDbMigrationVersion = prefs.getInteger("last_user_db_migration_version_code");
            int currentVersion = getPackageInfo().versionCode;

            // Example: stored codes of 12 and 12 with an installed versionCode of 13 make both
            // flags false, so both migrations run.
            boolean isContentDbUpToDate = lastContentDbMigrationVersion == currentVersion;
            boolean isUserDbUpToDate = lastUserDbMigrationVersion == currentVersion;

            // No need to migrate
            if( isContentDbUpToDate && isUserDbUpToDate ) return;

            DownloadFileManager storage = getAppComponent().provideStorageManager();
            JsonElement migrationJsonObject = storage.parseJsonAsset("migration.json");
            // When the asset yields null, both migrations are skipped and the stored codes are
            // left unchanged.
            if( migrationJsonObject == null ) return;

            DatabaseManifest migrationManifest =
                    getAppComponent().provideGson().fromJson(migrationJsonObject, DatabaseManifest.class);

            if (!isContentDbUpToDate) {
                boolean succeed = contentDbHelper.migrateContentDbIfUpdated(migrationManifest);
                // Success records the installed versionCode so later launches skip this database.
                // Failure clears the key, leaving no recorded version for it.
                if (succeed) {
                    prefs.setInteger("last_content_db_migration_version_code", currentVersion);
                } else {
                    prefs.removeKey("last_content_db_migration_version_code");
                }

                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("success", String.valueOf(succeed));
                logFlurryEvent("content_db_migration", eventParams);
            }
            if (!isUserDbUpToDate) {
                boolean succeeded = dbHelper.migrateUserDbIfUpdated(migrationManifest);
                if (succeeded) {
                    prefs.setInteger("last_user_db_migration_version_code", currentVersion);
                } else {
                    prefs.removeKey("last_user_db_migration_version_code");
                }

                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("success", String.valueOf(succeeded));
                logFlurryEvent("user_db_migration", eventParams);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);

            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("success", String.valueOf(false));
            // The stack trace is flattened into one string so it fits a string-valued event
            // parameter.
            eventParams.put("EXCEPTION", Arrays.toString(e.getStackTrace()));
            logFlurryEvent("content_db_migration", eventParams);
            logFlurryEvent("user_db_migration", eventParams);

            prefs.removeKey("last_content_db_migration_version_code");
            prefs.removeKey("last_user_db_migration_version_code");
        }
    }

    public File getReamDbFile() {
        // Lives in the app's internal files directory under the same name that getRealmInstance
        // configures.
        String realmFilePath = getFilesDir().getAbsolutePath() +File.separator + "default.realm";
        return new File(realmFilePath);
    }

    public File getImgFolder() {
        String imgFolderPath = getFilesDir().getAbsolutePath() + File.separator + "img";
        return new File(imgFolderPath);
    }

    public void refreshAllData() {
        // The subject is subscribed as the observer, so events from loadInitialData are re-emitted
        // to every current and later subscriber of appDataReplaySubject.
        getAppComponent().provideAppDataManager().loadInitialData().subscribe(appDataReplaySubject);
    }

    public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // Flags 0 requests only the basic package fields; migrateDatabases uses versionCode from
        // it.
        return getPackageManager()
                .getPackageInfo(this.getApplicationContext().getPackageName(), 0);
    }

    private void initFlurry() {
        // configure class instance
        new FlurryAgent.Builder()
                .withLogEnabled(true)  // Enable logging.
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    /**
     * Sends the same event to Flurry and Firebase, copying the map into a Bundle of strings. Any
     * exception is only logged, so analytics failures never interrupt the migration that calls
     * this.
     */
    public void logFlurryEvent(String eventName, Map<String, String> eventParams) {
        try {
            FlurryAgent.logEvent(eventName, eventParams);
            Bundle params = new Bundle();
            for (String eventKey: eventParams.keySet()) {
                params.putString(eventKey, eventParams.get(eventKey));
            }
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    public Realm getRealmInstance() {
        // Opens the Realm named default.realm with the key from realmKey; Realm requires an
        // encryption key of exactly 64 bytes.
        byte[] realmKey = realmKey();
        return Realm.getInstance(
                new RealmConfiguration.Builder()
                        .name("default.realm")
                        .encryptionKey(realmKey)
                        .build()
        );
    }

    public ReplaySubject<Void> getAppDataReplaySubject() {
        return appDataReplaySubject;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public byte[] realmKey() {
        // 64-byte Realm encryption key (placeholder)
        return new byte[64];
    }

    /**
     * Returns "error" when the package lookup throws or when the app does not have exactly one
     * signature. Otherwise it takes a SHA digest of the single signing certificate, Base64-encodes
     * it, appends URL0 and passes the result to the native method. Before onCreate sets
     * appContext, the lookup throws and the result is "error".
     */
    public char[] pwd() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length == 1) {
                byte[] cert = info.signatures[0].toByteArray();
                // "SHA" is the standard alias for SHA-1 in MessageDigest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(cert);
                // Base64.DEFAULT output ends with a newline, and that newline is part of the
                // string handed to stringFromJNI.
                return stringFromJNI(Base64.encodeToString(md.digest(), Base64.DEFAULT) + URL0()).toCharArray();
            } else return "error".toCharArray();

        } catch (Exception e) {
            return "error".toCharArray();
        }
    }

    public char[] pwdUser() {
        // The pieces are joined in the order URL0, URL2, URL1, and the native input depends on
        // that order.
        return stringFromJNI(URL0() + URL2()+ URL1()).toCharArray();
    }

    public String URL0() {
        return "eoMUVOnUvDANmViNiyfTgYhKnOlkMFBntmemzJoP";
    }

    public String URL1() {
        return "dAKrMtvuJILnkakAaSUrCKeSQLgRFTPsVbuKq";
    }

    public String URL2() {
        return "OgkIXrJYPzPnJUbf";
    }

    /**
     * Implemented in native-lib, which the static initializer loads.
     */
    public native String stringFromJNI(String string) ;

    static {
        // Runs when the class is first initialized, before onCreate; if the library is missing,
        // class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
}
