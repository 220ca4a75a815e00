/*
 * Reads whole tables from the password-opened user and content databases and turns each row into a
 * table model object. Each method builds a SELECT through SqlBuilder and opens its database
 * through a helper taken from DatabaseHelperCache, using a password from General. It then hands
 * the query and a row lambda to QueryExecutor.selectMultiple. That lambda creates an empty model
 * and lets CursorMapper copy the current row into it. No method catches errors itself; a row that
 * fails to map ends the read with the rows mapped so far.
 */
package com.library.db.dao;

import com.library.General;
import com.library.db.cursor.CursorMapper;
import com.library.db.cursor.QueryExecutor;
import com.library.db.cursor.SqlBuilder;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.Constant;
import com.library.db.table.content.Languages;
import com.library.db.table.user.AppSettings;
import com.library.db.table.user.Bookmarks;
import com.library.db.table.user.ContinueReading;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.UserHighlights;
import com.library.db.table.user.UserLanguages;
import com.library.db.table.user.UserNotes;
import com.library.db.table.user.UserVerseData;
import com.library.db.table.user.VerseStatistics;
import com.library.db.table.user.Version;

import java.util.List;

public class UserDataRepository {

    /**
     * Runs each query and closes its cursor; returns an empty list when no row matches.
     */
    private QueryExecutor databaseOperations;

    /**
     * Helper for the user database named "0" plus the db_extension string, per the cache's default
     * branch.
     */
    private UserDatabaseHelper userDatabase;

    /**
     * Helper for the content database; both helpers come from the same cache, so repositories
     * using that cache share them.
     */
    private ContentDbHelper contentDatabase;

    /**
     * Copies cursor columns into the model objects; each table has its own set method.
     */
    private CursorMapper objectMapper;

    /**
     * All four dependencies come from the app component at construction, so General must be set up
     * before this runs.
     */
    public UserDataRepository() {
        this.databaseOperations = General.getInstance().getAppComponent().provideDatabaseOperations();
        this.objectMapper = General.getInstance().getAppComponent().provideObjectMapper();
        DatabaseHelperCache cache = General.getInstance().getAppComponent().providerDatabaseHelperCache();
        // String.valueOf(0) gives the key "0", which matches no named case in the cache and so
        // yields a UserDatabaseHelper.
        this.userDatabase = cache.getDatabaseHelper(String.valueOf(0));
        this.contentDatabase = cache.getDatabaseHelper("contentdb_v.sqlite");
    }

    public List<AppSettings> getAllAppSettings() {
        // Passes null for both clause arguments, unlike the other user-table reads that pass an
        // order column and append DESC.
        String query = SqlBuilder.select("appSettings") + SqlBuilder.addClause(null, null);
        // getWritableDatabase is called on every read, with the pwdUser() password for the user
        // database.
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
            AppSettings data = new AppSettings();
            // Fills the fresh object from the current row; the executor advances the cursor
            // between calls.
            this.objectMapper.setAppSettingsData(cursor, data);
            return data;
        });
    }

    public List<Bookmarks> getAllBookmarks() {
        // DESC is glued right after addClause's output, so that output has to end where a sort
        // direction is valid, such as after the lastUpdated column.
        String query = SqlBuilder.select("bookmarks") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    Bookmarks data = new Bookmarks();
                    this.objectMapper.setBookmarksData(cursor, data);
                    return data;
                });
    }

    /**
     * Empty list when the table has no rows; a mapping error returns the rows read before it.
     */
    public List<ContinueReading> getAllContinueReading() {
        String query = SqlBuilder.select("continueReading") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    ContinueReading data = new ContinueReading();
                    this.objectMapper.setContinueReading(cursor, data);
                    return data;
                });
    }

    public List<ReadingPlans> getAllReadingPlans() {
        String query = SqlBuilder.select("readingPlans") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    ReadingPlans data = new ReadingPlans();
                    this.objectMapper.setReadingPlanData(cursor, data);
                    return data;
                });
    }

    public List<ReadingPlanVerses> getAllReadingPlanVerses() {
        String query = SqlBuilder.select("readingPlanVerses") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    ReadingPlanVerses data = new ReadingPlanVerses();
                    this.objectMapper.setReadingPlanVersesData(cursor, data);
                    return data;
                });
    }

    /**
     * Highlights, like the notes and verse data below, follow the bookmark query shape on their
     * own tables.
     */
    public List<UserHighlights> getAllUserHighlights() {
        String query = SqlBuilder.select("userHighlights") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    UserHighlights data = new UserHighlights();
                    this.objectMapper.setUserHighlightsData(cursor, data);
                    return data;
                });
    }

    public List<UserLanguages> getAllUserLanguages() {
        String query = SqlBuilder.select("userLanguages") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    UserLanguages data = new UserLanguages();
                    this.objectMapper.setUserLanguagesData(cursor, data);
                    return data;
                });
    }

    public List<UserNotes> getAllUserNotes() {
        String query = SqlBuilder.select("userNotes") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    UserNotes data = new UserNotes();
                    this.objectMapper.setUserNotesData(cursor, data);
                    return data;
                });
    }

    public List<UserVerseData> getAllUserVerseData() {
        String query = SqlBuilder.select("userVerseData") + SqlBuilder.addClause(null, "lastUpdated") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    UserVerseData data = new UserVerseData();
                    this.objectMapper.setUserVerseData(cursor, data);
                    return data;
                });
    }

    public List<VerseStatistics> getAllVerseStatistics() {
        // Orders on statID instead of lastUpdated, with the same DESC suffix.
        String query = SqlBuilder.select("verseStatistics") + SqlBuilder.addClause(null, "statID") + " DESC ";
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwdUser()),
                query, null,
                cursor -> {
                    VerseStatistics data = new VerseStatistics();
                    this.objectMapper.setVerseStatisticsData(cursor, data);
                    return data;
                });
    }

    public List<Version> getAllVersions() {
        // No clause or DESC suffix is appended here.
        String query = SqlBuilder.select("versions");
        // Opens the user database with pwd() instead of the pwdUser() used by the other user-table
        // reads.
        return this.databaseOperations.selectMultiple(this.userDatabase.getWritableDatabase(General.getInstance().pwd()),
                query, null,
                cursor -> {
                    Version data = new Version();
                    this.objectMapper.setVersionsData(cursor, data);
                    return data;
                });
    }

    /**
     * Reads the Constants table from the content database, whose helper is opened with pwd().
     */
    public List<Constant> getAllConstants() {
        String query = SqlBuilder.select("Constants");
        return this.databaseOperations.selectMultiple(this.contentDatabase.getWritableDatabase(General.getInstance().pwd()),
                query, null,
                cursor -> {
                    Constant data = new Constant();
                    this.objectMapper.setConstantsData(cursor, data);
                    return data;
                });
    }

    public List<Languages> getAllLanguages() {
        String query = SqlBuilder.select("languages");
        // Same content database and password as getAllConstants; only the table and mapper differ.
        return this.databaseOperations.selectMultiple(this.contentDatabase.getWritableDatabase(General.getInstance().pwd()),
                query, null,
                cursor -> {
                    Languages data = new Languages();
                    this.objectMapper.setLanguageData(cursor, data);
                    return data;
                });
    }
}
