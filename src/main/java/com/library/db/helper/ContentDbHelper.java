/*
 * Keeps an encrypted SQLCipher content database that is shipped in the app's assets, answers read
 * queries against it and applies versioned updates listed in a manifest. The constructor checks
 * that the file can be opened with the app password and copies the bundled asset over it when it
 * cannot. Every query goes through the lazily opened handle from getDatabase: it builds SQL with
 * SqlBuilder, binds positional string arguments in placeholder order, runs it through
 * QueryExecutor and maps rows with CursorMapper. migrateContentDbIfUpdated sorts the manifest
 * entries, replaces the file or runs decrypted SQL scripts from the chosen version onward, then
 * records app and OS versions. Replacing the file closes and clears the shared handle, so the next
 * query reopens the new file.
 */
package com.library.db.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.db.cursor.CursorMapper;
import com.library.db.cursor.QueryExecutor;
import com.library.db.cursor.SqlBuilder;
import com.library.db.config.ContentDatabaseInfo;
import com.library.db.config.DatabaseManifest;
import com.library.db.path.DatabasePaths;
import com.library.db.table.content.AppInfo;
import com.library.db.table.content.AppStaticInfo;
import com.library.db.table.content.Constant;
import com.library.db.table.content.ImageInfo;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Languages;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.SearchVerses;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerse;
import com.library.db.table.mapping.SectionVerseMap;
import com.library.db.table.user.Version;
import com.library.util.crypto.PasswordDecryptor;
import app.log.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import rx.Observable;

/**
 * Prepares Db from Assets
 */
public class ContentDbHelper extends SQLiteOpenHelper {

    /**
     * Used to open assets, find the cache directory, read package info and show the copy-failure
     * toast.
     */
    private final Context context;
    /**
     * Shared open handle. Null means the next getDatabase call reopens the file; close and
     * copyDatabaseFromAssets set it back to null.
     */
    private SQLiteDatabase database;
    /**
     * Runs the built SQL and turns cursors into results through the row lambdas passed by each
     * query method.
     */
    private final QueryExecutor databaseOperations;
    private final CursorMapper objectMapper;
    /**
     * Used only by decryptScript to turn script assets into plain SQL.
     */
    private final PasswordDecryptor encryptionHelper;

    /**
     * The helper is registered with version 1 and empty onCreate/onUpgrade, so the helper's own
     * versioning never changes the schema. The collaborators and context must be assigned before
     * prepareDatabase, because a copy reads assets through the context.
     */
    ContentDbHelper(Context context) {
        super(context, "contentdb_v.sqlite", null, 1);
        this.context = context;
        this.databaseOperations = General.getInstance().getAppComponent().provideDatabaseOperations();
        this.objectMapper = General.getInstance().getAppComponent().provideObjectMapper();
        this.encryptionHelper = General.getInstance().getAppComponent().provideEncryptionHelper();
        prepareDatabase();
    }

