/*
 * Keeps the per-user data of the app in a password-protected SQLCipher database: reading plans and
 * their verses, per-verse read, favourite and timing data, notes, one bookmark, continue-reading
 * positions, reading statistics, app settings and a versions row. Most calls reach the database
 * through getWritableUserDatabase, and most multi-step writes share one transaction, so a failure
 * rolls back every statement in it. Removal methods set a deleted or isHistoryDeleted flag instead
 * of deleting rows, and new ids for plans, notes, statistics and settings are the table's row
 * count plus one. The schema is created once by onCreate. Later changes arrive as encrypted SQL
 * script assets, which migrateVersions runs starting from the userDBVersion stored in the versions
 * table, both after an app update and when importDatabase restores an older backup.
 */
package com.library.db.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import app.log.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.db.cursor.CursorMapper;
import com.library.db.cursor.QueryExecutor;
import com.library.db.cursor.SqlBuilder;
import com.library.db.config.DatabaseManifest;
import com.library.db.config.UserDatabaseInfo;
import com.library.db.model.ReadingPlan;
import com.library.db.model.ReadingProgress;
import com.library.db.model.SettingsMapper;
import com.library.db.model.UserPreferences;
import com.library.db.model.VerseContent;
import com.library.db.model.VerseUserData;
import com.library.db.path.DatabasePaths;
import com.library.db.table.mapping.SearchNote;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.mapping.VersesStatistics;
import com.library.db.table.user.AppSettings;
import com.library.db.table.user.Bookmarks;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.UserNotes;
import com.library.db.table.user.Version;
import com.library.download.DownloadFileManager;
import com.library.keys.PreferenceKey;
import com.library.keys.RpTargetTypeSetting;
import com.library.ui.callback.Callback;
import com.library.ui.callback.TriConsumer;
import com.library.ui.language.LanguageSettings;
import com.library.util.common.AppConstants;
import com.library.util.common.CommonUtils;
import com.library.util.content.LocalizedContent;
import com.library.util.crypto.PasswordDecryptor;
import com.library.util.date.DateFormatter;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import rx.Observable;

/**
 * Plan verse lists are mapped or filtered through the content database helper from
 * DatabaseHelperCache, in chunks of 990 ids.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used here to run single-row selects, list selects and COUNT or SUM aggregates, with each
     * cursor row turned into a value by the lambda passed in.
     */
    private final QueryExecutor databaseOperations;
    /**
     * Decrypts the migration script assets in decryptScript.
     */
    private final PasswordDecryptor encryptionHelper;
    private final CursorMapper objectMapper;
    /**
     * Supplies the content database helper, looked up under "contentdb_v.sqlite", which maps and
     * filters plan verses.
     */
    private final DatabaseHelperCache databaseHelperCache;
    /**
     * Formats timestamps as yyyyMMdd for backup names, and as dd-MM-yyyy and hh:mm a for
     * statistics rows.
     */
    private final DateFormatter dateTimeUtils;
    /**
     * Read for the current_user_id integer, which forms the user database file name.
     */
    private final PreferencesHelper prefs;
    private final Gson gson;
    private final AppSettingManager appSettingManager;
    /**
     * Supplies the localized toast text shown on import and the backup file name prefix.
     */
    private final LocalizedContent translationHelper;
    /**
     * Supplies the content language id used to filter plan verses in getReadingPlanVersesByRpId.
     */
    private final LanguageSettings languageManager;
    /**
     * Parses migration.json from assets when an older backup is imported.
     */
    private final DownloadFileManager storageManager;
    private final Context context;

    /**
     * Every collaborator comes from the application component held by General, so General's
     * singleton must be set up before this helper is built. The SQLCipher helper gets schema
     * version 1 and no cursor factory, and the caller supplies the database file name.
     */
    UserDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        databaseOperations = General.getInstance().getAppComponent().provideDatabaseOperations();
        encryptionHelper = General.getInstance().getAppComponent().provideEncryptionHelper();
        objectMapper = General.getInstance().getAppComponent().provideObjectMapper();
        databaseHelperCache = General.getInstance().getAppComponent().providerDatabaseHelperCache();
        dateTimeUtils = General.getInstance().getAppComponent().provideDateTimeUtils();
        prefs = General.getInstance().getAppComponent().providePrefs();
        gson = General.getInstance().getAppComponent().provideGson();
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        languageManager = General.getInstance().getAppComponent().provideLanguageManager();
        storageManager = General.getInstance().getAppComponent().provideStorageManager();
        this.context = context;
    }

    /**
     * Called by SQLiteOpenHelper when the database is first created. It creates the tables and
     * writes the first versions row, with userDBVersion, contentDBVersion and contentDataVersion
     * all set to 2. Only the versions insert is guarded: a failure there is logged, while a
     * failure in table creation propagates.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
        try {
            insertVersionData(sqLiteDatabase, prepareVersionData(2, 2, 2));
        } catch (SQLiteException ee) {
            Logger.logException(ee);
        }
    }

    /**
     * Issues the eleven CREATE statements held in SqlBuilder.ReadingTables. It is called only from
     * onCreate.
     */
    private void createTables(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_APP_SETTINGS);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_READING_PLANS);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_READING_PLAN_VERSES);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_USER_VERSE_DATA);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_CONTINUE_READING);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_VERSE_STATISTICS);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_BOOKMARKS);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_USER_HIGHLIGHTS);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_USER_NOTES);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_USER_LANGUAGES);
        sqLiteDatabase.execSQL(SqlBuilder.ReadingTables.CREATE_TABLE_VERSIONS);
    }

    /**
     * Single entry point for the open database. The password comes from General.pwdUser(), and
     * SQLiteOpenHelper keeps the opened instance, so repeated calls return the same connection
     * until close() is called. The method is synchronized so two threads cannot open it at once.
     */
    private synchronized SQLiteDatabase getWritableUserDatabase() {
        return getWritableDatabase(General.getInstance().pwdUser());
    }

    /**
     * Left empty because the helper's version is fixed at 1. Schema changes for user data go
     * through the migration scripts and the userDBVersion column of the versions table instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
    
    /**
     * Restores a user database from a content URI. The chosen file is first copied to a temporary
     * file so that its userDBVersion can be compared with the current file's. Equal versions
     * overwrite the current file. A higher imported version leaves the current file untouched and
     * shows a toast. A lower one overwrites the current file and then runs the migration scripts
     * newer than the imported version. The result is false only when a stream cannot be opened,
     * migration.json is missing, or a migration script fails.
     */
    public synchronized boolean importDatabase(Context context, Uri dbPath) throws SQLiteException, IOException {
        SQLiteDatabase db = getWritableUserDatabase();
        FileChannel src;
        int currentDBVersion;
        // The current_user_id integer, followed by the db_extension string resource, forms the
        // name of the user database file under DatabasePaths.
        int currentBuildNo = prefs.getInteger("current_user_id");
        //getting db path
        File currentDb = new File(DatabasePaths.getDatabasePath(currentBuildNo + context.getString(R.string.db_extension)));
        // readUserDbVersion opens the file on its own connection and closes it again before
        // returning.
        currentDBVersion = readUserDbVersion(currentDb); //Get Database version from current db
        // Both the raw connection and the helper are closed before any copy, so no connection of
        // this helper stays open on the file that may be overwritten below. The next
        // getWritableUserDatabase call reopens it.
        db.close(); //close db
        close(); //close helper
        String tempDBName = "temp";
        File tempFile = new File(DatabasePaths.getDatabasePath(tempDBName + context.getString(R.string.db_extension)));

        //Getting data from input stream of selected db
        InputStream iS = context.getContentResolver().openInputStream(dbPath);
        if (iS == null) {
            return false; //could not get input stream
        }

        // The content resolver's stream must be a FileInputStream, because its channel is used for
        // the copy; any other stream type makes this cast throw ClassCastException.
        src = ((FileInputStream) iS).getChannel();
        //setting destination
        FileChannel dst = new FileOutputStream(tempFile).getChannel();

        //importing db
        src.transferTo(0, src.size(), dst);
        src.close();
        dst.close();
        // The temporary copy is opened with the same pwdUser password as the current database. The
        // file is deleted right after its version has been read.
        int importedDBVersion = readUserDbVersion(tempFile); //Get Database version of selected build
        tempFile.delete(); //removing temporary db
        //copying the selected db and replace with current db
        if (importedDBVersion == currentDBVersion) {
            // With equal versions, the URI is opened a second time because the first stream was
            // used up by the temporary copy. Its bytes then replace the current database file
            // directly.
            iS = context.getContentResolver().openInputStream(dbPath);
            if (iS == null) {
                return false; //could not get input stream
            }
            src = ((FileInputStream) iS).getChannel();
            //setting destination
            dst = new FileOutputStream(currentDb).getChannel();
            src.transferTo(0, src.size(), dst);
            src.close();
            dst.close();
        } else if (importedDBVersion > currentDBVersion) {
            // A backup from a newer schema is not applied. The current file stays as it is, and
            // after the localized message the method returns true, as the success path does.
            Toast.makeText(General.getInstance().getApplicationContext(), translationHelper.getUiText().getRestoreDbHigherThanCurrentDb(), Toast.LENGTH_SHORT).show();
            return true;
        } else if (importedDBVersion < currentDBVersion) {
            //applying db changes to selected DB
            JsonObject migrationScripts = storageManager.parseJsonAsset("migration.json");
            // An older backup needs migration.json from assets; without it the method returns
            // false before the current file is touched.
            if (migrationScripts == null) {
                return false;
            }
            InputStream iIS = context.getContentResolver().openInputStream(dbPath);
            if (iIS == null) {
                return false; //could not get input stream
            }
            src = ((FileInputStream) iIS).getChannel();
            //setting destination db
            dst = new FileOutputStream(currentDb).getChannel();
            //importing data in db
            src.transferTo(0, src.size(), dst);
            src.close();
            dst.close();
            // The manifest is used only after the copy, so the scripts run against the imported
            // data. For example, an imported version 3 with scripts up to 5 runs scripts 4 and 5.
            DatabaseManifest manifest = gson.fromJson(migrationScripts, DatabaseManifest.class);
            boolean allScriptExecuted = migrateVersions(importedDBVersion, manifest);
            updateAppVersionInfo();
            return allScriptExecuted;
        }

        // Reached only by the equal-version path. The versions row gets the running app's version
        // name, version code and OS fields.
        updateAppVersionInfo();

        return true;
    }

    /**
     * migrating DB to current build
     */
    public synchronized boolean migrateUserDbIfUpdated(DatabaseManifest manifest) {
        // Brings the current user database up to the newest script in the manifest, starting from
        // the userDBVersion stored in the file. The app and OS fields of the versions row are then
        // rewritten whatever the migration result. Returns false if any script failed.
        int currentBuildNo = prefs.getInteger("current_user_id");

        //getting db path
        File currentDb = new File(DatabasePaths.getDatabasePath(currentBuildNo + context.getString(R.string.db_extension)));
        int currentDBVersion = readUserDbVersion(currentDb);  //Get Database version from current db

        boolean allScriptExecuted = migrateVersions(currentDBVersion, manifest);
        updateAppVersionInfo();
        return allScriptExecuted;
    }

    /**
     * Runs, in ascending version order, every non-null manifest entry whose version is above
     * currentDBVersion. Each script runs in its own transaction, and a failing script does not
     * stop later ones; it only makes the result false. For example, with currentDBVersion 3 and
     * scripts 2, 5 and 4, the sorted list is 2, 4, 5 and scripts 4 and 5 run. If currentDBVersion
     * is already at or above the highest version, nothing runs and the result is true. Two entries
     * with the same version both run.
     */
    private synchronized boolean migrateVersions(int currentDBVersion, DatabaseManifest manifest) {
        List<UserDatabaseInfo> scriptList = manifest.getUserDatabase();
        // A null or empty script list counts as success.
        if (scriptList == null || scriptList.isEmpty()) {
            return true; //user db does not have any migration script
        }
        // drop null scripts and sort them by version
        List<UserDatabaseInfo> filteredList = Observable.from(scriptList)
                .filter(script -> script != null)
                .toSortedList((script1, script2) -> script1.getVersion() - script2.getVersion())
                .toBlocking()
                .firstOrDefault(new ArrayList<>());
        // Reached when every entry in the manifest was null.
        if (filteredList.isEmpty()) {
            return true;
        }
        // After sorting, the last entry holds the highest version; if it equals the stored
        // version, there is nothing to run.
        int latestVersion = filteredList.get(filteredList.size() - 1).getVersion();
        if (currentDBVersion == latestVersion) {
            return true; //user db is already updated
        }
        boolean allScriptExecuted = true;
        // Scripts at or below the stored version were already applied to this file, so the lower
        // bound excludes it.
        int from = currentDBVersion + 1;
        for (UserDatabaseInfo info : filteredList) {
            int version = info.getVersion();  //get script version
            if (version < from || version > latestVersion) {
                continue; //script version is less or greater than db version skip
            }
            //getting script path
            String scriptPath = info.getFilePath();
            boolean success = runMigrationScript(scriptPath);
            if (!success) {
                allScriptExecuted = false;
            }
        }
        return allScriptExecuted;
    }

    /**
     * reading migration script
     */
    private synchronized boolean runMigrationScript(String scriptPath) {
        // Loads one encrypted script asset, decrypts it, splits it into statements and runs them
        // all in one transaction on the user database. Returns false when the asset cannot be
        // read, when the decrypted text is empty (decryptScript yields an empty string on
        // failure), or when any statement fails. In that last case the transaction rolls back and
        // none of that script's statements are kept.
        InputStream is;
        BufferedReader reader;
        String fileContent;
        // The decrypted text passes through this cache file so it can be read back line by line.
        // The finally block deletes the file on both success and failure. Every call uses the same
        // name, and synchronized keeps calls on this helper from sharing the file at once.
        File f = new File(context.getCacheDir() + File.separator + "temp.txt");
        try {
            is = context.getAssets().open(scriptPath);
            if (is == null) {
                return false;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // Line breaks of the encrypted asset are dropped before decryption, so the cipher text
            // must not depend on them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
            // An empty result here, whether from a decryption failure or an empty asset, ends as a
            // false return further down.
            String decryptedContent = decryptScript(sb.toString());
            FileWriter fw = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(decryptedContent);
            bw.flush();
            bw.close();
            //reading file
            is = new FileInputStream(f);
            inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);
            sb = new StringBuilder();
            String decryptedLine;
            // Statement ends are marked by appending '#' after any line whose last character is
            // ';'. A line without a trailing semicolon is joined to the next one with no
            // separator, so a statement spread over several lines must still read correctly when
            // its lines are glued together.
            while ((decryptedLine = reader.readLine()) != null) {
                sb.append(decryptedLine);
                if (!TextUtils.isEmpty(decryptedLine) && decryptedLine.charAt(decryptedLine.length() - 1) == ';') {
                    sb.append("#");
                }
            }
            is.close();
            fileContent = sb.toString();
        } catch (IOException e) {
            Logger.logException(e);
            return false;
        } finally {
            f.delete();
        }
        if (TextUtils.isEmpty(fileContent)) {
            return false;
        }
        // Worked example: the lines "CREATE TABLE a(x);" and "INSERT INTO a VALUES(1);" become
        // "CREATE TABLE a(x);#INSERT INTO a VALUES(1);#". Dropping the final '#' and splitting on
        // ";#" gives "CREATE TABLE a(x)" and "INSERT INTO a VALUES(1);". The last statement
        // therefore keeps its semicolon and the others lose theirs.
        if (!TextUtils.isEmpty(fileContent) && fileContent.charAt(fileContent.length() - 1) == '#') {
            //removing the trailing '#' marker
            fileContent = fileContent.substring(0, fileContent.length() - 1);
        }
        // The text ";#" anywhere in a script, including inside a string literal, also splits a
        // statement here, so scripts must not contain that sequence.
        String[] queries = fileContent.split(";#");

        SQLiteDatabase sqLiteDatabase = getWritableUserDatabase(); //open writable database
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so a failing statement undoes the earlier statements of the same script.
        sqLiteDatabase.beginTransaction();
        try {
            for (String query : queries) {
                sqLiteDatabase.execSQL(query);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLiteException ee) {
            Logger.logException(ee);
            return false;
        } finally {
            sqLiteDatabase.endTransaction();
        }

        return true;
    }

    /**
     * Turns any exception from encryptionHelper.decrypt into an empty string, which
     * runMigrationScript then reports as a failed script.
     */
    private String decryptScript(String encryptedString) {
        String decryptedString = "";
        try {
            decryptedString = encryptionHelper.decrypt(encryptedString);
        } catch (Exception e) {
            return decryptedString;
        }
        return decryptedString;
    }

    /**
     * Opens the given file directly with the user password, outside the helper, and returns its
     * userDBVersion column. Returns 1 when the versions table has no row or the query throws
     * SQLiteException, and the connection is closed in every case once it is open.
     * openOrCreateDatabase creates the file when the path does not exist.
     */
    private synchronized int readUserDbVersion(File currentDb) {
        int currentDBVersion = 1;
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(currentDb.getAbsolutePath(), General.getInstance().pwdUser(), null);
        try {
            String query = SqlBuilder.select("versions", "userDBVersion");
            Integer integer = databaseOperations.select(sqLiteDatabase, query, null, cursor -> cursor.getInt(objectMapper.index(cursor, "userDBVersion")));
            // A null result means no row was found; it maps to version 1, the same value used for
            // a failed query.
            currentDBVersion = (integer != null) ? integer : 1;
        } catch (SQLiteException ee) {
            Logger.logException(ee);
        } finally {
            sqLiteDatabase.close();
        }
        return currentDBVersion;
    }

    /**
     * Copies the current user database file into folderName under the app's private files
     * directory and returns the copy, or null when that directory is not writable. The helper is
     * closed first, so the copied file is not held open by this helper; the next database call
     * reopens it. The file name is the localized backup prefix with {date} replaced by the current
     * date in yyyyMMdd form. Two exports on the same day therefore write to the same name, and the
     * later one replaces the earlier.
     */
    public File exportDatabase(String folderName) throws IOException {
        //close database
        close();

        //finding app folder path
        File dir = context.getFilesDir();
        File file;
        if (dir.canWrite()) {
            //creating the backup folder within app folder, if not created already
            file = new File(dir.getAbsolutePath() + File.separator + folderName);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else
            return null;

        // Uses the same file naming as importDatabase: the current_user_id integer followed by the
        // db_extension resource.
        int currentBuildNo = prefs.getInteger("current_user_id");
        //current db path
        String pathToData = DatabasePaths.getDatabasePath(currentBuildNo + context.getString(R.string.db_extension));

        String dateTime = dateTimeUtils.formatTimeStamp(System.currentTimeMillis(), "yyyyMMdd");


        String filename = translationHelper.getUiText().getBackupFilenamePrefix().replace("{date}", dateTime);
        File backupDB = new File(file, filename);
        //copying current db to destination
        FileChannel src = new FileInputStream(pathToData).getChannel();
        FileChannel dst = new FileOutputStream(backupDB).getChannel();
        // Copies from position 0 up to the size of the source file.
        dst.transferFrom(src, 0, src.size());
        src.close();
        dst.close();

        return backupDB;
    }

    /**
     * Sets the favourite flag of one verse and creates its userVerseData row when none exists. The
     * count and the write share a transaction, and synchronized keeps two calls on this helper
     * from both seeing a count of zero. The existing row is found by vSeqNo alone, and deviceId is
     * written only on insert.
     */
    public synchronized void toggleFavourite(String deviceId, int vSeqNo, boolean isFavourite) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        writableDatabase.beginTransaction();
        try {
            int count = countUserVerseData(writableDatabase, vSeqNo);
            if (count > 0) {
                String query = SqlBuilder.preparedUpdate("userVerseData", new String[]{"isFavourite"}, "lastUpdated") +
                        SqlBuilder.whereEqual("vSeqNo");
                // Values bind in order: the new isFavourite flag, then vSeqNo for the WHERE
                // clause.
                writableDatabase.execSQL(query, new Object[]{isFavourite, vSeqNo});
            } else {
                String query = SqlBuilder.preparedInsert("userVerseData", new String[]{"deviceID", "vSeqNo", "isFavourite"});
                writableDatabase.execSQL(query,
                        new Object[]{deviceId, vSeqNo, isFavourite}
                );
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Same upsert as toggleFavourite, with isRead forced to true. An existing row for vSeqNo keeps
     * its other columns.
     */
    public synchronized void markVerseAsReadInUserVerseData(String deviceId, int vSeqNo) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        writableDatabase.beginTransaction();
        try {
            int count = countUserVerseData(writableDatabase, vSeqNo);
            if (count > 0) {
                String query = SqlBuilder.preparedUpdate("userVerseData", new String[]{"isRead"}, "lastUpdated") +
                        SqlBuilder.whereEqual("vSeqNo");
                writableDatabase.execSQL(query,
                        new Object[]{true, vSeqNo}
                );
            } else {
                String query = SqlBuilder.preparedInsert("userVerseData", new String[]{"deviceID", "vSeqNo", "isRead"});
                writableDatabase.execSQL(
                        query,
                        new Object[]{deviceId, vSeqNo, true}
                );
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Records one read of a verse in a reading plan. Plan-verse stats, plan totals and per-verse
     * user stats are updated in one transaction, so a failure leaves all three unchanged.
     * readingTime arrives in milliseconds and is stored as whole seconds. For example, 2500 ms
     * adds 2. When no verse of the plan is left unread, the cycle counts as complete and
     * cycleCompleteListener gets rpId after the transaction.
     */
    public synchronized void markVerseAsRead(int rpId, int vSeqNo, String deviceId, long readingTime, boolean isActiveReadingPlan, Callback<Integer> cycleCompleteListener) throws SQLiteException {
        readingTime = readingTime / 1000;
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        boolean isCycleComplete;
        writableDatabase.beginTransaction();
        try {
            // An active plan gets an upsert, so reading a verse that is not yet in the plan adds
            // it, and a soft-deleted row is revived with deleted = 0. An inactive plan gets only
            // an update, which changes nothing when the verse has no row in that plan.
            if (isActiveReadingPlan) {
                Logger.debug("MARK AS READ FLOW : Active Reading Plan");
                upsertReadingPlanVerse(writableDatabase, rpId, vSeqNo, deviceId, readingTime);
            } else {
                Logger.debug("MARK AS READ FLOW : Not Active Reading Plan");
                updateReadingPlanVerse(writableDatabase, rpId, vSeqNo, deviceId, readingTime);
            }
            // Counts the plan's verses for this device that are neither deleted nor read. The
            // bound values are rpId, deviceId, and 1 for each of the two not-equal tests. A count
            // of zero means every remaining verse has been read, so this read completes a cycle.
            String unreadQuery = SqlBuilder.selectCount("readingPlanVerses") + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID")
                    + SqlBuilder.andNotEqual("deleted") + SqlBuilder.andNotEqual("isRead");
            isCycleComplete = databaseOperations.useAggregateFunction(writableDatabase, unreadQuery,
                    new String[]{String.valueOf(rpId), deviceId, String.valueOf(1), String.valueOf(1)}) == 0;
            // Plan totals always grow by one read and by the reading seconds; totalReadingCycles
            // grows only when this read finished the cycle.
            updateReadingPlanStats(writableDatabase, rpId, deviceId, isCycleComplete, readingTime);
            updateUserVerseStats(writableDatabase, vSeqNo, deviceId, readingTime);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        // The listener runs after endTransaction, so it sees committed rows. If anything inside
        // the transaction threw, the exception leaves the method before this point and the
        // listener is not called.
        if (isCycleComplete) {
            cycleCompleteListener.call(rpId);
        }
    }

    /**
     * hasReadingPlanVerse is asked to count deleted rows too, so an existing but deleted row takes
     * the update branch and is revived rather than inserted a second time.
     */
    private synchronized void upsertReadingPlanVerse(SQLiteDatabase db, int rpId, int vSeqNo, String deviceId, long readingTime) {
        if (hasReadingPlanVerse(db, rpId, vSeqNo, deviceId, true))
            updateReadingPlanVerse(db, rpId, vSeqNo, deviceId, readingTime);
        else
            insertReadingPlanVerse(db, rpId, vSeqNo, deviceId, readingTime);
    }

    /**
     * Either creates the verse's userVerseData row with a first read, or adds one read and the
     * seconds to the existing row. The lookup uses vSeqNo alone.
     */
    private synchronized void updateUserVerseStats(SQLiteDatabase db, int vSeqNo, String deviceId, long readingTime) {
        if (hasUserVerseData(db, vSeqNo, deviceId))
            updateUserVerseData(db, vSeqNo, deviceId, readingTime);
        else
            insertUserVerseData(db, vSeqNo, deviceId, readingTime);
    }

    /**
     * With isIncludeDeleted false, a deleted != 1 filter is added; with true, every row for the
     * plan, device and verse is counted.
     */
    private synchronized boolean hasReadingPlanVerse(SQLiteDatabase db, int rpId, int vSeqNo, String deviceId, boolean isIncludeDeleted) {
        String query = SqlBuilder.selectCount("readingPlanVerses") + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID") + SqlBuilder.andEqual("vSeqNo");
        if (!isIncludeDeleted) {
            query += SqlBuilder.andNotEqual("deleted", String.valueOf(1));
        }
        return databaseOperations.useAggregateFunction(db, query, new String[]{String.valueOf(rpId), deviceId, String.valueOf(vSeqNo)}) != 0;
    }

    /**
     * A new plan verse starts as read, with one reading and the given seconds, because it is only
     * created here by being read.
     */
    private synchronized void insertReadingPlanVerse(SQLiteDatabase db, int rpId, int vSeqNo, String deviceId, long readingTime) {
        String query = SqlBuilder.preparedInsert("readingPlanVerses", new String[]{"rpDeviceID", "rpID", "vSeqNo",
                "isRead", "totalReadingCount", "totalReadingTime"});
        db.execSQL(query,
                new Object[]{
                        deviceId, rpId, vSeqNo, true, 1, readingTime
                }
        );
    }

    /**
     * Values are written into the SQL text rather than bound: numbers directly, and deviceId
     * through SqlBuilder.quote. Each call marks the verse read, adds one to the count and
     * readingTime to the time, stamps lastUpdated and clears the deleted flag.
     */
    private synchronized void updateReadingPlanVerse(SQLiteDatabase db, int rpId, int vSeqNo, String deviceId, long readingTime) {
        String query = SqlBuilder.update("readingPlanVerses", "isRead = 1", "totalReadingCount = totalReadingCount+ 1",
                "totalReadingTime = totalReadingTime+" + readingTime, "lastUpdated = " + SqlBuilder.currentSQLDateTime(), "deleted = 0") +
                SqlBuilder.whereEqual("rpID", String.valueOf(rpId)) + SqlBuilder.andEqual("vSeqNo", String.valueOf(vSeqNo)) + SqlBuilder.andEqual("rpDeviceID", SqlBuilder.quote(deviceId));
        db.execSQL(query);
    }

    /**
     * The deviceId parameter is not part of this count; only vSeqNo is matched.
     */
    private synchronized boolean hasUserVerseData(SQLiteDatabase db, int vSeqNo, String deviceId) {
        String query = SqlBuilder.selectCount("userVerseData") + SqlBuilder.whereEqual("vSeqNo");
        int count = databaseOperations.useAggregateFunction(db, query, new String[]{String.valueOf(vSeqNo)});
        return count != 0;
    }

    /**
     * Writes a first-read row with count 1 and the given seconds; isRead and isFavourite are not
     * set by this insert.
     */
    private synchronized void insertUserVerseData(SQLiteDatabase db, int vSeqNo, String deviceId, long readingTime) {
        String query = SqlBuilder.preparedInsert("userVerseData", new String[]{"deviceID", "vSeqNo",
                "totalReadingCount", "totalReadingTime"});
        db.execSQL(query,
                new Object[]{deviceId, vSeqNo, 1, readingTime});
    }

    /**
     * Matches every userVerseData row with this vSeqNo; deviceId is not part of the WHERE clause.
     */
    private synchronized void updateUserVerseData(SQLiteDatabase db, int vSeqNo, String deviceId, long readingTime) {
        String query = SqlBuilder.update("userVerseData", "totalReadingCount = totalReadingCount+ 1",
                "totalReadingTime = totalReadingTime+" + readingTime, "lastUpdated = " + SqlBuilder.currentSQLDateTime()) +
                SqlBuilder.whereEqual("vSeqNo", String.valueOf(vSeqNo));
        db.execSQL(query);
    }

    /**
     * Used by migrateFromRealm to carry over old per-verse counts, time and flags in a single
     * insert.
     */
    private synchronized void insertUserVerseDataWithStats(SQLiteDatabase db, int vSeqNo, String deviceId, int countVal, long readingTime, boolean isFav, boolean isRead) {
        String query = SqlBuilder.preparedInsert("userVerseData", new String[]{"deviceID", "vSeqNo",
                "totalReadingCount", "totalReadingTime", "isFavourite", "isRead"});
        db.execSQL(query,
                new Object[]{deviceId, vSeqNo, countVal, readingTime, isFav, isRead});
    }

    /**
     * Example: a read of 40 seconds that completes the cycle produces totalReadingCycles =
     * totalReadingCycles+1 and totalReadingTime = totalReadingTime+40. Without a completed cycle,
     * the cycle term adds 0.
     */
    private synchronized void updateReadingPlanStats(SQLiteDatabase db, int rpId, String deviceId, boolean isCycleComplete, long readingTime) {
        String query = SqlBuilder.update("readingPlans", "totalReadingCycles = totalReadingCycles+" + (isCycleComplete ? 1 : 0),
                "totalReadingTime = totalReadingTime+" + readingTime, "totalReadingCount = totalReadingCount+ 1", "lastUpdated = " + SqlBuilder.currentSQLDateTime())
                + SqlBuilder.whereEqual("rpID", String.valueOf(rpId)) + SqlBuilder.andEqual("deviceID", SqlBuilder.quote(deviceId));
        db.execSQL(query);
    }

    /**
     * Unlike markVerseAsRead, there is no transaction and no unit conversion: readingTime is added
     * to totalReadingTime exactly as given.
     */
    public void addOrUpdateUserVerseDataInReadingScreen(int vSeqNo, String deviceId, long readingTime) {
        SQLiteDatabase readableDatabase = getWritableUserDatabase();
        updateUserVerseStats(readableDatabase, vSeqNo, deviceId, readingTime);
    }

    /**
     * Public wrapper over hasReadingPlanVerse on the helper's connection.
     */
    public boolean isVerseExistInReadingPlanVerses(int rpId, int vSeqNo, String deviceId,
                                                   boolean isIncludeDeleted) {
        SQLiteDatabase db = getWritableUserDatabase();
        return hasReadingPlanVerse(db, rpId, vSeqNo, deviceId, isIncludeDeleted);
    }

    /**
     * Returns the count from the first matching row for vSeqNo, or 0 when the verse has no row.
     */
    public int getTotalReadingCount(String deviceId, int vSeqNo) {
        String query = SqlBuilder.select("userVerseData", "totalReadingCount") +
                SqlBuilder.whereEqual("vSeqNo");
        Integer integer = databaseOperations.select(getWritableUserDatabase(),
                query,
                new String[]{String.valueOf(vSeqNo)},
                cursor -> cursor.getInt(objectMapper.index(cursor, "totalReadingCount"))
        );
        return (integer != null) ? integer : 0;
    }

    /**
     * Existence check shared by toggleFavourite and markVerseAsReadInUserVerseData. It runs on the
     * caller's connection, so it sees that transaction's own writes.
     */
    private synchronized int countUserVerseData(SQLiteDatabase db, int vSeqNo) {
        String query = SqlBuilder.selectCount("userVerseData") + SqlBuilder.whereEqual("vSeqNo");
        int aggregateValue = databaseOperations.useAggregateFunction(db, query, new String[]{String.valueOf(vSeqNo)});
        return aggregateValue;
    }

    /**
     * Collects the plan's non-deleted verse numbers for this device and asks the content database
     * for their section mappings in langId.
     */
    public List<SectionVerseMap> getSectionVerseMapByReadingPlan(int rpId, int langId,
                                                                 String deviceID) {
        String query = SqlBuilder.select("readingPlanVerses",
                "vSeqNo") + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID") + SqlBuilder.andNotEqual("deleted");

        List<Integer> vSeqNoList = databaseOperations.selectMultiple(getWritableUserDatabase(), query, new String[]{String.valueOf(rpId), deviceID, String.valueOf(1)},
                cursor -> cursor.getInt(objectMapper.index(cursor, "vSeqNo")));

        ContentDbHelper contentDbHelper = (ContentDbHelper)
                databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");
        List<SectionVerseMap> resultList = new ArrayList<>();
        // query in chunks of at most 990 verses
        if (vSeqNoList.size() > 990) {
            int loop = (vSeqNoList.size() / 990) + 1;
            for (int i = 0; i < loop; i++) {
                int toIndex = (i + 1) * 990;
                if (toIndex >= vSeqNoList.size()) {
                    toIndex = (vSeqNoList.size());
                }
                resultList.addAll(contentDbHelper.getSectionVerseMapByVSeqNos(vSeqNoList.subList((i * 990), toIndex), langId));
            }
        } else {
            resultList.addAll(contentDbHelper.getSectionVerseMapByVSeqNos(vSeqNoList, langId));
        }

        return resultList;
    }

    /**
     * Makes rpId the only active plan for this device; plans of other devices keep their flags.
     * Both updates share a transaction, so a failure leaves the earlier flags as they were.
     */
    public synchronized void markReadingPlanAsActive(int rpId, String deviceId) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        writableDatabase.beginTransaction();
        try {
            //Set Isactive false for all plans, excluding selected plan
            writableDatabase.execSQL(SqlBuilder.preparedUpdate("readingPlans", new String[]{"isActive"}, "lastUpdated") +
                            SqlBuilder.whereNotEqual("rpID") + SqlBuilder.andEqual("deviceID"),
                    new Object[]{false, rpId, deviceId});
            // Values bind in order: the isActive flag, rpId, deviceId. The first statement uses
            // the same order with a not-equal test on rpID.
            writableDatabase.execSQL(SqlBuilder.preparedUpdate("readingPlans", new String[]{"isActive"}, "lastUpdated") +
                            SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("deviceID"),
                    new Object[]{true, rpId, deviceId});

            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Converts the elapsed milliseconds to whole seconds (1999 ms adds 1) and adds them to a
     * non-deleted plan, then stamps lastUpdated. The read count and cycles stay unchanged.
     */
    public void updateLastUpdatedInReadingPlan(int rpId, String deviceId, long readingTime) {
        readingTime = readingTime / 1000;
        String query = SqlBuilder.update("readingPlans",
                "totalReadingTime = totalReadingTime+" + readingTime
                , "lastUpdated = " + SqlBuilder.currentSQLDateTime())
                + SqlBuilder.whereEqual("rpID", String.valueOf(rpId)) + SqlBuilder.andEqual("deviceID", SqlBuilder.quote(deviceId)) + SqlBuilder.andNotEqual("deleted", String.valueOf(1));

        getWritableUserDatabase().execSQL(query);
    }

    /**
     * Same conversion as updateLastUpdatedInReadingPlan, applied to one non-deleted verse row of
     * the plan for this device.
     */
    public void updateLastUpdatedInReadingPlanVerses(int rpId, int vSeqNo, long readingTime,
                                                     String deviceId) {
        readingTime = readingTime / 1000;
        String query = SqlBuilder.update("readingPlanVerses",
                "totalReadingTime = totalReadingTime+" + readingTime
                , "lastUpdated = " + SqlBuilder.currentSQLDateTime())
                + SqlBuilder.whereEqual("rpID", String.valueOf(rpId)) + SqlBuilder.andEqual("vSeqNo", String.valueOf(vSeqNo)) +
                SqlBuilder.andEqual("rpDeviceID", SqlBuilder.quote(deviceId)) + SqlBuilder.andNotEqual("deleted", String.valueOf(1));

        getWritableUserDatabase().execSQL(query);
    }

    /**
     * Adds the converted seconds to every userVerseData row with this vSeqNo; a verse with no row
     * is not created here.
     */
    public void updateLastUpdatedInUserVerses(int vSeqNo, String deviceId, long readingTime) {
        readingTime = readingTime / 1000;
        String query = SqlBuilder.update("userVerseData",
                "totalReadingTime = totalReadingTime+" + readingTime
                , "lastUpdated = " + SqlBuilder.currentSQLDateTime())
                + SqlBuilder.whereEqual("vSeqNo", String.valueOf(vSeqNo));
        getWritableUserDatabase().execSQL(query);
    }

    /**
     * Applies an edited verse list to a plan in one transaction. Verses only in the old list are
     * soft-deleted and marked unread. Verses only in the new list are revived or inserted. Then
     * the plan's name and description are written and the lastUpdated stamp of its live verses is
     * refreshed. For example, old {1, 2, 3} and new {2, 3, 4} delete verse 1 and add verse 4,
     * while 2 and 3 are left as they are. onUpdated runs after setTransactionSuccessful but before
     * endTransaction, so the changes commit even if the callback throws.
     */
    public synchronized void updateReadingPlanData(ReadingPlans readingPlan, String name, String description, Collection<Integer> oldVSeqNoList, Collection<Integer> newVSeqNoList, TriConsumer<ReadingPlans, Boolean, Pair<Integer, Integer>> onUpdated) throws SQLiteException {
        SQLiteDatabase db = getWritableUserDatabase();
        db.beginTransaction();
        try {
            // removeAll drops every copy of a value, so a number repeated in the old list is still
            // removed completely when it appears in the new list.
            List<Integer> vSeqNoListToBeDeleted = new ArrayList<>(oldVSeqNoList);
            vSeqNoListToBeDeleted.removeAll(newVSeqNoList);
            List<Integer> vseqNoListToBeAdded = new ArrayList<>(newVSeqNoList);
            vseqNoListToBeAdded.removeAll(oldVSeqNoList);
            if (!vSeqNoListToBeDeleted.isEmpty()) {
                //mark removed verses as deleted and unread
                int length = vSeqNoListToBeDeleted.size();
                String[] oldVSeqNoStrArray = new String[length];
                for (int i = 0; i < vSeqNoListToBeDeleted.size(); i++) {
                    oldVSeqNoStrArray[i] = String.valueOf(vSeqNoListToBeDeleted.get(i));
                }

                String updateVerseQuery = SqlBuilder.preparedUpdate("readingPlanVerses",
                        new String[]{"isRead", "deleted"}, "lastUpdated")
                        + SqlBuilder.whereEqual("rpID")
                        + SqlBuilder.andEqual("rpDeviceID") +
                        SqlBuilder.andIn("vSeqNo", oldVSeqNoStrArray.length);

                List<Object> oldVSeqNoObjects = new ArrayList<>();
                oldVSeqNoObjects.add(false); // IS_READ = FALSE
                oldVSeqNoObjects.add(true); // deleted = true
                oldVSeqNoObjects.add(readingPlan.rpID);
                oldVSeqNoObjects.add(readingPlan.deviceID);
                oldVSeqNoObjects.addAll(Arrays.asList(oldVSeqNoStrArray));

                // The bind order follows the SQL: isRead false, deleted true, rpID, rpDeviceID,
                // then one verse number per IN placeholder, passed as strings.
                db.execSQL(updateVerseQuery, oldVSeqNoObjects.toArray(new Object[0]));

                //mark continue reading entries of removed verses as deleted
                String updateContinueReadingQuery = SqlBuilder.preparedUpdate("continueReading",
                        new String[]{"deleted"}, "lastUpdated")
                        + SqlBuilder.whereIn("vSeqNo", oldVSeqNoStrArray.length)
                        + SqlBuilder.andEqual("rpID");

                // The continueReading update filters on verse numbers and rpID only, so rows of
                // every language for those verses in this plan are marked deleted.
                List<Object> continueReadingDelete = new ArrayList<>();
                continueReadingDelete.add(true); //deleted = true
                continueReadingDelete.addAll(Arrays.asList(oldVSeqNoStrArray)); //In clause of vSeqNo
                continueReadingDelete.add(readingPlan.rpID); //rpId
                db.execSQL(updateContinueReadingQuery, continueReadingDelete.toArray(new Object[0]));
            }

            if (!vseqNoListToBeAdded.isEmpty()) {
                List<Object[]> arrayListVerseDataToUpdate = new ArrayList<>();
                List<Object[]> arrayListVersesDataToInsert = new ArrayList<>();
                String insertVersesQuery = SqlBuilder.preparedInsert("readingPlanVerses", new String[]{"rpID", "vSeqNo", "rpDeviceID"});
                String updateVersesQuery = SqlBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"}, "lastUpdated") + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("vSeqNo");
                // The existing list includes soft-deleted rows, so a verse removed earlier is
                // revived by clearing deleted instead of getting a second row.
                List<Integer> uniqueVseqNoList = getReadingPlanVerseNumbers(db, readingPlan.rpID, readingPlan.deviceID);
                Set<Integer> setReadingPlanVerses = new HashSet<>(uniqueVseqNoList);

                for (int vSeqNo : vseqNoListToBeAdded) {
                    if (setReadingPlanVerses.contains(vSeqNo)) {
                        // The revive binds deleted false, rpID and vSeqNo; rpDeviceID is not in
                        // this WHERE clause.
                        arrayListVerseDataToUpdate.add(new Object[]{false, readingPlan.rpID, vSeqNo});
                    } else {
                        arrayListVersesDataToInsert.add(new Object[]{readingPlan.rpID, vSeqNo, readingPlan.deviceID});
                    }
                }
                for (Object[] insertValue : arrayListVersesDataToInsert) {
                    db.execSQL(insertVersesQuery, insertValue);
                }

                for (Object[] updateValue : arrayListVerseDataToUpdate) {
                    db.execSQL(updateVersesQuery, updateValue);
                }
            }

            String updatePlanQuery = SqlBuilder.preparedUpdate("readingPlans", new String[]{"name", "description"}, "lastUpdated")
                    + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("deviceID") + SqlBuilder.andNotEqual("deleted");
            // The last bound value, true, fills the deleted != ? test, so a deleted plan keeps its
            // old name and description.
            db.execSQL(updatePlanQuery, new Object[]{name, description, readingPlan.rpID, readingPlan.deviceID, true});

            // The null column list leaves only the lastUpdated stamp, so every live verse of the
            // plan is stamped, not just the changed ones.
            String refreshVerseQuery = SqlBuilder.preparedUpdate("readingPlanVerses", null, "lastUpdated")
                    + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID") + SqlBuilder.andNotEqual("deleted");
            db.execSQL(refreshVerseQuery, new Object[]{readingPlan.rpID, readingPlan.deviceID, true});

            db.setTransactionSuccessful();
            onUpdated.accept(readingPlan, false, null);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the plan's verse numbers for this device, whether deleted or not. Callers use it to
     * choose between reviving a row and inserting one.
     */
    private List<Integer> getReadingPlanVerseNumbers(SQLiteDatabase db, int rpId, String deviceId) {
        String suffix = SqlBuilder.addClause(null, "vSeqNo");
        String selectDistinct = SqlBuilder.select("readingPlanVerses", "vSeqNo") + SqlBuilder.whereEqual("rpID")
                + SqlBuilder.andEqual("rpDeviceID")
                + suffix;
        return databaseOperations.selectMultiple(db,
                selectDistinct,
                new String[]{String.valueOf(rpId), String.valueOf(deviceId)},
                cursor -> cursor.getInt(objectMapper.index(cursor, "vSeqNo"))
        );
    }

    /**
     * Returns every plan whose deleted flag is not 1, from all devices, with the name clause added
     * for ordering.
     */
    public List<ReadingPlans> getAllReadingPlans() {
        String selectAll = SqlBuilder.select("readingPlans") + SqlBuilder.whereNotEqual("deleted")
                + SqlBuilder.addClause(null, "name");
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                selectAll,
                new String[]{String.valueOf(1)},
                cursor -> {
                    ReadingPlans readingPlan = new ReadingPlans();
                    objectMapper.setReadingPlanData(cursor, readingPlan);
                    return readingPlan;
                }
        );
    }

    /**
     * Starts a new pass over a plan. All its live verses become unread, its continue-reading
     * position for languageId is cleared, and when isIncrementTotalCount is true the cycle counter
     * grows by one. All three writes share one transaction.
     */
    public void resetReadingPlan(int rpId, String deviceID, int languageId, boolean isIncrementTotalCount) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        writableDatabase.beginTransaction();
        try {
            String query = SqlBuilder.preparedUpdate("readingPlanVerses",
                    new String[]{"isRead"}, "lastUpdated") +
                    SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID") +
                    SqlBuilder.andNotEqual("deleted");
            writableDatabase.execSQL(query,
                    new Object[]{false, rpId, deviceID, true}
            );
            resetContinueReading(writableDatabase, rpId, languageId);
            if (isIncrementTotalCount)
                increaseCycleAndLastUpdatedInReadingPlan(writableDatabase, rpId, deviceID);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Nulls the saved verse, position, audio flag and viewedFrom of the plan's continueReading row
     * for this language while keeping the row itself. The four nulls bind first, then rpId and
     * langId.
     */
    private void resetContinueReading(SQLiteDatabase db, int rpId, int langId) {
        String query = SqlBuilder.preparedUpdate(
                "continueReading",
                new String[]{"vSeqNo",
                        "lastReadPosition", "lastReadWithAudio", "viewedFrom"},
                "lastUpdated") +
                SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("langID");
        db.execSQL(query,
                new Object[]{null, null, null, null, rpId, langId});
    }

    /**
     * Clears the position outside any transaction; the plan's verses keep their read state.
     */
    public void resetReadingPlanFromContinueReading(int rpId, int langId) {
        SQLiteDatabase db = getWritableUserDatabase();
        resetContinueReading(db, rpId, langId);
    }

    /**
     * Soft-deletes a plan: the plan row for this device, its continueReading row for langId and
     * all its verse rows for this device get deleted = true in one transaction. Nothing is
     * removed, so count-based ids computed later still count these rows.
     */
    public synchronized void deleteReadingPlan(int rpId, int langId, String deviceId) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        writableDatabase.beginTransaction();
        try {
            String deleteQuery = SqlBuilder.preparedUpdate("readingPlans", new String[]{"deleted"}, "lastUpdated")
                    + SqlBuilder.whereEqual("deviceID") + SqlBuilder.andEqual("rpID");
            writableDatabase.execSQL(deleteQuery,
                    new Object[]{true, deviceId, rpId});
            String updateQuery = SqlBuilder.preparedUpdate("continueReading", new String[]{"deleted"}, "lastUpdated")
                    + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("langID");
            writableDatabase.execSQL(updateQuery,
                    new Object[]{true, rpId, langId});
            String deleteQueryReadingPlanVerses = SqlBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"}, "lastUpdated")
                    + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID");
            writableDatabase.execSQL(deleteQueryReadingPlanVerses, new Object[]{true, rpId, deviceId});
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns every vSeqNo flagged as favourite, from rows of any device.
     */
    public List<Integer> getAllvSeqNoForFavouriteVerses(String deviceId) {
        String query = SqlBuilder.select("userVerseData", "vSeqNo") + SqlBuilder.whereEqual("isFavourite");
        return databaseOperations.selectMultiple(getWritableUserDatabase(), query, new String[]{String.valueOf(1)}, cursor -> cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    /**
     * Same as the favourites query, with isRead = 1 as the test.
     */
    public List<Integer> getAllvSeqNoForReadVerses() {
        String query = SqlBuilder.select("userVerseData", "vSeqNo") + SqlBuilder.whereEqual("isRead");
        return databaseOperations.selectMultiple(getWritableUserDatabase(), query, new String[]{String.valueOf(1)}, cursor -> cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    /**
     * Counts live plans of this device whose name matches planName through
     * SqlBuilder.andLikeLowerCase. planName goes into that builder, so only deviceID and the
     * deleted flag appear in the argument array.
     */
    public boolean isReadingPlanAlreadyExist(String deviceID, String planName) {
        SQLiteDatabase db = getWritableUserDatabase();
        String query = SqlBuilder.selectCount("readingPlans") +
                SqlBuilder.whereEqual("deviceID") + SqlBuilder.andLikeLowerCase("name", planName) + SqlBuilder.andNotEqual("deleted");
        int count = databaseOperations.useAggregateFunction(db, query, new String[]{deviceID, String.valueOf(1)});
        return count != 0;
    }

    /**
     * Same test, but the plan with rpId is excluded, so saving a plan under its current name does
     * not count as a clash with itself.
     */
    public boolean isReadingPlanAlreadyExist(int rpId, String deviceID, String planName) {
        SQLiteDatabase db = getWritableUserDatabase();
        String query = SqlBuilder.selectCount("readingPlans") +
                SqlBuilder.whereEqual("deviceID") + SqlBuilder.andLikeLowerCase("name", planName) + SqlBuilder.andNotEqual("rpID") + SqlBuilder.andNotEqual("deleted");
        int count = databaseOperations.useAggregateFunction(db, query, new String[]{deviceID, String.valueOf(rpId), String.valueOf(1)});
        return count != 0;
    }

    /**
     * Creates a plan and all its verses in one transaction and returns the new rpID. An empty list
     * returns -1 without touching the database. The id is the count of all plan rows plus one,
     * deleted ones included, so with three rows already stored the new plan gets 4. Every verse
     * starts unread with zero count and time. All verse rows go in one bulk INSERT whose values
     * are written into the SQL text.
     */
    public synchronized int insertReadingPlan(Collection<Integer> vSeqNoList, String name, String desc,
                                              String deviceId, boolean isActiveReadingPlan) throws SQLiteException {
        if (vSeqNoList.isEmpty()) {
            Logger.debug("insertReadingPlan: ------------>> EMPTY VERSES TO INSERT");
            return -1;
        }
        SQLiteDatabase db = getWritableUserDatabase();
        db.beginTransaction();

        // The count runs after beginTransaction on the same connection, so it belongs to the same
        // write transaction as the inserts.
        String query = SqlBuilder.selectCount("readingPlans");
        int count = databaseOperations.useAggregateFunction(db, query, null);
        int rpId = count + 1;
        try {
            String insertReadingPlans = SqlBuilder.preparedInsert("readingPlans", new String[]{"rpID", "deviceID",
                    "name", "description", "isActive"});
            db.execSQL(insertReadingPlans, new Object[]{rpId, deviceId, name, desc, isActiveReadingPlan});

            List<String> readingPlansData = new ArrayList<>();
            for (int vSeqNo : vSeqNoList) {
                List<String> list = new ArrayList<>();
                list.add(String.valueOf(rpId));
                list.add(String.valueOf(vSeqNo));
                list.add(SqlBuilder.quote(deviceId));
                list.add(String.valueOf(0));
                list.add(String.valueOf(0));
                list.add(String.valueOf(0));
                list.add(SqlBuilder.currentSQLDateTime());
                readingPlansData.add("(" + TextUtils.join(",", list) + ")");
            }
            String insertReadingPlanVerses = SqlBuilder.bulkInsert("readingPlanVerses",
                    new String[]{"rpID", "vSeqNo", "rpDeviceID", "isRead", "totalReadingCount", "totalReadingTime", "lastUpdated"},
                    readingPlansData.toArray(new String[0]));
            db.execSQL(insertReadingPlanVerses);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rpId;
    }

    /**
     * Variant of insertReadingPlan for migrateFromRealm that keeps each verse's read flag, count
     * and time. It is called inside migrateFromRealm's own transaction, so it opens a nested one,
     * and the outer transaction commits only if this one was marked successful. The rpID written
     * for the verses is the new count-based id, not the rpID field of the objects passed in.
     */
    private synchronized int insertReadingPlanWithVerses(SQLiteDatabase db, List<ReadingPlanVerses> verses, String name, String desc,
                                              String deviceId, boolean isActiveReadingPlan) throws SQLiteException {
        if (verses.isEmpty()) {
            Logger.debug("insertReadingPlan: ------------>> EMPTY VERSES TO INSERT");
            return -1;
        }
        db.beginTransaction();

        String query = SqlBuilder.selectCount("readingPlans");
        int count = databaseOperations.useAggregateFunction(db, query, null);
        int rpId = count + 1;
        try {
            String insertReadingPlans = SqlBuilder.preparedInsert("readingPlans", new String[]{"rpID", "deviceID",
                    "name", "description", "isActive"});
            db.execSQL(insertReadingPlans, new Object[]{rpId, deviceId, name, desc, isActiveReadingPlan});

            List<String> readingPlansData = new ArrayList<>();
            String insertReadingPlanVerses;
            for (ReadingPlanVerses verse : verses) {
                List<String> list = new ArrayList<>();
                list.add(String.valueOf(rpId));
                list.add(String.valueOf(verse.vSeqNo));
                list.add(SqlBuilder.quote(deviceId));
                // Booleans become 1 or 0 because the values are written into the SQL text, not
                // bound.
                list.add(String.valueOf(verse.isRead?1:0));
                list.add(String.valueOf(verse.totalReadingCount));
                list.add(String.valueOf(verse.totalReadingTime));
                list.add(SqlBuilder.currentSQLDateTime());
                readingPlansData.add("(" + TextUtils.join(",", list) + ")");
            }
            insertReadingPlanVerses = SqlBuilder.bulkInsert("readingPlanVerses",
                    new String[]{"rpID", "vSeqNo", "rpDeviceID",
                            "isRead", "totalReadingCount",
                            "totalReadingTime", "lastUpdated"},
                    readingPlansData.toArray(new String[0]));
            db.execSQL(insertReadingPlanVerses);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rpId;
    }

    /**
     * Returns the live verse numbers of one plan for one device.
     */
    public List<Integer> getVSeqNosByReadingPlan(int rpId, String deviceId) {
        String query = SqlBuilder.select("readingPlanVerses", "vSeqNo") + SqlBuilder.whereEqual("rpID")
                + SqlBuilder.andEqual("rpDeviceID") + SqlBuilder.andNotEqual("deleted");
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                query,
                new String[]{String.valueOf(rpId), String.valueOf(deviceId), String.valueOf(1)},
                cursor -> cursor.getInt(objectMapper.index(cursor, "vSeqNo"))
        );
    }

    /**
     * Loads the plan's live verse rows with the vSeqNo ordering clause. It then keeps only those
     * whose vSeqNo the content database returns for the content language in the app settings,
     * checking in chunks of 990 as getSectionVerseMapByReadingPlan does. The list keeps its order,
     * and rows whose verse is missing from the content result are removed.
     */
    public List<ReadingPlanVerses> getReadingPlanVersesByRpId(int rpId, String deviceID) {
        String suffix = SqlBuilder.addClause(null, "vSeqNo");
        String queryForVerses = SqlBuilder.select("readingPlanVerses") + SqlBuilder.whereEqual("rpID")
                + SqlBuilder.andNotEqual("deleted") + SqlBuilder.andEqual("rpDeviceID")
                + suffix;
        List<ReadingPlanVerses> readingPlanVersesList = databaseOperations.selectMultiple(getWritableUserDatabase(),
                queryForVerses,
                new String[]{String.valueOf(rpId), String.valueOf(1), deviceID},
                cursor -> {
                    ReadingPlanVerses readingPlan = new ReadingPlanVerses();
                    objectMapper.setReadingPlanVersesData(cursor, readingPlan);
                    return readingPlan;
                }
        );

        List<Integer> vSeqNoList = new ArrayList<>();
        for (ReadingPlanVerses verses : readingPlanVersesList) {
            vSeqNoList.add(verses.vSeqNo);
        }
        List<Integer> filteredVerseList = new ArrayList<>();
        ContentDbHelper contentDbHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");

        //check if List Size is greater than MAX SQL compound list
        if (vSeqNoList.size() > 990) {
            int loop = (vSeqNoList.size() / 990) + 1;
            for (int i = 0; i < loop; i++) {
                int toIndex = (i + 1) * 990;
                if (toIndex >= vSeqNoList.size()) {
                    toIndex = (vSeqNoList.size());
                }
                filteredVerseList.addAll(contentDbHelper.filterVersesByLangId(vSeqNoList.subList((i * 990), toIndex), languageManager.getContentLanguageIdFromAppSettings()));
            }

        } else {
            filteredVerseList.addAll(contentDbHelper.filterVersesByLangId(vSeqNoList, languageManager.getContentLanguageIdFromAppSettings()));
        }

        //remove invalid records from list
        Iterator<ReadingPlanVerses> readingPlanVersesItertor = readingPlanVersesList.iterator();
        // Removal goes through the iterator so the list can shrink while it is walked.
        while (readingPlanVersesItertor.hasNext()) {
            ReadingPlanVerses readingPlanVerses = readingPlanVersesItertor.next();
            int vSeqNo = readingPlanVerses.vSeqNo;
            if (!filteredVerseList.contains(vSeqNo)) {
                readingPlanVersesItertor.remove();
            }
        }

        return readingPlanVersesList;
    }

    /**
     * Returns the first live row for this plan and verse from any device, or null when none
     * matches. It supplies rpDeviceID for statistics and continue-reading rows.
     */
    private ReadingPlanVerses getReadingPlanVerse(int rpId, int vSeqNo) {
        String queryReadingPlanVerses = SqlBuilder.select("readingPlanVerses") + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("vSeqNo")
                + SqlBuilder.andNotEqual("deleted");
        return databaseOperations.select(getWritableUserDatabase(),
                queryReadingPlanVerses,
                new String[]{String.valueOf(rpId), String.valueOf(vSeqNo), String.valueOf(1)},
                cursor -> {
                    ReadingPlanVerses readingPlan = new ReadingPlanVerses();
                    objectMapper.setReadingPlanVersesData(cursor, readingPlan);
                    return readingPlan;
                }
        );
    }

    /**
     * With isIncludeDeleted false, the deleted != 1 filter and its argument are added together, so
     * the argument array always matches the placeholders in the query.
     */
    public ReadingPlans getReadingPlanById(int rpId, boolean isIncludeDeleted) {
        String queryReadingPlans = SqlBuilder.select("readingPlans") + SqlBuilder.whereEqual("rpID");
        String[] selectionArgs;
        if (!isIncludeDeleted) {
            queryReadingPlans += SqlBuilder.andNotEqual("deleted");
            selectionArgs = new String[]{String.valueOf(rpId), String.valueOf(1)};
        } else {
            selectionArgs = new String[]{String.valueOf(rpId)};
        }

        return databaseOperations.select(getWritableUserDatabase(),
                queryReadingPlans,
                selectionArgs,
                cursor -> {
                    ReadingPlans readingPlan = new ReadingPlans();
                    objectMapper.setReadingPlanData(cursor, readingPlan);
                    return readingPlan;
                }
        );
    }

    /**
     * add verse statistics in reading screen
     */
    public void addVerseStatisticsInReadingScreen(int vSeqNo, int rpId, long startTime, long duration, String deviceId, boolean isRead, boolean isAudioOn, String tabName, int langId, int tabId, Object lastReadAudioTime, String accessedFrom) {
        // Milliseconds become whole seconds first, so both the stored duration and the time-based
        // score use seconds.
        duration = duration / 1000;
        SQLiteDatabase writableDatabase = getWritableUserDatabase();

        String query = SqlBuilder.selectCount("verseStatistics");
        int count = databaseOperations.useAggregateFunction(writableDatabase, query, null);

        // statID is the current row count plus one, and no method here removes statistics rows;
        // with 120 rows the next statID is 121.
        int statId = count + 1;
        String targetType = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpTargetType);

        //READING SCORE
        float readingScore = 0f;
        // Score rules: with a verse-count target, a read verse scores 1 divided by the target (a
        // target of 20 gives 0.05) and an unread one scores 0. Otherwise the score is duration
        // divided by the time target (90 over 600 gives 0.15). A missing target type, or a missing
        // or zero target, leaves the score at 0. The settings values must be Integer objects, or
        // the casts throw ClassCastException.
        if (targetType != null) {
            if (targetType.equals(RpTargetTypeSetting.SETTINGS_RP_TARGET_TYPE_VERSE_COUNT.value())) {
                Integer dailyTargetCount = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetVerses);
                if (dailyTargetCount != null && dailyTargetCount != 0) {
                    if (isRead)
                        readingScore = 1f / dailyTargetCount;
                }
            } else {
                Integer dailyTargetTime = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetTime);
                if (dailyTargetTime != null && dailyTargetTime != 0) {
                    readingScore = (float) duration / dailyTargetTime;
                }
            }
        }

        //viewedFrom with json format
        TabInfo tabInfo = new TabInfo(tabName, tabId, deviceId);
        // viewedFrom is stored as the JSON form of TabInfo, built from the tab name, tab id and
        // deviceId.
        String viewedFrom = gson.toJson(tabInfo);

        // get rpDeviceID
        ReadingPlanVerses readingPlanVerse = getReadingPlanVerse(rpId, vSeqNo);

        //Insert to VerseStatistics
        String queryVerseStat = SqlBuilder.preparedInsert("verseStatistics",
                new String[]{"statID", "deviceID",
                        "rpID", "rpDeviceID", "vSeqNo",
                        "startDate", "startTime", "duration",
                        "markedAsRead", "readingScore",
                        "audioON", "accessedFrom",
                        "langID", "viewedFrom", "lastReadPosition",
                        "isHistoryDeleted"
                });
        // startDate is stored as dd-MM-yyyy and startTime as hh:mm a. getVerseDurationStatistics
        // and getVerseReadStatistics compare startDate by equality, so their date argument must
        // use the same format. rpDeviceID falls back to "0" when no plan verse matches.
        writableDatabase.execSQL(queryVerseStat,
                new Object[]{
                        statId, deviceId, rpId,
                        (readingPlanVerse != null && readingPlanVerse.rpDeviceID != null) ? readingPlanVerse.rpDeviceID : String.valueOf(0),
                        vSeqNo, dateTimeUtils.formatTimeStamp(startTime, "dd-MM-yyyy"),
                        dateTimeUtils.formatTimeStamp(startTime, "hh:mm a"), duration, isRead, readingScore, isAudioOn, accessedFrom, langId, viewedFrom, lastReadAudioTime, false
                }
        );
    }

    /**
     * Hides one statistics row from history by setting isHistoryDeleted. This table's stamp column
     * is lastUpdateDate, not lastUpdated.
     */
    public void deleteFromHistory(VersesStatistics historyItem) {
        String queryVerseStat = SqlBuilder.preparedUpdate("verseStatistics",
                new String[]{"isHistoryDeleted"}, "lastUpdateDate") + SqlBuilder.whereEqual("statID");
        getWritableUserDatabase().execSQL(queryVerseStat,
                new Object[]{true, historyItem.statID});
    }


    /**
     * The inner query keeps the highest statID for each startDate, vSeqNo and startTime group, so
     * repeated views of one verse within the same minute collapse to the newest row. LIMIT 500
     * applies to those groups before hidden rows are filtered out, so fewer than 500 rows can come
     * back. Results are ordered by newest lastUpdateDate first, then by vSeqNo.
     */
    public List<VersesStatistics> getVerseStatisticsForHistory() {
        final String query = "select tbl1.* from verseStatistics as tbl1,(select * from (" +
                " select max(statID) as statID from verseStatistics group by startDate, vSeqNo, " +
                "startTime ) limit 500) as tbl2 where tbl1.statID = tbl2.statID and tbl1" + ".isHistoryDeleted = 0 order by lastUpdateDate desc, vSeqNo";
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                query,
                new String[]{}, cursor -> {
                    VersesStatistics verseStat = new VersesStatistics();
                    objectMapper.setVerseStatisticsData(cursor, verseStat);
                    return verseStat;
                }
        );
    }

    /**
     * Sums the stored seconds for one startDate given as dd-MM-yyyy; the int aggregate result is
     * widened to long.
     */
    public long getVerseDurationStatistics(String date) {
        String queryVerseDurationStatistics = SqlBuilder.selectSum("verseStatistics", "duration") + SqlBuilder.whereEqual("startDate");
        return databaseOperations.useAggregateFunction(getWritableUserDatabase(), queryVerseDurationStatistics, new String[]{date});
    }

    /**
     * Counts statistics rows for the date with markedAsRead = 1, so each repeated read of the same
     * verse counts.
     */
    public long getVerseReadStatistics(String date) {
        String queryReadStatistics = SqlBuilder.selectCount("verseStatistics") + SqlBuilder.whereEqual("startDate") + SqlBuilder.andEqual("markedAsRead");
        return databaseOperations.useAggregateFunction(getWritableUserDatabase(), queryReadStatistics, new String[]{date, String.valueOf(1)});
    }


    /**
     * Inserts a note when this device has none for vSeqNo, and otherwise rewrites the text. The
     * check and the write are not in a transaction; synchronized keeps calls on this helper from
     * interleaving.
     */
    public synchronized void addOrUpdateNoteForVerse(int vSeqNo, String deviceID, int noteType, String notesText, String contentType) {
        SQLiteDatabase db = getWritableUserDatabase();
        String countQuery = SqlBuilder.selectCount("userNotes") +
                SqlBuilder.whereEqual("vSeqNo") + SqlBuilder.andEqual("deviceID");
        int count = databaseOperations.useAggregateFunction(db, countQuery, new String[]{String.valueOf(vSeqNo), deviceID});
        if (count == 0)
            insertNote(db, vSeqNo, deviceID, noteType, notesText, contentType);
        else
            updateNote(db, vSeqNo, notesText);
    }

    /**
     * noteID is the count of all note rows plus one, deleted ones included.
     */
    private void insertNote(SQLiteDatabase db, int vSeqNo, String deviceID, int noteType, String notesText, String contentType) {
        String countQuery = SqlBuilder.selectCount("userNotes");

        int count = databaseOperations.useAggregateFunction(db, countQuery, null);
        int noteId = count + 1;
        String insertQuery = SqlBuilder.preparedInsert("userNotes", new String[]{"noteID", "deviceID",
                "vSeqNo", "noteType", "text", "contentType"});
        db.execSQL(insertQuery,
                new Object[]{noteId, deviceID, vSeqNo, noteType, notesText, contentType}
        );
    }

    /**
     * Matches on vSeqNo alone and sets deleted back to false, so saving text for a deleted note
     * revives it.
     */
    private void updateNote(SQLiteDatabase db, int vSeqNo, String notesText) {
        String query = SqlBuilder.preparedUpdate("userNotes",
                new String[]{"text", "deleted"},
                null) +
                SqlBuilder.whereEqual("vSeqNo");
        db.execSQL(query,
                new Object[]{notesText, false, vSeqNo}
        );
    }

    /**
     * Soft delete: getNoteByVerse, the note search and getAllUserNotes skip the row. The next save
     * through addOrUpdateNoteForVerse revives it, because that count check does not filter on
     * deleted.
     */
    public void deleteNote(int noteId) {
        String query = SqlBuilder.preparedUpdate("userNotes",
                new String[]{"deleted"},
                null) +
                SqlBuilder.whereEqual("noteID");
        getWritableUserDatabase().execSQL(query,
                new Object[]{true, noteId});
    }

    /**
     * Returns the first live note for the verse, or null when none exists.
     */
    public UserNotes getNoteByVerse(int vSeqNo) {
        String selectNotesQuery = SqlBuilder.select("userNotes") +
                SqlBuilder.whereEqual("vSeqNo") + SqlBuilder.andNotEqual("deleted");
        return databaseOperations.select(getWritableUserDatabase(),
                selectNotesQuery,
                new String[]{String.valueOf(vSeqNo), String.valueOf(1)},
                cursor -> {
                    UserNotes notes = new UserNotes();
                    objectMapper.setUserNotesData(cursor, notes);
                    return notes;
                }
        );
    }

    /**
     * Chooses between insert and update by whether a continueReading row exists for this language
     * and plan, deleted or not.
     */
    public void addOrUpdateContinueReading(int langId, int rpId, int vSeqNo, int tabId, float lastReadPosition, boolean isAudioOn, String tabViewedFrom) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        String query = SqlBuilder.selectCount("continueReading") +
                SqlBuilder.whereEqual("langID") + SqlBuilder.andEqual("rpID");
        int aggregateValue = databaseOperations.useAggregateFunction(writableDatabase, query, new String[]{String.valueOf(langId), String.valueOf(rpId)});
        if (aggregateValue == 0)
            insertContinueReading(langId, rpId, vSeqNo, tabId, lastReadPosition, isAudioOn, tabViewedFrom);
        else
            updateContinueReading(langId, rpId, vSeqNo, tabId, lastReadPosition, isAudioOn, tabViewedFrom);
    }

    /**
     * rpDeviceID comes from a live plan verse row for rpId and vSeqNo, or is "0" when none
     * matches. It is also the third TabInfo field stored in viewedFrom.
     */
    private void insertContinueReading(int langId, int rpId, int vSeqNo, int tabId, float lastReadPosition, boolean isAudioOn, String tabViewedFrom) throws SQLiteException {
        //get rpdeviceID
        ReadingPlanVerses readingPlanVerse = getReadingPlanVerse(rpId, vSeqNo);
        String rpDeviceID = (readingPlanVerse != null && readingPlanVerse.rpDeviceID != null) ? readingPlanVerse.rpDeviceID : String.valueOf(0);

        //get json string of viewedFrom
        TabInfo tabInfo = new TabInfo(tabViewedFrom, tabId, rpDeviceID);
        String viewedFrom = gson.toJson(tabInfo);

        String insertQuery = SqlBuilder.preparedInsert("continueReading",
                new String[]{"rpID", "rpDeviceID", "vSeqNo", "langID",
                        "lastReadPosition", "lastReadWithAudio", "viewedFrom"
                });
        getWritableUserDatabase().execSQL(insertQuery,
                new Object[]{rpId, rpDeviceID, vSeqNo, langId, lastReadPosition, isAudioOn,viewedFrom});
    }

    /**
     * With rpId 0, the WHERE clause drops langID, so the update reaches the rpID 0 rows of every
     * language; otherwise it targets one language of one plan. The update also clears deleted,
     * which revives a row removed together with its plan or verse.
     */
    private void updateContinueReading(int langId, int rpId, int vSeqNo, int tabId, float lastReadPosition, boolean isAudioOn, String tabViewedFrom) throws SQLiteException {

        //get rpDeviceID
        ReadingPlanVerses readingPlanVerse = getReadingPlanVerse(rpId, vSeqNo);
        String rpDeviceID = (readingPlanVerse != null && readingPlanVerse.rpDeviceID != null) ? readingPlanVerse.rpDeviceID : String.valueOf(0);

        //get json string of viewedFrom
        TabInfo tabInfo = new TabInfo(tabViewedFrom, tabId, rpDeviceID);
        String viewedFrom = gson.toJson(tabInfo);

        String query = SqlBuilder.preparedUpdate("continueReading",
                new String[]{"lastReadPosition", "lastReadWithAudio", "vSeqNo",
                        "viewedFrom", "deleted"},
                "lastUpdated");
        if (rpId != 0)
            query += SqlBuilder.whereEqual("langID") + SqlBuilder.andEqual("rpID");
        else
            query += SqlBuilder.whereEqual("rpID");
        // The two argument arrays share their first five values and differ only in the WHERE
        // values, matching the two branches above.
        getWritableUserDatabase().execSQL(query,
                rpId != 0 ? new Object[]{lastReadPosition, isAudioOn, vSeqNo,viewedFrom,false, langId, rpId} : new Object[]{lastReadPosition, isAudioOn, vSeqNo,viewedFrom,false, rpId});
    }

    /**
     * Returns the newest statistics row by lastUpdateDate among rows not opened from search or
     * user notes; the two bound values fill the NOT IN list.
     */
    public VersesStatistics getGlobalLastVisitedVerse() {
        SQLiteDatabase readableDatabase = getWritableUserDatabase();
        String getLastVisitedVersesQuery = SqlBuilder.select("verseStatistics") +
                SqlBuilder.whereNotIn("accessedFrom", 2) +
                SqlBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");

        return databaseOperations.select(readableDatabase,
                getLastVisitedVersesQuery,
                new String[]{AppConstants.getAccessedFrom("search"), AppConstants.getAccessedFrom("user_notes")},
                cursor -> {
                    VersesStatistics versesStatistics = new VersesStatistics();
                    objectMapper.setVerseStatisticsData(cursor, versesStatistics);
                    return versesStatistics;
                }
        );
    }

    /**
     * Clears the favourite flag on every flagged row; the WHERE clause tests only isFavourite.
     */
    public void clearAllFavourites(String deviceId) {
        String query = SqlBuilder.preparedUpdate("userVerseData", new String[]{"isFavourite"}, "lastUpdated")
                + SqlBuilder.whereEqual("isFavourite");

        getWritableUserDatabase().execSQL(query, new Object[]{false, true});
    }

    /**
     * Only verses that already have a userVerseData row are flagged; no rows are created. Values
     * bind as true, then one verse number per IN placeholder.
     */
    public void markAsFavorite(List<Integer> vSeqNoList, String deviceId) {
        String query = SqlBuilder.preparedUpdate("userVerseData", new String[]{"isFavourite"}, "lastUpdated")
                + SqlBuilder.whereIn("vSeqNo", vSeqNoList.size());

        List<Object> values = new ArrayList<>();
        values.add(true);
        values.addAll(vSeqNoList);
        getWritableUserDatabase().execSQL(query, values.toArray(new Object[0]));
    }

    /**
     * The keyword is wrapped in % for a substring match, and any % or _ inside it also act as LIKE
     * wildcards.
     */
    public List<SearchNote> getNoteSearchResult(String keyword) {
        String selectTabVerse = SqlBuilder.select("userNotes") +
                SqlBuilder.whereLike("text") + SqlBuilder.andNotEqual("deleted");
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                selectTabVerse,
                new String[]{"%" + keyword + "%", String.valueOf(1)},
                cursor -> {
                    SearchNote searchNote = new SearchNote();
                    objectMapper.setUserNotesData(cursor, searchNote);
                    return searchNote;
                }
        );
    }

    /**
     * Returns all live notes from any device.
     */
    public List<UserNotes> getAllUserNotes(String deviceId) {
        String query = SqlBuilder.select("userNotes") +
                SqlBuilder.whereNotEqual("deleted");
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                query,
                new String[]{String.valueOf(1)},
                cursor -> {
                    UserNotes userNotes = new UserNotes();
                    objectMapper.setUserNotesData(cursor, userNotes);
                    return userNotes;
                }
        );
    }

    /**
     * Returns the first live active plan from any device, or null when none exists.
     */
    public ReadingPlans getActiveReadingPlan(String deviceId) {
        String query = SqlBuilder.select("readingPlans") +
                SqlBuilder.whereEqual("isActive")
                + SqlBuilder.andNotEqual("deleted");
        return databaseOperations.select(getWritableUserDatabase(),
                query,
                new String[]{String.valueOf(1), String.valueOf(1)},
                cursor -> {
                    ReadingPlans readingPlan = new ReadingPlans();
                    objectMapper.setReadingPlanData(cursor, readingPlan);
                    return readingPlan;
                }
        );
    }

    /**
     * Inserts the named setting or overwrites its value, in one transaction; existence is checked
     * by name alone.
     */
    public void insertOrUpdateAppSettings(String deviceID, String scope, String name, String dataType, Object value) throws SQLiteException {
        SQLiteDatabase writableDatabase = getWritableUserDatabase();
        writableDatabase.beginTransaction();
        try {
            int aggregateCount = countAppSettings(writableDatabase, deviceID, name);
            if (aggregateCount == 0)
                insertAppSettings(writableDatabase, deviceID, scope, name, dataType, value);
            else
                updateAppSetting(writableDatabase, deviceID, name, value);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Name-only lookup: deviceID is not part of the count.
     */
    private int countAppSettings(SQLiteDatabase db, String deviceID, String name) {
        String query = SqlBuilder.selectCount("appSettings") +
                SqlBuilder.whereEqual("name");
        return databaseOperations.useAggregateFunction(db, query, new String[]{name});
    }

    public List<String> getAppSettingsKeys() {
        String selectKeys = SqlBuilder.select("appSettings", "name");
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                selectKeys,
                null,
                (cursor -> cursor.getString(objectMapper.index(cursor, "name")))
        );
    }

    public void insertAppSettings(String deviceID, String scope, String name, String dataType, Object value) {
        insertAppSettings(getWritableUserDatabase(), deviceID, scope, name,dataType, value);
    }

    /**
     * appSettingID is the row count plus one. The method runs on the given connection, so it can
     * join the caller's transaction, as it does from insertOrUpdateAppSettings.
     */
    public void insertAppSettings(SQLiteDatabase db, String deviceID, String scope, String name, String dataType, Object value) {
        String query = SqlBuilder.selectCount("appSettings");
        int count = databaseOperations.useAggregateFunction(db, query, null);
        int appSettingID = count + 1;
        String insertQuery = SqlBuilder.preparedInsert("appSettings",
                new String[]{"appSettingID", "deviceID",
                        "scope", "name", "dataType", "value"});
        db.execSQL(insertQuery,
                new Object[]{appSettingID, deviceID, scope, name, dataType, value});
    }

    /**
     * Only the value changes; scope and dataType keep what the first insert stored.
     */
    private void updateAppSetting(SQLiteDatabase db, String deviceID, String name, Object value) {
        String query = SqlBuilder.preparedUpdate("appSettings", new String[]{"value"},
                null) + SqlBuilder.whereEqual("name");
        db.execSQL(query,
                new Object[]{value, name});
    }

    /**
     * Returns the mapped row, or null when the name has no setting.
     */
    public AppSettings getAppSettingsValue(String name) {
        String query = SqlBuilder.select("appSettings") +
                SqlBuilder.whereEqual("name");
        SQLiteDatabase db = getWritableUserDatabase();
        return databaseOperations.select(db,
                query,
                new String[]{name},
                cursor -> {
                    AppSettings appSettings = new AppSettings();
                    objectMapper.setAppSettingsData(cursor, appSettings);
                    return appSettings;
                }
        );
    }

    /**
     * Inserts in this class always use bookmarkID 1 and happen only when the table is empty, so it
     * holds at most one row from these writes. Returns that row, or null when none exists.
     */
    public Bookmarks getBookmark() {
        String selectBookmark = SqlBuilder.select("bookmarks");
        return databaseOperations.select(getWritableUserDatabase(),
                selectBookmark,
                null,
                cursor -> {
                    Bookmarks bookmark = new Bookmarks();
                    objectMapper.setBookmarksData(cursor, bookmark);
                    return bookmark;
                }
        );
    }

    /**
     * Inserts when the table is empty, and otherwise updates bookmarkID 1 for this deviceId. A row
     * saved under a different deviceId is left as it is.
     */
    public void insertOrUpdateBookmark(int tabId, String tabName, int vSeqNo, String deviceId, int langId, float start, boolean isAudioOn) {
        String countBookmarks = SqlBuilder.selectCount("bookmarks");

        if (databaseOperations.useAggregateFunction(getWritableUserDatabase(), countBookmarks, null) == 0)
            insertBookmark(tabId, tabName, vSeqNo, deviceId, langId, start, isAudioOn);
        else
            updateBookmark(tabId, tabName, vSeqNo, deviceId, langId, start, isAudioOn);
    }

    private void insertBookmark(int tabId, String tabName, int vSeqNo, String deviceId, int langId, float start, boolean isAudioOn) {
        //get json string of viewedFrom
        TabInfo tabInfo = new TabInfo(tabName, tabId, deviceId);
        // viewedFrom carries the device id here, as in the statistics rows.
        String viewedFrom = gson.toJson(tabInfo);

        String insertBookmark = SqlBuilder.preparedInsert("bookmarks", new String[]{"bookmarkID", "deviceID",
                "vSeqNo", "langID", "startPos", "viewedFrom", "bookMarkedWithAudio"});

        getWritableUserDatabase().execSQL(insertBookmark,
                new Object[]{1, deviceId, vSeqNo, langId, start, viewedFrom, isAudioOn});
    }

    private void updateBookmark(int tabId, String tabName, int vSeqNo, String deviceId, int langId, float start, boolean isAudioOn) {
        //get json string of viewedFrom
        TabInfo tabInfo = new TabInfo(tabName, tabId, deviceId);
        String viewedFrom = gson.toJson(tabInfo);

        String query = SqlBuilder.preparedUpdate("bookmarks", new String[]{"vSeqNo", "langID", "startPos",
                "viewedFrom", "bookMarkedWithAudio"}, "lastUpdated") +
                SqlBuilder.whereEqual("bookmarkID") + SqlBuilder.andEqual("deviceID");

        getWritableUserDatabase().execSQL(query,
                new Object[]{vSeqNo, langId, start, viewedFrom, isAudioOn, 1, deviceId}
        );
    }

    /**
     * Returns the rpIDs of every plan that holds a live row for the verse, from any device.
     */
    public List<Integer> getAllReadingPlansByVerseId(int vSeqNo) {
        String getAllVersesData = SqlBuilder.select("readingPlanVerses", "rpID") +
                SqlBuilder.whereEqual("vSeqNo") + SqlBuilder.andNotEqual("deleted");
        return databaseOperations.selectMultiple(getWritableUserDatabase(),
                getAllVersesData,
                new String[]{String.valueOf(vSeqNo), String.valueOf(1)},
                cursor -> cursor.getInt(objectMapper.index(cursor, "rpID"))
        );
    }

    /**
     * Adds one verse to some plans and removes it from others in one transaction. Plan ids arrive
     * as strings, and a non-numeric one throws NumberFormatException before the commit, which
     * rolls everything back. For each plan to add, an existing row, even a deleted one, is
     * revived; otherwise a new unread row with zero count and time goes into one bulk insert.
     * Removal soft-deletes the verse rows and the matching continueReading rows.
     */
    public void insertOrUpdateVerseInReadingPlan(List<String> addRpList, List<String> removeRpList, String deviceID, int vSeqNo) throws SQLiteException {
        SQLiteDatabase db = getWritableUserDatabase();
        db.beginTransaction();
        try {
            if (addRpList != null && !addRpList.isEmpty()) {
                String updateQuery = SqlBuilder.preparedUpdate("readingPlanVerses", new String[]{"deleted"},
                        "lastUpdated") + SqlBuilder.whereEqual("rpID") + SqlBuilder.andEqual("rpDeviceID") +
                        SqlBuilder.andEqual("vSeqNo");
                List<String> data = new ArrayList<>();
                // The map keeps one revive per plan, in first-seen order, even if addRpList names
                // a plan twice.
                Map<Integer, Integer> alreadyAddedMap = new LinkedHashMap<>();
                for (String rp : addRpList) {
                    int rpId = Integer.parseInt(rp);
                    List<Integer> uniqueVseqNoList = getReadingPlanVerseNumbers(db, rpId, deviceID);
                    Set<Integer> uniqueVerses = new HashSet<>(uniqueVseqNoList);
                    if (uniqueVerses.contains(vSeqNo)) {
                        alreadyAddedMap.put(rpId, vSeqNo);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(rp);
                        list.add(String.valueOf(vSeqNo));
                        list.add(SqlBuilder.quote(deviceID));
                        list.add(String.valueOf(0));
                        list.add(String.valueOf(0));
                        list.add(String.valueOf(0));
                        list.add(SqlBuilder.currentSQLDateTime());
                        data.add("(" + TextUtils.join(",", list) + ")");
                    }
                }
                if (!data.isEmpty()) {
                    String insertReadingPlanVerses = SqlBuilder.bulkInsert("readingPlanVerses",
                            new String[]{"rpID", "vSeqNo", "rpDeviceID", "isRead", "totalReadingCount", "totalReadingTime", "lastUpdated"},
                            data.toArray(new String[0]));
                    db.execSQL(insertReadingPlanVerses);
                }
                if (!alreadyAddedMap.isEmpty()) {
                    for (int alreadyAddedRp : alreadyAddedMap.keySet()) {
                        db.execSQL(updateQuery,
                                new Object[]{false, alreadyAddedRp, deviceID, vSeqNo});
                    }
                }
            }

            if (removeRpList != null && !removeRpList.isEmpty()) {
                int length = removeRpList.size();
                String[] rpIdStrList = new String[length];
                for (int i = 0; i < removeRpList.size(); i++) {
                    rpIdStrList[i] = String.valueOf(removeRpList.get(i));
                }

                // The removal WHERE clause has vSeqNo and the plan ids but no device, so the verse
                // is removed from those plans for every device.
                String deleteQuery = SqlBuilder.preparedUpdate("readingPlanVerses",
                        new String[]{"deleted"}, "lastUpdated")
                        + SqlBuilder.whereEqual("vSeqNo") +
                        SqlBuilder.andIn("rpID", rpIdStrList.length);

                List<Object> deleteDataList = new ArrayList<>();
                deleteDataList.add(true); //DELETED = TRUE
                deleteDataList.add(vSeqNo);
                deleteDataList.addAll(Arrays.asList(rpIdStrList));

                db.execSQL(deleteQuery, deleteDataList.toArray(new Object[0]));

                // continueReading rows are matched by plan id and verse only, across all
                // languages.
                String updateContinueReadingQuery = SqlBuilder.preparedUpdate("continueReading",
                        new String[]{"deleted"}, "lastUpdated")
                        + SqlBuilder.whereIn("rpID", rpIdStrList.length) +
                        SqlBuilder.andEqual("vSeqNo");

                List<Object> continueReadingDelete = new ArrayList<>();
                continueReadingDelete.add(true); //deleted = true
                continueReadingDelete.addAll(Arrays.asList(rpIdStrList)); //In clause of rp_id
                continueReadingDelete.add(vSeqNo); //vseqno
                db.execSQL(updateContinueReadingQuery, continueReadingDelete.toArray(new Object[0]));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * True if any plan of any device holds a live row for the verse.
     */
    public boolean isVerseExistInReadingPlanVerses(int vSeqNo) {
        String query = SqlBuilder.selectCount("readingPlanVerses") + SqlBuilder.whereEqual("vSeqNo")
                + SqlBuilder.andNotEqual("deleted");
        int aggregateValue = databaseOperations.useAggregateFunction(getWritableUserDatabase(), query, new String[]{String.valueOf(vSeqNo), String.valueOf(1)});
        return aggregateValue != 0;
    }

    /**
     * Public and given the connection, so callers inside a transaction, such as resetReadingPlan,
     * include it in their commit.
     */
    public void increaseCycleAndLastUpdatedInReadingPlan(SQLiteDatabase db, int rpId, String deviceId) {
        String query = SqlBuilder.update("readingPlans",
                "totalReadingCycles = totalReadingCycles+1", "lastUpdated = " + SqlBuilder.currentSQLDateTime()) +
                SqlBuilder.whereEqual("rpID", String.valueOf(rpId)) + SqlBuilder.andEqual("deviceID", SqlBuilder.quote(deviceId));
        db.execSQL(query);
    }

    /**
     * Fills a Version with the OS level, the fixed OS name "android", the three given schema
     * numbers, and the app's version name and code. If the package info lookup throws
     * NameNotFoundException, it is logged and the two app fields keep their defaults.
     */
    public Version prepareVersionData(int userDbVersion, int contentDBVersion, int contentDataVersion) {
        Version version = new Version();
        version.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        version.osName = "android";
        version.userDBVersion = userDbVersion;
        version.contentDBVersion = contentDBVersion;
        version.contentDataVersion = contentDataVersion;

        try {
            PackageInfo pInfo = General.getInstance().getPackageInfo();

            version.appVersion = pInfo.versionName;
            version.buildVersion = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        return version;
    }

    /**
     * Writes the versions row only when the table is empty; an existing row is left unchanged.
     */
    public void insertVersionDataIfNotExist(Version version) {
        insertVersionData(getWritableUserDatabase(), version);
    }

    /**
     * insert version data in db
     */
    private synchronized void insertVersionData(SQLiteDatabase db, Version version) {
        // Used by onCreate with the version 2 values and by insertVersionDataIfNotExist. Because
        // of the count check, repeated calls write nothing.
        String countVersions = SqlBuilder.selectCount("versions");
        int count = databaseOperations.useAggregateFunction(db, countVersions, null);
        if (count != 0)
            return;
        String insertQuery = SqlBuilder.preparedInsert("versions", new String[]{"appVersion", "buildVersion",
                "contentDBVersion", "contentDataVersion",
                "userDBVersion", "osName", "osVersion"});
        db.execSQL(insertQuery, new Object[]{version.appVersion, version.buildVersion, version.contentDBVersion, version.contentDataVersion, version.userDBVersion,
                version.osName, version.osVersion});
    }

    /**
     * Writes the versions row whatever its state. When rows exist, an UPDATE with no WHERE clause
     * changes every one of them; otherwise an INSERT runs. Both statements bind the same seven
     * values in the same order. migrateFromRealm uses it to set all three schema numbers to 1.
     */
    private synchronized void upsertVersionData(SQLiteDatabase db, Version version) {
        String countVersions = SqlBuilder.selectCount("versions");
        int count = databaseOperations.useAggregateFunction(db, countVersions, null);
        String insertQuery = (count != 0) ? SqlBuilder.preparedUpdate("versions",
                new String[]{"appVersion", "buildVersion",
                        "contentDBVersion", "contentDataVersion",
                        "userDBVersion", "osName", "osVersion"}, null)
                : SqlBuilder.preparedInsert("versions",
                new String[]{"appVersion", "buildVersion",
                        "contentDBVersion", "contentDataVersion",
                        "userDBVersion", "osName", "osVersion"});
        db.execSQL(insertQuery, new Object[]{version.appVersion, version.buildVersion, version.contentDBVersion, version.contentDataVersion, version.userDBVersion,
                version.osName, version.osVersion});
    }

    /**
     * get last visited in sections tab from verse statistics
     */
    public com.library.db.table.mapping.VersesStatistics getLastVisitedInSections() {
        // Returns the newest statistics row opened from the sections tab, or null.
        SQLiteDatabase readableDatabase = getWritableUserDatabase();
        String getLastVisitedQuery = SqlBuilder.select("verseStatistics") +
                SqlBuilder.whereEqual("accessedFrom") +
                SqlBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");
        return databaseOperations.select(readableDatabase,
                getLastVisitedQuery,
                new String[]{AppConstants.getAccessedFrom("sections")},
                cursor -> {
                    com.library.db.table.mapping.VersesStatistics versesStatistics = new com.library.db.table.mapping.VersesStatistics();
                    objectMapper.setVerseStatisticsData(cursor, versesStatistics);
                    return versesStatistics;
                }
        );
    }

    /**
     * Returns the newest read-marked row for the given source key, which
     * AppConstants.getAccessedFrom turns into the stored accessedFrom value.
     */
    public com.library.db.table.mapping.VersesStatistics getLastReadFromStatistics(String accessedFrom) {
        SQLiteDatabase readableDatabase = getWritableUserDatabase();
        String getVSeqNo = SqlBuilder.select("verseStatistics") +
                SqlBuilder.whereEqual("accessedFrom") +
                SqlBuilder.andEqual("markedAsRead") +
                SqlBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");
        return databaseOperations.select(readableDatabase,
                getVSeqNo,
                new String[]{AppConstants.getAccessedFrom(accessedFrom), String.valueOf(1)},
                cursor -> {
                    com.library.db.table.mapping.VersesStatistics versesStatistics = new com.library.db.table.mapping.VersesStatistics();
                    objectMapper.setVerseStatisticsData(cursor, versesStatistics);
                    return versesStatistics;
                }
        );
    }

    /**
     * Returns the newest read-marked row opened from reading plans for one plan and its
     * rpDeviceID.
     */
    public com.library.db.table.mapping.VersesStatistics getLastReadFromStatistics(int rpId, String rpDeviceID) {
        SQLiteDatabase readableDatabase = getWritableUserDatabase();
        String getVSeqNo = SqlBuilder.select("verseStatistics") +
                SqlBuilder.whereEqual("accessedFrom") +
                SqlBuilder.andEqual("markedAsRead") +
                SqlBuilder.andEqual("rpID") +
                SqlBuilder.andEqual("rpDeviceID") +
                SqlBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");
        return databaseOperations.select(readableDatabase,
                getVSeqNo,
                new String[]{AppConstants.getAccessedFrom("reading_plans"), String.valueOf(1), String.valueOf(rpId), rpDeviceID},
                cursor -> {
                    com.library.db.table.mapping.VersesStatistics versesStatistics = new com.library.db.table.mapping.VersesStatistics();
                    objectMapper.setVerseStatisticsData(cursor, versesStatistics);
                    return versesStatistics;
                }
        );
    }

    /**
     * Same as the plan overload of getLastReadFromStatistics but without the markedAsRead test, so
     * a verse that was only viewed also counts.
     */
    public com.library.db.table.mapping.VersesStatistics getLastVisitedForReadingPlan(int rpId, String rpDeviceID) {
        SQLiteDatabase readableDatabase = getWritableUserDatabase();
        String getVSeqNo = SqlBuilder.select("verseStatistics") +
                SqlBuilder.whereEqual("accessedFrom") +
                SqlBuilder.andEqual("rpID") +
                SqlBuilder.andEqual("rpDeviceID") +
                SqlBuilder.addClause(null, "datetime(lastUpdateDate) DESC LIMIT 1");
        return databaseOperations.select(readableDatabase,
                getVSeqNo,
                new String[]{AppConstants.getAccessedFrom("reading_plans"), String.valueOf(rpId), rpDeviceID},
                cursor -> {
                    com.library.db.table.mapping.VersesStatistics versesStatistics = new com.library.db.table.mapping.VersesStatistics();
                    objectMapper.setVerseStatisticsData(cursor, versesStatistics);
                    return versesStatistics;
                }
        );
    }

    /**
     * No WHERE clause: every userVerseData row becomes unread, while counts, times and favourites
     * stay.
     */
    public void clearReadVerses() {
        String updateVersesQuery = SqlBuilder.update("userVerseData", "isRead = 0", "lastUpdated = " + SqlBuilder.currentSQLDateTime());
        getWritableUserDatabase().execSQL(updateVersesQuery);
    }

    /**
     * Rewrites the app version name, version code and OS fields of the versions row and leaves the
     * three schema numbers alone. The update has no WHERE clause.
     */
    private void updateAppVersionInfo() {
        Version version = new Version();
        version.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        version.osName = "android";

        try {
            PackageInfo pInfo = General.getInstance().getPackageInfo();
            version.appVersion = pInfo.versionName;
            version.buildVersion = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        String insertQuery = SqlBuilder.preparedUpdate("versions",
                new String[]{"appVersion", "buildVersion", "osName", "osVersion"}, null);

        getWritableUserDatabase().execSQL(insertQuery, new Object[]{version.appVersion, version.buildVersion, version.osName, version.osVersion});
    }

    /**
     * Copies data from the old Realm store into this database in one transaction. It carries over
     * notes, reading plans with their added verses, per-verse user data, the first stored
     * preferences mapped into app settings, and a versions row with all schema numbers set to 1.
     * Any exception is wrapped in a new Exception and rethrown, and endTransaction then rolls back
     * the rows written through this connection.
     */
    public void migrateFromRealm() throws Exception {
        Realm realm = General.getInstance().getRealmInstance();
        RealmResults<VerseContent> oldVerseResults = realm.where(VerseContent.class).findAll();
        RealmResults<ReadingPlan> oldPlans = realm.where(ReadingPlan.class).findAll();
        RealmResults<VerseUserData> oldUserData = realm.where(VerseUserData.class).findAll();
        RealmResults<UserPreferences> oldPreferences = realm.where(UserPreferences.class).findAll();

        SQLiteDatabase writableUserDatabase = getWritableUserDatabase();

        try {
            writableUserDatabase.beginTransaction();

            String deviceId = CommonUtils.getDeviceId();
            for (VerseContent verseContent : oldVerseResults) {
                // Each Realm content row becomes a note with noteType 0 and contentType "HTML".
                // Ids follow the count-plus-one rule, so they continue after any existing notes.
                insertNote(writableUserDatabase, (int) verseContent.getVseqno(), deviceId, 0, verseContent.getText(), "HTML");
            }

            for (ReadingPlan readingPlan : oldPlans) {
                // Only progress rows with isAdded true become plan verses. Each verse's time is
                // the plan's total reading time, and its count starts at 0.
                RealmResults<ReadingProgress> oldProgresses = realm.where(ReadingProgress.class).equalTo("rpId", Long.valueOf(readingPlan.getRpid())).and().equalTo(
                        "isAdded", Boolean.TRUE).findAll();
                List<ReadingPlanVerses> planVerses = new ArrayList<>();
                for (ReadingProgress progress : oldProgresses) {
                    ReadingPlanVerses verses = new ReadingPlanVerses();
                    verses.rpID = (int) readingPlan.getRpid();
                    verses.rpDeviceID = deviceId;
                    verses.lastUpdated = SqlBuilder.currentSQLDateTime();
                    verses.vSeqNo = (int) progress.getVseqno();
                    verses.isRead = progress.isIsread();
                    verses.totalReadingCount = 0;
                    verses.totalReadingTime = readingPlan.getTotalreadingtime();
                    verses.deleted = false;
                    planVerses.add(verses);
                }
                // isIsselected becomes the isActive flag of the new plan. A plan with no added
                // verses returns -1 from the insert and gets no row.
                insertReadingPlanWithVerses(writableUserDatabase, planVerses, readingPlan.getRpname(), readingPlan.getRpdescp(), deviceId, readingPlan.isIsselected());
            }

            for (VerseUserData userData : oldUserData) {
                // The old reading status number is stored as totalReadingCount.
                insertUserVerseDataWithStats(writableUserDatabase, (int) userData.getVseqno(), deviceId, (int) userData.getReadingstatus(), userData.getTotalreadingtime(),
                        userData.isIsfavourite(), userData.isIsread());
            }

            // Only the first stored preferences object is mapped; any others are ignored.
            if (!oldPreferences.isEmpty()) {
                UserPreferences userPreference = oldPreferences.get(0);
                if (userPreference != null) {
                    appSettingManager.addValueInAppSettings(PreferenceKey.readerLangID, SettingsMapper.mapReaderLang(userPreference.getVachtextlang()));
                    appSettingManager.addValueInAppSettings(PreferenceKey.fontSize, SettingsMapper.mapFontSize(userPreference.getFontsize()));
                    appSettingManager.addValueInAppSettings(PreferenceKey.currentTheme, SettingsMapper.mapTheme(userPreference.getTheme()));
                    appSettingManager.addValueInAppSettings(PreferenceKey.displayCommentTypes, SettingsMapper.mapCommentTypes(userPreference.getCommenttypes()));
                }
            }

            // The versions row is overwritten with schema numbers 1, so a later
            // migrateUserDbIfUpdated starts from version 1.
            upsertVersionData(writableUserDatabase, prepareVersionData(1, 1, 1));

            writableUserDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            writableUserDatabase.endTransaction();
        }
    }
}