    /**
     * Opens with flag 0 (read-write) and the app password on first use, then reuses that handle.
     * It is synchronized so concurrent callers can't open two handles, and a reopen happens after
     * close or a copy has nulled the field.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.openDatabase(DatabasePaths.getDatabasePath("contentdb_v.sqlite"), General.getInstance().pwd(), null, 0);
        }
        return database;
    }

    /**
     * Runs only when the file can't be opened, whether it is missing, unreadable or has a
     * different key. The helper is asked to open its database first, then the bundled asset
     * overwrites the file at the DatabasePaths location. Any exception is swallowed and the copy's
     * boolean result is ignored, so construction never fails here.
     */
    private void prepareDatabase() {
        try {
            if (!canOpenDatabase()) {
                getReadableDatabase(General.getInstance().pwd());

                copyDatabaseFromAssets("db/contentdb_v.sqlite");
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Checks content Db manifest and update Db if updated
     *
     * @param manifest App's DatabaseManifest
     * @return true if Sync process successful
     */
    public synchronized boolean migrateContentDbIfUpdated(DatabaseManifest manifest) throws SQLiteException {
        // A missing or empty manifest list counts as already in sync.
        List<ContentDatabaseInfo> contentDatabase = manifest.getContentDatabase();
        if (contentDatabase == null || contentDatabase.isEmpty()) {
            return true;
        }

        // Drops null entries and sorts the rest by ascending version, e.g. versions 3, 1, 2 become
        // 1, 2, 3. The last element is therefore the newest. toBlocking makes this synchronous on
        // the calling thread.
        List<ContentDatabaseInfo> databaseInfos = Observable.from(contentDatabase)
            .filter(value -> value != null)
            .toSortedList((value1, value2) -> value1.getVersion() - value2.getVersion())
            .toBlocking()
            .firstOrDefault(new ArrayList<>());

        // Every entry was null, so there is nothing to apply.
        if (databaseInfos.isEmpty()) {
            return true;
        }

        int publishedVersion;
        int latestVersion;
        int versionToReplaceFrom;
        // Falls back to 1 when the versions table has no row or can't be read.
        int currentVersion = getContentDbVersion();
        // The newest published version is the last element after sorting.
        latestVersion = databaseInfos.get(databaseInfos.size() - 1).getVersion();
        if (currentVersion == latestVersion) {
            //Database is synced properly
            return true;
        }

        //Find version from where databases needs to be replaced
        int replaceVersion = -1;
        // Walks from newest to oldest so that replaceVersion ends up as the most recent
        // full-replace entry; it stays -1 when no entry is a replace.
        for (int index = databaseInfos.size() - 1; index >= 0; index--) {
            ContentDatabaseInfo info = databaseInfos.get(index);
            if (info.getActionType().equalsIgnoreCase("db_replace")) {
                replaceVersion = info.getVersion();
                break;
            }
        }

        // Picks the first version to apply. Example with entries 1 script, 3 replace, 4 script, 5
        // script: current 2 is below the replace at 3, so versions 3 to 5 run (copy v3, then
        // scripts 4 and 5). Current 4 is not below 3 but is below 5, so only script 5 runs.
        // Current 6 returns true with no change.
        if (currentVersion < replaceVersion) {
            // Only reachable when the current version is below -1, since replaceVersion is -1 only
            // when no replace entry exists; the start then becomes the next version.
            if (replaceVersion == -1) {
                replaceVersion = currentVersion + 1;
            }
            versionToReplaceFrom = replaceVersion;
        } else if (currentVersion < latestVersion) {
            versionToReplaceFrom = currentVersion + 1;
        } else {
            return true;
        }

        boolean isSuccessful = true;

        // Entries are applied in ascending order, so a whole-file replace lands before the scripts
        // published after it. Action types other than the two cases are skipped. A failing step
        // marks the result false but does not stop later steps.
        for (ContentDatabaseInfo details : databaseInfos) {
            publishedVersion = details.getVersion();
            if (publishedVersion >= versionToReplaceFrom && publishedVersion <= latestVersion) {
                switch (details.getActionType()) {
                    case "db_replace":
                        //Execute a whole database replace
                        if (!copyDatabaseFromAssets(details.getFilePath())) {
                            isSuccessful = false;
                        }
                        break;
                    case "script_update":
                        //Execute scripts from assets
                        if (!runScriptFromAssets(details.getFilePath())) {
                            isSuccessful = false;
                        }
                        break;
                }
            }
        }

        //update version info
        updateVersionInfo();
        return isSuccessful;
    }

    /**
     * Reads contentDBVersion from the versions table through a single-row select. A null result or
     * an SQLiteException gives 1, and the exception is logged.
     */
    private synchronized int getContentDbVersion() {
        SQLiteDatabase db = getDatabase();
        try {
            String sql = SqlBuilder.select("versions", "contentDBVersion");
            Integer version = databaseOperations.select(db, sql, null,
                    cursor -> cursor.getInt(objectMapper.index(cursor, "contentDBVersion")));
            return version != null ? version : 1;
        } catch (SQLiteException exception) {
            Logger.logException(exception);
            return 1;
        }
    }

    /**
     * Tries a read-only open (flag 1) with the app password and closes it at once. It returns true
     * only when that open succeeded; a missing file or a wrong key throws, which leaves checkDb
     * null.
     */
    private boolean canOpenDatabase() {
        SQLiteDatabase checkDb = null;
        try {
            checkDb = SQLiteDatabase.openDatabase(DatabasePaths.getDatabasePath("contentdb_v.sqlite"), General.getInstance().pwd(), null, 1);
        } catch (SQLiteException e) {
            //cnt open database
        } finally {
            if (checkDb != null) {
                checkDb.close();
            }
        }
        return checkDb != null;
    }

    /**
     * Only checks that the file exists and is non-empty, not that it opens with the current
     * password; canOpenDatabase covers that.
     */
    public boolean isDatabaseCopied() {
        File file = new File(DatabasePaths.getDatabasePath("contentdb_v.sqlite"));
        return file.exists() && file.length() > 0;
    }

    /**
     * Copies database from asset to specified location
     *
     * @param path path of current db file within asset
     */
    private synchronized boolean copyDatabaseFromAssets(String path) {
        try {
            close();

            File databaseFile = new File(DatabasePaths.getDatabasePath("contentdb_v.sqlite"));
            databaseFile.delete();

            InputStream databaseInput = context.getAssets().open(path);
            String outputFileName = DatabasePaths.getDatabasePath("contentdb_v.sqlite");
            OutputStream databaseOutput = new FileOutputStream(outputFileName);

            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1024-byte chunks until read returns no more bytes.
            while ((bytesRead = databaseInput.read(buffer)) > 0) {
                databaseOutput.write(buffer, 0, bytesRead);
            }
            databaseOutput.flush();

            databaseOutput.close();
            databaseInput.close();

            //database may be reopened
            database = null;

            //Log simple success event
            Map<String, String> map = new HashMap<>();
            map.put("success", String.valueOf(true));
            General.getInstance().logFlurryEvent("copy_content_db", map);

            return true;
        } catch (Exception e) {
            Toast.makeText(context, R.string.err_copy_db_error, Toast.LENGTH_SHORT).show();
            Logger.logException(e);

            //Log simple fail event
            Map<String, String> map = new HashMap<>();
            map.put("success", String.valueOf(false));
            // Sends the whole stack trace as one string value in the failure event.
            map.put("EXCEPTION", Arrays.toString(e.getStackTrace()));
            General.getInstance().logFlurryEvent("copy_content_db", map);

            return false;
        }
    }

    /**
     * Closes the handle opened by getDatabase as well as any the helper opened, and nulls the
     * field so later queries reopen.
     */
    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
        super.close();
    }

    /**
     * The schema is never created here; the file comes from assets and changes arrive through
     * migrateContentDbIfUpdated.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Retrieve verse by vSeqNo and LangnguageId
     * @param vSeqNo     - vSeqNo
     * @param langId     - languageId
     * @param getOTData  - passed to the mapper; all columns are selected when set
     * @param loadVtext  - passed to the mapper; all columns are selected when set
     * @return null if not found
     */
    public Verses getVersesById(int vSeqNo, int langId, boolean getOTData, boolean loadVtext) {
        // If either flag is set, every column is selected so the mapper can fill the extra data;
        // otherwise only the listed summary columns are read. The arguments are bound as vSeqNo,
        // then langID, in the order of the placeholders.
        String sql = getOTData || loadVtext ? SqlBuilder.select("verses") : SqlBuilder.select("verses",
                "vSeqNo", "langID", "sSeqNo", "vsName",
                "vsShortName", "vsSeqNo", "vsSeqName", "vTitle", "isAudioAvailable");
        sql += SqlBuilder.whereEqual("vSeqNo") + SqlBuilder.andEqual("langID");

        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(vSeqNo), String.valueOf(langId)}, cursor -> {
            Verses verses = new Verses();
            objectMapper.setVerseData(cursor, verses, getOTData, loadVtext);
            return verses;
        });
    }

    /**
     * Get verse by vSeqNo
     * @param vSeqNo   - vSeqNo
     * @return Verses
     */
    public Verses getVersesById(int vSeqNo) {
        // There is no language filter, so when a verse exists in several languages the single-row
        // select picks one of them.
        String sql = SqlBuilder.select("verses", "vSeqNo", "langID", "sSeqNo",
                "vsName", "vsShortName", "vsSeqNo", "vsSeqName", "vTitle", "isAudioAvailable");
        sql += SqlBuilder.whereEqual("vSeqNo");

        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(vSeqNo)}, cursor -> {
            Verses verses = new Verses();
            objectMapper.setVerseData(cursor, verses, false, false);
            return verses;
        });
    }

    /**
     *
     * Get verse by vSeqNo and languageId

     * @param vSeqNo   - vSeqNo
     * @param langId   - languageId
     * @return Verses
     */
    public Verses getVersesById(int vSeqNo, int langId) {
        String sql = SqlBuilder.select("verses", "vSeqNo", "langID", "sSeqNo",
                "vsName", "vsShortName", "vsSeqNo", "vsSeqName", "vTitle", "isAudioAvailable");
        sql += SqlBuilder.whereEqual("vSeqNo") + SqlBuilder.andEqual("langID");

        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(vSeqNo), String.valueOf(langId)}, cursor -> {
            Verses verses = new Verses();
            objectMapper.setVerseData(cursor, verses, false, false);
            return verses;
        });
    }

    /**
     * Only verses with non-null vText in the given language are returned, i.e. verses that have
     * text in that language. columns and limit are passed straight to addClause.
     */
    public List<Verses> getVersesOrderedBysSeqNo(int langId, String columns, String limit) {
        String sql = SqlBuilder.select("verses", "vSeqNo", "langID", "sSeqNo",
                "vsName", "vsShortName", "vsSeqNo", "vsSeqName", "vTitle", "isAudioAvailable");
        sql += SqlBuilder.whereEqual("langID") + SqlBuilder.andNotNull("vText");
        sql += SqlBuilder.addClause(columns, limit);

        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(langId)}, cursor -> {
            Verses verses = new Verses();
            objectMapper.setVerseData(cursor, verses, false, false);
            return verses;
        });
    }

    /**
     * Get All verse entities belonging to a section and subject
     * @param sSeqNo - sSeqNo
     * @param subjectId - subjectId
     * @param langId - langId
     * @param columns - optional
     * @param limit - optional
     * @return List<Verses> verse entities
     */
    public List<Verses> getVersesBysSeqNoAndSubjectId(int sSeqNo, int subjectId, int langId, String columns, String limit) {
        // Columns are qualified with the table name because the join with subjectVerses brings in
        // a second vSeqNo column.
        String sql = SqlBuilder.select("verses", "verses.vSeqNo", "verses.langID", "verses.sSeqNo", "verses.vsName", "verses.vsShortName", "verses.vsSeqNo", "verses.vsSeqName", "verses.vTitle", "verses.isAudioAvailable");

        //verses.vSeqNo = subjectVerses.vSeqNo
        sql += SqlBuilder.innerJoin("verses", "subjectVerses", "vSeqNo");
        sql += SqlBuilder.whereEqual("sSeqNo") + SqlBuilder.andEqual("subjectID") + SqlBuilder.andEqual("langID");
        sql += SqlBuilder.andNotNull("vText");
        sql += SqlBuilder.addClause(columns, limit);

        // The arguments follow the placeholder order: sSeqNo, subjectID, langID.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(sSeqNo), String.valueOf(subjectId), String.valueOf(langId)}, cursor -> {
            Verses verses = new Verses();
            objectMapper.setVerseData(cursor, verses, false, false);
            return verses;
        });
    }



    /**
     * Retrieve all Sections entities belonging to a contentLangId
     * @param languageId   - languageId
     * @param columns      - optional
     * @param limit        - optional
     * @return List<Sections>
     */
    public List<Sections> getAllSections(int languageId, String columns, String limit) {
        // Selects every column of sections for one language; the row lambda maps each row to a new
        // Sections.
        String sql = SqlBuilder.select("sections");
        sql += SqlBuilder.whereEqual("langID");
        sql += SqlBuilder.addClause(columns, limit);

        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(languageId)}, cursor -> {
            Sections sections = new Sections();
            objectMapper.setSectionData(cursor, sections);
            return sections;
        });
    }


    /**
     * Retrieve all Constants entities
     * @param columns   - optional
     * @param limit     - optional
     * @return List<Constant>
     */
    public List<Constant> getAllConstants(String columns, String limit) {
        // Has no WHERE clause, so null is passed as the selection arguments.
        String sql = SqlBuilder.select("Constants");
        sql += SqlBuilder.addClause(columns, limit);

        return databaseOperations.selectMultiple(getDatabase(), sql, null, cursor -> {
            Constant constant = new Constant();
            objectMapper.setConstantsData(cursor, constant);
            return constant;
        });
    }


    /**
     * Reaches sections from a subject through subjectVerses, then verses, then sections. The
     * language id is bound twice, once for verses.langID and once for sections.langID, so both
     * sides of the join are in the same language.
     */
    public List<Sections> getSectionsBySubjectId(int subjectId, int contentLangId) {
        String sql = "" +
                SqlBuilder.selectJoin("sections", "subjectVerses") +
                SqlBuilder.innerJoin("subjectVerses", "verses", "vSeqNo") +
                SqlBuilder.innerJoin("verses", "sections", "sSeqNo") +
                SqlBuilder.whereEqual("subjectVerses.subjectID") +
                SqlBuilder.andEqual("verses.langID") +
                SqlBuilder.andEqual("sections.langID") +
                SqlBuilder.addClause("sections.sSeqNo", "sections.sSeqNo");

        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(subjectId), String.valueOf(contentLangId), String.valueOf(contentLangId)}, cursor -> {
            Sections sections = new Sections();
            objectMapper.setSectionData(cursor, sections);
            return sections;
        });
    }

    public List<SectionVerseMap> getSectionVerseMapByVSeqNos(List<Integer> vSeqNos, int contentLangId) {

        // Only these section columns are projected, alongside the verse columns, for each joined
        // row.
        String sectionProjection = TextUtils.join(",", new String[]{
                "sections.sName",
                "sections.sShortName",
                "sections.showOptions",
                "sections.vCount"
        });

        String verseProjection = TextUtils.join(",", new String[]{
                "verses.vSeqNo",
                "verses.langID",
                "verses.sSeqNo",
                "verses.vsName",
                "verses.vsShortName",
                "verses.vsSeqNo",
                "verses.vsSeqName",
                "verses.vTitle",
                "verses.isAudioAvailable"
        });

        // whereIn gets one placeholder per requested vSeqNo, so the argument list below must
        // contain exactly that many ids followed by the two language ids.
        String sql = "" +
                SqlBuilder.selectParts(verseProjection + "," + sectionProjection, "verses") +
                SqlBuilder.innerJoin("verses", "sections", "sSeqNo") +
                SqlBuilder.whereIn("verses.vSeqNo", vSeqNos.size()) +
                SqlBuilder.andEqual("verses.langID") +
                SqlBuilder.andEqual("sections.langID") +
                SqlBuilder.andNotNull("verses.vText") +
                SqlBuilder.addClause(null, "sections.sSeqNo");


        // Builds the arguments in placeholder order: every vSeqNo, then langID for verses, then
        // langID for sections.
        List<String> args = new ArrayList<>();
        for (Integer integer : vSeqNos) {
            args.add(String.valueOf(integer.intValue()));
        }
        args.add(String.valueOf(contentLangId));
        args.add(String.valueOf(contentLangId));
        List<SectionVerse> sectionVerseList = databaseOperations.selectMultiple(getDatabase(), sql, args.toArray(new String[0]), cursor -> {
            SectionVerse sectionVerse = new SectionVerse();
            objectMapper.setSectionVerseData(cursor, sectionVerse);
            return sectionVerse;
        });

        //create sectionVerseMap list from list of SectionVerse
        List<SectionVerseMap> sectionVerseMapList = new ArrayList<>();
        // Groups adjacent rows of the same section into one SectionVerseMap; this relies on rows
        // of a section arriving together. Example: rows from sections 2, 2, 5 give two maps,
        // section 2 with two verses and section 5 with one. Starting at -1 makes the first row
        // open a group.
        SectionVerseMap sectionVerseMap = null;
        int prevSSeqNo = -1;
        Sections sections;
        for (SectionVerse sectionVerse : sectionVerseList) {
            sections = sectionVerse.getSections();
            if (sections.sSeqNo != prevSSeqNo) {
                sectionVerseMap = new SectionVerseMap();
                sectionVerseMapList.add(sectionVerseMap);
            }
            // Set on every row; the rows of one group carry the same section, so the last one
            // wins.
            sectionVerseMap.setSections(sections);
            // Each new map gets its verse list on its first row; later rows of the group append to
            // it.
            if (sectionVerseMap.getVerses() == null) {
                sectionVerseMap.setVerses(new ArrayList<>());
            }
            sectionVerseMap.getVerses().add(sectionVerse.getVerses());
            prevSSeqNo = sections.sSeqNo;
        }

        return sectionVerseMapList;
    }

    /**
     * Retrieve all AppInfo entities belonging to a  contentLangId
     * @param languageId    contentLangId references .langID
     * @param parentId - optional
     * @param columns   - optional
     * @param limit     - optional
     * @return List<AppInfo>
     */
    public List<AppInfo> getAllAppInfoByParentId(int languageId, int parentId, String columns, String limit) {

        String sql = SqlBuilder.select("AppInfo");
        sql += SqlBuilder.whereEqual("langID");
        sql += SqlBuilder.andEqual("parentID");
        sql += SqlBuilder.addClause(columns, limit);

        // Bound as langID then parentID, matching the WHERE then AND placeholders.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(languageId), String.valueOf(parentId)}, cursor -> {
            AppInfo appInfo = new AppInfo();
            objectMapper.setAppInfoData(cursor, appInfo);
            return appInfo;
        });
    }


    /**
     * Get single imageInfo by name
     * @param imageName - imageName
     * @return ImageInfo or null if not found
     */
    public ImageInfo getImageByName(String imageName) {

        String sql = SqlBuilder.select("images");
        sql += SqlBuilder.whereEqual("imageName");

        // The image name is bound as-is; the single-row select maps only one matching row.
        return databaseOperations.select(getDatabase(), sql, new String[]{imageName}, cursor -> {
            ImageInfo imageInfo = new ImageInfo();
            objectMapper.setAppInfoData(cursor, imageInfo);
            return imageInfo;
        });
    }

    /**
     * Get List<infoText> infoTextIds references infoText.infoTextID with contentLangId
     * @param languageId - languageId
     * @param infoTextIds - infoTextIds
     * @param columns   - optional
     * @param limit     - optional
     * @return List<infoText>
     */
    public List<InfoText> getInfoTextsByIds(int languageId, List<Integer> infoTextIds, String columns, String limit) {

        String sql = SqlBuilder.select("infoText");
        // The IN list gets one placeholder per id, after the langID placeholder.
        sql += SqlBuilder.whereEqual("langID") + SqlBuilder.andIn("infoTextID", infoTextIds.size());
        sql += SqlBuilder.addClause(columns, limit);

        // langID goes first, then each id in list order, matching the placeholders.
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(languageId));
        for (Integer infoTextId : infoTextIds) {
            args.add(String.valueOf(infoTextId.intValue()));
        }

        return databaseOperations.selectMultiple(getDatabase(), sql, args.toArray(new String[0]), cursor -> {
            InfoText infoText = new InfoText();
            objectMapper.setInfoTextData(cursor, infoText);
            return infoText;
        });
    }

    /**
     * Get single info text by id
     * @param infoTextId - infoTextId
     * @param languageId languageId reference from .langId
     * @return infoText entity
     */
    public InfoText getInfoTextById(int infoTextId, int languageId) {

        String sql = SqlBuilder.select("infoText");
        sql += SqlBuilder.whereEqual("langID") + SqlBuilder.andEqual("infoTextID");

        // Bound as languageId then infoTextId, matching langID then infoTextID in the WHERE
        // clause.
        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(languageId), String.valueOf(infoTextId)}, cursor -> {
            InfoText infoText = new InfoText();
            objectMapper.setInfoTextData(cursor, infoText);
            return infoText;
        });
    }


    /**
     * Retrieve all subjects in contentLangId
     * @param languageId languageId references .langID
     * @param columns    - optional
     * @param limit      - optional
     * @return list of Subject entities or empty list if not found
     */
    public List<Subject> getAllSubjects(int languageId, String columns, String limit) {
        String sql = SqlBuilder.select("subjects");
        sql += SqlBuilder.whereEqual("langID");
        sql += SqlBuilder.addClause(columns, limit);

        // Each row of the given language becomes one Subject through setSubjectData.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(languageId)}, cursor -> {
            Subject subject = new Subject();
            objectMapper.setSubjectData(cursor, subject);
            return subject;
        });
    }


    /**
     * Get subject by subjectId and langId pair
     * @param subjectId  - subjectId
     * @param languageId - languageId
     * @return Subject or null if not found
     */
    public Subject getSubjectById(int subjectId, int languageId) {
        String sql = SqlBuilder.select("subjects");
        sql += SqlBuilder.whereEqual("subjectID") + SqlBuilder.andEqual("langID");

        // Bound as subjectID then langID; only one row is mapped.
        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(subjectId), String.valueOf(languageId)}, cursor -> {
            Subject subject = new Subject();
            objectMapper.setSubjectData(cursor, subject);
            return subject;
        });
    }

    /**
     * Get List<Quiz> quiz belonging to a contentLangId of a single verse.
     * @param vSeqNo    vSeqNo references .vSeqNo in .verses table          - required
     * @param langId    contentLangId references .langID & verses.langID    - required
     * @param columns   - optional
     * @param limit     - optional
     * @return List<Quiz> entities
     */
    public List<Quiz> getAllQuizByvSeqNo(int vSeqNo, int langId, String columns, String limit) {
        String sql = SqlBuilder.select("quiz");
        sql += SqlBuilder.whereEqual("langID") + SqlBuilder.andEqual("vSeqNo");
        sql += SqlBuilder.addClause(columns, limit);

        // Bound as langID then vSeqNo, the reverse of the method's parameter order.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(langId), String.valueOf(vSeqNo)}, cursor -> {
            Quiz quiz = new Quiz();
            objectMapper.setQuizData(cursor, quiz);
            return quiz;
        });
    }

    /**
     *  Get    All AppStaticInfo entities.
     * contentLangId references .appStaticInfo table '.contentLangId' field and language.langID field
     * @param contentLangId references .langID & appStaticInfo.contentLangId field.                    - required
     * @param parentId references .appStaticInfo.parentID                                             - required
     * @param columns   - optional
     * @param limit     - optional
     * @return List<AppStaticInfo> else empty list
     */
    public List<AppStaticInfo> getAllAppStaticInfo(int contentLangId, Integer parentId, String columns, String limit) {
        String sql = SqlBuilder.select("appStaticInfo");
        sql += SqlBuilder.whereEqual("contentLangID") + SqlBuilder.andEqual("parentID");
        sql += SqlBuilder.addClause(columns, limit);

        // parentId is boxed; a null value is turned by String.valueOf(Object) into the text "null"
        // and bound as that.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(contentLangId), String.valueOf(parentId)}, cursor -> {
            AppStaticInfo appStaticInfo = new AppStaticInfo();
            objectMapper.setAppStaticInfoData(cursor, appStaticInfo);
            return appStaticInfo;
        });
    }

    /**
     * Get top parent AppStatic info, i.e. the entity with parentID 0
     * @param contentLangId - contentLangId
     * @param key - infoType value
     * @param columns - optional
     * @param limit - optional
     * @return AppStaticInfo if found else null
     */
    public AppStaticInfo getTopParentAppStaticInfo(int contentLangId, int key, String columns, String limit) {
        String sql = SqlBuilder.select("appStaticInfo");
        // LIKE with a bound value that has no wildcards matches the whole value, so this acts like
        // equality on contentLangID. Only rows with parentID 0 qualify, and the single-row select
        // maps one of them.
        sql += SqlBuilder.whereLike("contentLangID") + SqlBuilder.andEqual("infoType");
        sql += " AND parentID = 0";
        sql += SqlBuilder.addClause(columns, limit);

        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(contentLangId), String.valueOf(key)}, cursor -> {
            AppStaticInfo appStaticInfo = new AppStaticInfo();
            objectMapper.setAppStaticInfoData(cursor, appStaticInfo);
            return appStaticInfo;
        });
    }

    /**
     * Return language that exactly matches given languageId
     * @param languageId   - languageId
     * @return languages
     */
    public Languages getLanguageById(int languageId) {
        String sql = SqlBuilder.select("languages");
        sql += SqlBuilder.whereEqual("langID");

        // One row is mapped for the id; the row lambda fills a new Languages.
        return databaseOperations.select(getDatabase(), sql, new String[]{String.valueOf(languageId)}, cursor -> {
            Languages languages = new Languages();
            objectMapper.setLanguageData(cursor, languages);
            return languages;
        });
    }

    /**
     * Return languageIds of verse with a particular VSeqNo
     * @param VSeqNo verse reference id
     * @return langIds
     */
    public List<Integer> getLangIdsByVerse(int VSeqNo) {
        // Returns one langID per row of the verse. There is no vText filter here, so languages
        // whose row has no text are included.
        String sql = SqlBuilder.select("verses", "langID");
        sql += SqlBuilder.whereEqual("vSeqNo");
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(VSeqNo)}, cursor -> cursor.getInt(objectMapper.index(cursor, "langID")));
    }

    /**
     * Return all languages that are used in application ui
     * @return language
     */
    public List<Languages> getApplicationLanguages() {
        String sql = SqlBuilder.select("languages");
        sql += SqlBuilder.whereEqual("isUILang");

        // The flag is bound as the string "1", so only languages whose isUILang equals 1 are
        // returned.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(1)}, cursor -> {
            Languages languages = new Languages();
            objectMapper.setLanguageData(cursor, languages);
            return languages;
        });
    }

    /**
     * Return all languages that are used in content ui
     * @return language
     */
    public List<Languages> getContentLanguages() {
        String sql = SqlBuilder.select("languages");
        sql += SqlBuilder.whereEqual("isContentLang");

        // Same as the UI list, but filtering on isContentLang equal to 1.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(1)}, cursor -> {
            Languages languages = new Languages();
            objectMapper.setLanguageData(cursor, languages);
            return languages;
        });
    }

    /**
     * Get List<Verses> where vText has or is like search text.<br>
     * checks in vText field in .verses table with langId
     * @param langId     application selected language id .langId
     * @param searchText - text to search for
     * @param columns    column matched against the search text
     * @return List<Verses> verse entities
     */
    public List<SearchVerses> getSearchTextResult(int langId, String searchText, String columns) {
        // vText is selected here, unlike the summary queries, because the mapper is asked to load
        // the text.
        String sql = SqlBuilder.select("verses", "vSeqNo", "langID", "sSeqNo",
                "vsName", "vText", "vsShortName", "vsSeqNo",
                "vsSeqName", "vTitle", "isAudioAvailable");
        // columns names the column that LIKE is applied to; only rows with non-null text in the
        // language are searched.
        sql += SqlBuilder.whereEqual("langID") + SqlBuilder.andLike(columns) + SqlBuilder.andNotNull("vText");
        sql += " ORDER BY sSeqNo ASC, vSeqNo";

        // The search text is wrapped in % on both sides for a substring match, e.g. "grace"
        // becomes "%grace%". Any % or _ inside the search text also acts as a wildcard.
        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(langId), '%' + searchText + '%'}, cursor -> {
            SearchVerses verses = new SearchVerses();
            objectMapper.setVerseData(cursor, verses, false, true);
            return verses;
        });
    }

    /**
     * Get List<Verses> only.
     * @param langId     application selected language id .langId - required
     * @param columns    - optional
     * @param limit      - optional
     * @return List<Verses> verse entities
     */
    public List<SearchVerses> getAllSearchedVerses(int langId, String columns, String limit) {
        // Same projection and mapping as the search, but without the LIKE filter, so every verse
        // with text in the language is returned.
        String sql = SqlBuilder.select("verses", "vSeqNo", "langID", "sSeqNo",
                "vsName", "vText", "vsShortName", "vsSeqNo",
                "vsSeqName", "vTitle", "isAudioAvailable");
        sql += SqlBuilder.whereEqual("langID") + SqlBuilder.andNotNull("vText");
        sql += SqlBuilder.addClause(columns, limit);

        return databaseOperations.selectMultiple(getDatabase(), sql, new String[]{String.valueOf(langId)}, cursor -> {
            SearchVerses verses = new SearchVerses();
            objectMapper.setVerseData(cursor, verses, false, true);
            return verses;
        });
    }

    /**
     * Returns the section that has the verses
     * @param vSeqNos       - required
     * @param contentLangId - contentLangId .sections.langId	                      required
     * @return Sections
     */
    public Sections findSectionForVerses(List<Integer> vSeqNos, int contentLangId) {
        String sql = SqlBuilder.select("sections");
        // The given numbers are compared with sections.sSeqNo through one IN placeholder each,
        // followed by the langID placeholder. Only one resulting row is mapped.
        sql += SqlBuilder.whereIn("sSeqNo", vSeqNos.size()) + SqlBuilder.andEqual("langID");

        List<String> args = new ArrayList<>();
        for (Integer value : vSeqNos) {
            args.add(String.valueOf(value));
        }
        args.add(String.valueOf(contentLangId));

        return databaseOperations.select(getDatabase(), sql, args.toArray(new String[0]), cursor -> {
            Sections sections = new Sections();
            objectMapper.setSectionData(cursor, sections);
            return sections;
        });
    }

    /**
     * Get constant by key;
     * @param key - key
     * @return null if not found
     */
    public Constant getConstantByKey(String key) {

        String sql = SqlBuilder.select("Constants");
        sql += SqlBuilder.whereEqual("key");

        // The key string is bound directly against the key column; the single-row select maps one
        // match.
        return databaseOperations.select(getDatabase(), sql, new String[]{key}, cursor -> {
            Constant constant = new Constant();
            objectMapper.setConstantsData(cursor, constant);
            return constant;
        });
    }


    /**
     * Get verses
     */
    public List<Verses> getVersesByVSeqNos(Collection<Integer> vSeqNos, int contentLangId) {
        // Selects full rows for the given verses in one language, skipping verses without text.
        // The Collection's iteration order only decides argument order, which doesn't matter for
        // IN membership.
        String sql = SqlBuilder.select("verses") + SqlBuilder.whereIn("vSeqNo", vSeqNos.size()) +
                SqlBuilder.andEqual("langID") +
                SqlBuilder.andNotNull("vText") +
                SqlBuilder.addClause(null, TextUtils.join(",", new String[]{"sSeqNo", "vsSeqNo"}));

        List<String> args = new ArrayList<>();
        for (Integer value : vSeqNos) {
            args.add(String.valueOf(value));
        }
        args.add(String.valueOf(contentLangId));

        return databaseOperations.selectMultiple(getDatabase(), sql, args.toArray(new String[0]), cursor -> {
            Verses verses = new Verses();
            objectMapper.setVerseData(cursor, verses, false, false);
            return verses;
        });
    }

    /**
     * Filter verses vSeqNo by language Id
     */
    public List<Integer> filterVersesByLangId(Collection<Integer> vSeqNos, int contentLangId) {
        // Returns the subset of the given vSeqNos that have non-null text in the language. Ids
        // with no such row are simply absent from the result.
        String sql = SqlBuilder.select("verses", "vSeqNo") + SqlBuilder.whereIn("vSeqNo", vSeqNos.size()) +
                SqlBuilder.andEqual("langID") +
                SqlBuilder.andNotNull("vText") +
                SqlBuilder.addClause(null, TextUtils.join(",", new String[]{"sSeqNo", "vsSeqNo"}));

        List<String> args = new ArrayList<>();
        for (Integer value : vSeqNos) {
            args.add(String.valueOf(value));
        }
        args.add(String.valueOf(contentLangId));

        return databaseOperations.selectMultiple(getDatabase(), sql, args.toArray(new String[0]), cursor -> cursor.getInt(objectMapper.index(cursor, "vSeqNo")));
    }

    /**
     * Run script provided in an asset file
     * @param path path of .sql file
     * @return if script ran successfully, false otherwise
     */
    private synchronized boolean runScriptFromAssets(String path) {
        // Script text is staged in a fixed cache file, which the finally block deletes on every
        // path that reaches it.
        File outFile = new File(context.getCacheDir() + File.separator + "temp.txt");
        try {

            InputStream inputStream = context.getAssets().open(path);
            if (inputStream == null) {
                return false;
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // The first pass drops line breaks while reading, so the encrypted text is handed to
            // decryptScript as one string.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();

            String script = stringBuilder.toString();

            //decrypt script
            script = decryptScript(script);

            FileWriter fileWriter = new FileWriter(outFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(script);
            bufferedWriter.flush();
            bufferedWriter.close();

            inputStream = new FileInputStream(outFile);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            // mark statement ends with '#' so that statements can be split on ";#"
            stringBuilder = new StringBuilder();
            // Appends # after every line ending in ';', so statement ends can be split on ";#"
            // while semicolons inside a line stay intact. Example: lines "DELETE FROM a;" and
            // "INSERT INTO a VALUES (1);" become "DELETE FROM a;#INSERT INTO a VALUES (1);#".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                if (!TextUtils.isEmpty(line) && line.charAt(line.length() - 1) == ';') {
                    stringBuilder.append("#");
                }
            }
            inputStream.close();

            line = stringBuilder.toString();

            // An empty script, including one from a failed decryption, counts as a failed step.
            if (TextUtils.isEmpty(line)) {
                return false;
            }

            // Removes the final #, so the example becomes "...;#INSERT INTO a VALUES (1);". The
            // last statement keeps its ';' after the split.
            if (!TextUtils.isEmpty(line) && line.charAt(line.length() - 1) == '#') {
                line = line.substring(0, line.length() - 1);
            }

            String[] queries = line.split(";#");

            SQLiteDatabase db = getDatabase();
            // All statements run in one transaction. If any statement throws,
            // setTransactionSuccessful is skipped, endTransaction rolls everything back, and false
            // is returned.
            db.beginTransaction();

            //Execute all sql statements one by one
            try {
                for (String query : queries) {
                    db.execSQL(query);
                }
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {
                Logger.logException(e);

                return false;
            } finally {
                db.endTransaction();
            }

            return true;
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            //noinspection ResultOfMethodCallIgnored
            outFile.delete();
        }
        return false;
    }

    /**
     * Returns the plain script, or an empty string when encryptionHelper throws for any reason;
     * callers treat the empty string as failure.
     */
    private String decryptScript(String script) {

        // decrypt using encryption helper
        try {
            script = encryptionHelper.decrypt(script);
        } catch (Exception e) {
            script = "";
        }
        return script;
    }

    /**
     * Updates Current Version information
     */
    private void updateVersionInfo() {
        // Gathers the SDK level, the fixed OS name "android", and the package's versionName and
        // versionCode.
        Version version = new Version();
        version.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        version.osName = "android";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            version.appVersion = pInfo.versionName;
            version.buildVersion = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return;
        }
        // The update is built with no WHERE argument; the values are bound in the same order as
        // the column array.
        String updateSQL = SqlBuilder.preparedUpdate("versions",
                new String[]{"appVersion", "buildVersion", "osName", "osVersion"}, null);
        SQLiteDatabase db = getDatabase();
        db.execSQL(updateSQL, new Object[]{version.appVersion, version.buildVersion, version.osName, version.osVersion});
    }
}
