/*
 * Copies the current row of an SQLCipher cursor into table model objects, with a public set method
 * for each model that assigns fields by column name through a few typed private readers. Each
 * reader finds the column by name through index, then maps SQL NULL to a fixed default for its
 * type: -1 for int and long, 0 for float, false for boolean, and a shared text constant for
 * strings. The caller owns the cursor and must place it on a row before any set call. The mapper
 * holds no state, so one instance can map any number of rows from any table.
 */
package com.library.db.cursor;

import com.library.db.path.DatabasePaths;
import com.library.db.table.content.AppInfo;
import com.library.db.table.content.AppStaticInfo;
import com.library.db.table.content.Constant;
import com.library.db.table.content.ImageInfo;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Languages;
import com.library.db.table.content.Quiz;
import com.library.db.table.content.Sections;
import com.library.db.table.content.Subject;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.SectionVerse;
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

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import net.sqlcipher.Cursor;

public class CursorMapper {
    /**
     * Package-private, so code outside com.library.db.cursor cannot call this constructor and gets
     * instances through CursorMapperFactory.
     */
    CursorMapper() {
    }

    /**
     * Public so callers can resolve a column position themselves; it returns -1 when the cursor
     * has no column with that name.
     */
    public int index(Cursor cursor, String columnName) {
        return cursor.getColumnIndex(columnName);
    }


    // Missing column gives null; a NULL value gives the shared text default; blobs are decoded as UTF-8.
    private String getString(Cursor cursor, String key) {

        int columnIndex = index(cursor, key);
        if (columnIndex == -1) {
            return null;
        }
        String value = null;
        // NULL is tested before the type, so a NULL column never reaches the blob or string
        // branches.
        if (cursor.isNull(columnIndex)) {
            value = DatabasePaths.PathConstants.TEXT;
        } else if (cursor.getType(columnIndex) == Cursor.FIELD_TYPE_BLOB) {
            // If decoding the blob bytes throws, the error is logged through Timber and value
            // stays null.
            try {
                value = new String(cursor.getBlob(columnIndex), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                timber.log.Timber.e(e);
            }
        } else if (cursor.getType(columnIndex) == Cursor.FIELD_TYPE_STRING) {
            value = cursor.getString(columnIndex);
        }
        return value;
    }

    /**
     * NULL maps to -1, so a NULL and a stored -1 read the same; for example, a NULL noteID in a
     * highlight row comes back as -1.
     */
    private int getInt(Cursor cursor, String key) {
        int columnIndex = index(cursor, key);
        int value;

        if (cursor.isNull(columnIndex)) {
            value = -1;
        } else {
            value = cursor.getInt(columnIndex);
        }
        return value;
    }

    /**
     * Only a stored 1 counts as true; NULL, 0 and any other integer, such as 2, all give false.
     */
    private boolean getBoolean(Cursor cursor, String key) {
        int columnIndex = index(cursor, key);
        boolean value = false;

        if (cursor.isNull(columnIndex)) {
            value = false;
        } else {
            value = cursor.getInt(columnIndex) == 1;
        }
        return value;
    }

    /**
     * NULL maps to 0, the same result as a stored 0.0; position, score and version fields use this
     * reader.
     */
    private float getFloat(Cursor cursor, String key) {
        int columnIndex = index(cursor, key);
        float value = 0;

        if (cursor.isNull(columnIndex)) {
            value = 0;
        } else {
            value = cursor.getFloat(columnIndex);
        }
        return value;
    }

    /**
     * NULL maps to -1, matching getInt; the reading-time totals are read through this.
     */
    private long getLong(Cursor cursor, String key) {
        int columnIndex = index(cursor, key);
        long value = -1;

        if (cursor.isNull(columnIndex)) {
            value = -1;
        } else {
            value = cursor.getLong(columnIndex);
        }
        return value;
    }

    /**
     * Both parts go through getString, so a NULL value becomes the shared text default rather than
     * null.
     */
    public void setConstantsData(Cursor cursor, Constant data) {
        data.key = getString(cursor, "key");
        data.value = getString(cursor, "value");
    }


    /**
     * The flags let callers skip columns their query did not select: setText guards vText, and
     * shouldFetchHighlightAndInfo guards highlightJson and vInfoJson. Fields that are skipped keep
     * whatever the Verses object already held.
     */
    public void setVerseData(Cursor cursor, Verses verse, boolean shouldFetchHighlightAndInfo, boolean setText) {
        verse.vSeqNo = getInt(cursor, "vSeqNo");
        verse.vsSeqName = getString(cursor, "vsSeqName");
        verse.langID = getInt(cursor, "langID");
        verse.sSeqNo = getInt(cursor, "sSeqNo");
        verse.vsName = getString(cursor, "vsName");
        verse.vsShortName = getString(cursor, "vsShortName");
        verse.vsSeqNo = getInt(cursor, "vsSeqNo");
        verse.isAudioAvailable = getBoolean(cursor, "isAudioAvailable");

        verse.vTitle = getString(cursor, "vTitle");
        if (setText) {
            verse.vText = getString(cursor, "vText");
        }
        if (shouldFetchHighlightAndInfo) {
            verse.highlightJson = getString(cursor, "highlightJson");
            verse.vInfoJson = getString(cursor, "vInfoJson");
        }

    }

    /**
     * Reads sDescription as well, which setSectionVerseData does not.
     */
    public void setSectionData(Cursor cursor, Sections section) {
        section.sSeqNo = getInt(cursor, "sSeqNo");
        section.langID = getInt(cursor, "langID");
        section.sName = getString(cursor, "sName");
        section.sShortName = getString(cursor, "sShortName");
        section.sDescription = getString(cursor, "sDescription");
        section.showOptions = getBoolean(cursor, "showOptions");
        section.vCount = getInt(cursor, "vCount");
    }

    /**
     * displayOrder goes through getInt, so a NULL order reads as -1.
     */
    public void setSubjectData(Cursor cursor, Subject sujbect) {
        sujbect.subjectID = getInt(cursor, "subjectID");
        sujbect.displayOrder = getInt(cursor, "displayOrder");
        sujbect.langID = getInt(cursor, "langID");
        sujbect.subjectName = getString(cursor, "subjectName");
        sujbect.subjectDescription = getString(cursor, "subjectDescription");

    }

    public void setQuizData(Cursor cursor, Quiz quiz) {
        quiz.vSeqNo = getInt(cursor, "vSeqNo");
        quiz.langID = getInt(cursor, "langID");
        quiz.qNo = getInt(cursor, "qNo");
        quiz.question = getString(cursor, "question");
        quiz.answer = getString(cursor, "answer");
    }

    public void setInfoTextData(Cursor cursor, InfoText infoText) {
        infoText.infoTextID = getInt(cursor, "infoTextID");
        infoText.langID = getInt(cursor, "langID");
        infoText.infoText = getString(cursor, "infoText");
    }

    public void setLanguageData(Cursor cursor, Languages language) {

        // uiLangID and audioLangID are separate int columns, so a row can point at language ids
        // other than its own langID.
        language.langID = getInt(cursor, "langID");
        language.langName = getString(cursor, "langName");
        language.showSearchOptions = getString(cursor, "showSearchOptions");
        language.uiLangID = getInt(cursor, "uiLangID");
        language.audioLangID = getInt(cursor, "audioLangID");
        language.uiTexts = getString(cursor, "uiTexts");
        language.isUILang = getBoolean(cursor, "isUILang");
        language.isContentLang = getBoolean(cursor, "isContentLang");
        language.numbers = getString(cursor, "numbers");
        // Splits numbers on commas and appends each token to numbersCsv, so "0,1,2" adds "0", "1"
        // and "2". StringTokenizer skips empty tokens, so "0,,2" adds only two entries. The list
        // is not cleared first, so mapping into the same object twice repeats the entries. A NULL
        // numbers column arrives here as the shared text default and is tokenized like any other
        // string.
        StringTokenizer stringTokenizer = new StringTokenizer(language.numbers, ",");
        while (stringTokenizer.hasMoreTokens()) {
            language.numbersCsv.add(stringTokenizer.nextToken());
        }
    }

    /**
     * Overloaded below with an ImageInfo variant of the same name; the static type of the second
     * argument picks which columns are read.
     */
    public void setAppInfoData(Cursor cursor, AppInfo appInfo) {
        appInfo.appInfoID = getInt(cursor, "appInfoID");
        appInfo.langID = getInt(cursor, "langID");
        appInfo.parentID = getInt(cursor, "parentID");
        appInfo.infoTextID = getInt(cursor, "infoTextID");
        appInfo.title = getString(cursor, "title");
        appInfo.iconImageName = getString(cursor, "iconImageName");
        appInfo.contentImageName = getString(cursor, "contentImageName");
    }

    /**
     * This overload reads image columns: the image name, local and remote URLs, height, width and
     * type.
     */
    public void setAppInfoData(Cursor cursor, ImageInfo imageInfo) {
        imageInfo.imageName = getString(cursor, "imageName");
        imageInfo.localUrl = getString(cursor, "localUrl");
        imageInfo.remoteUrl = getString(cursor, "remoteUrl");
        imageInfo.height = getInt(cursor, "height");
        imageInfo.width = getInt(cursor, "width");
        imageInfo.type = getString(cursor, "type");
    }

    public void setAppStaticInfoData(Cursor cursor, AppStaticInfo info) {
        // Column and field names differ here: appStaticInfoID fills appStaticInfoId, contentLangID
        // fills langID, infoTextIDs is read as text into infoTextID, and iconImageName fills
        // imageName.
        info.appStaticInfoId = getInt(cursor, "appStaticInfoID");
        info.parentId = getInt(cursor, "parentID");
        info.childrenView = getString(cursor, "childrenView");
        info.inlineText = getString(cursor, "inlineText");
        info.title = getString(cursor, "title");
        info.langID = getInt(cursor, "contentLangID");
        info.infoTextID = getString(cursor, "infoTextIDs");
        info.imageName = getString(cursor, "iconImageName");
    }

    /* User settings and user data */
    public void setReadingPlanData(Cursor cursor, ReadingPlans readingPlan) {
        // deviceID is read as text here; setUserVerseData, setUserNotesData and
        // setUserHighlightsData read their deviceID columns as int.
        readingPlan.deviceID = getString(cursor, "deviceID");
        readingPlan.rpID = getInt(cursor, "rpID");
        readingPlan.name = getString(cursor, "name");
        readingPlan.description = getString(cursor, "description");
        readingPlan.isActive = getBoolean(cursor, "isActive");
        readingPlan.lastUpdated = getString(cursor, "lastUpdated");
        readingPlan.deleted = getBoolean(cursor, "deleted");

        // Aggregate counters: NULL counts become -1 through getInt, and a NULL totalReadingTime
        // becomes -1 through getLong.
        readingPlan.totalReadingCount = getInt(cursor, "totalReadingCount");
        readingPlan.totalReadingCycles = getInt(cursor, "totalReadingCycles");
        readingPlan.totalReadingTime = getLong(cursor, "totalReadingTime");
    }

    /**
     * Builds a new Sections and a new Verses from one joined row and attaches both to
     * sectionVerse. sSeqNo and langID are read from the same columns for both objects, so the two
     * always agree.
     */
    public void setSectionVerseData(Cursor cursor, SectionVerse sectionVerse) {

        // Section fields are assigned inline rather than through setSectionData, so sDescription
        // is not read and keeps the new object's default.
        Sections section = new Sections();
        section.sSeqNo = getInt(cursor, "sSeqNo");
        section.langID = getInt(cursor, "langID");
        section.sName = getString(cursor, "sName");
        section.sShortName = getString(cursor, "sShortName");
        section.showOptions = getBoolean(cursor, "showOptions");
        section.vCount = getInt(cursor, "vCount");


        Verses verse = new Verses();
        // Both flags are false, so vText, highlightJson and vInfoJson are not read and keep the
        // new Verses object's defaults.
        setVerseData(cursor, verse, false, false);

        sectionVerse.setSections(section);
        sectionVerse.setVerses(verse);
    }

    public void setReadingPlanVersesData(Cursor cursor, ReadingPlanVerses bookmarks) {
        // rpDeviceID is read as text, the same type as deviceID in setReadingPlanData.
        bookmarks.rpDeviceID = getString(cursor, "rpDeviceID");
        bookmarks.rpID = getInt(cursor, "rpID");
        bookmarks.vSeqNo = getInt(cursor, "vSeqNo");
        bookmarks.isRead = getBoolean(cursor, "isRead");
        bookmarks.totalReadingCount = getInt(cursor, "totalReadingCount");
        // totalReadingTime uses getLong, while the count next to it uses getInt; a NULL in either
        // gives -1.
        bookmarks.totalReadingTime = getLong(cursor, "totalReadingTime");
        bookmarks.lastUpdated = getString(cursor, "lastUpdated");
        bookmarks.deleted = getBoolean(cursor, "deleted");
    }

    public void setUserVerseData(Cursor cursor, UserVerseData userVerseData) {
        // deviceID is read as an int here, unlike the text deviceID of reading plans and
        // bookmarks.
        userVerseData.deviceID = getInt(cursor, "deviceID");
        userVerseData.vSeqNo = getInt(cursor, "vSeqNo");
        userVerseData.isFavourite = getBoolean(cursor, "isFavourite");
        userVerseData.totalReadingCount = getInt(cursor, "totalReadingCount");
        userVerseData.totalReadingTime = getLong(cursor, "totalReadingTime");
        userVerseData.lastUpdated = getString(cursor, "lastUpdated");
        userVerseData.isRead = getBoolean(cursor, "isRead");
    }

    public void setContinueReading(Cursor cursor, ContinueReading continueReading) {
        continueReading.rpID = getInt(cursor, "rpID");
        // rpDeviceID is read as an int here, whereas setReadingPlanVersesData and
        // setVerseStatisticsData read it as text.
        continueReading.rpDeviceID = getInt(cursor, "rpDeviceID");
        continueReading.vSeqNo = getInt(cursor, "vSeqNo");
        continueReading.langID = getInt(cursor, "langID");
        // lastReadPosition is a float, so a NULL position reads as 0, the same as the start.
        continueReading.lastReadPosition = getFloat(cursor, "lastReadPosition");
        continueReading.lastReadWithAudio = getBoolean(cursor, "lastReadWithAudio");
        continueReading.viewedFrom = getString(cursor, "viewedFrom");
        continueReading.lastUpdated = getString(cursor, "lastUpdated");
        continueReading.deleted = getBoolean(cursor, "deleted");
    }

    public void setUserNotesData(Cursor cursor, UserNotes userNotes) {
        userNotes.noteID = getInt(cursor, "noteID");
        userNotes.deviceID = getInt(cursor, "deviceID");
        userNotes.vSeqNo = getInt(cursor, "vSeqNo");
        // noteType is numeric while contentType is text; a NULL noteType gives -1.
        userNotes.noteType = getInt(cursor, "noteType");
        userNotes.text = getString(cursor, "text");
        userNotes.contentType = getString(cursor, "contentType");
        userNotes.lastUpdated = getString(cursor, "lastUpdated");
        userNotes.deleted = getBoolean(cursor, "deleted");
    }

    public void setAppSettingsData(Cursor cursor, AppSettings appSettings) {
        appSettings.appSettingID = getInt(cursor, "appSettingID");
        appSettings.deviceID = getString(cursor, "deviceID");
        appSettings.scope = getString(cursor, "scope");
        appSettings.name = getString(cursor, "name");
        appSettings.dataType = getString(cursor, "dataType");
        // value is read as text whatever dataType holds; dataType itself is also only read as a
        // string here.
        appSettings.value = getString(cursor, "value");
    }

    public void setBookmarksData(Cursor cursor, Bookmarks bookmarks) {
        bookmarks.bookmarkID = getInt(cursor, "bookmarkID");
        bookmarks.deviceID = getString(cursor, "deviceID");
        bookmarks.vSeqNo = getInt(cursor, "vSeqNo");
        bookmarks.langID = getInt(cursor, "langID");
        // startPos is read as a float here, while setUserHighlightsData reads startPos and endPos
        // as int.
        bookmarks.startPos = getFloat(cursor, "startPos");
        bookmarks.lastUpdated = getString(cursor, "lastUpdated");
        bookmarks.bookMarkedWithAudio = getBoolean(cursor, "bookMarkedWithAudio");
        bookmarks.viewedFrom = getString(cursor, "viewedFrom");
        bookmarks.deleted = getBoolean(cursor, "deleted");
    }

    public void setUserHighlightsData(Cursor cursor, UserHighlights userHighlights) {
        userHighlights.highlightID = getInt(cursor, "highlightID");
        userHighlights.deviceID = getInt(cursor, "deviceID");
        // dbVersion is read as a float, so a NULL version gives 0 rather than -1.
        userHighlights.dbVersion = getFloat(cursor, "dbVersion");
        userHighlights.vSeqNo = getInt(cursor, "vSeqNo");
        userHighlights.langID = getInt(cursor, "langID");
        userHighlights.startPos = getInt(cursor, "startPos");
        userHighlights.endPos = getInt(cursor, "endPos");
        userHighlights.color = getString(cursor, "color");
        // noteID uses getInt, so a highlight whose noteID is NULL gets -1.
        userHighlights.noteID = getInt(cursor, "noteID");
        userHighlights.lastUpdated = getString(cursor, "lastUpdated");
        userHighlights.deleted = getBoolean(cursor, "deleted");
    }

    public void setUserLanguagesData(Cursor cursor, UserLanguages userLanguages) {
        // userLangID is filled from the "userLangID" column.
        userLanguages.userLangID = getInt(cursor, "userLangID");
        userLanguages.deviceID = getString(cursor, "deviceID");
        userLanguages.langID = getInt(cursor, "langID");
        userLanguages.lastUpdated = getString(cursor, "lastUpdated");
        userLanguages.deleted = getBoolean(cursor, "deleted");
    }

    public void setVerseStatisticsData(Cursor cursor, VerseStatistics verseStatistics) {
        // Mixes column types: dates and times as text, duration as int, readingScore and
        // lastReadPosition as float, and several boolean flags. The timestamp column is
        // lastUpdateDate here, not lastUpdated as in the other user tables.
        verseStatistics.statID = getInt(cursor, "statID");
        verseStatistics.langID = getInt(cursor, "langID");
        verseStatistics.deviceID = getString(cursor, "deviceID");
        verseStatistics.rpID = getInt(cursor, "rpID");
        verseStatistics.rpDeviceID = getString(cursor, "rpDeviceID");
        verseStatistics.vSeqNo = getInt(cursor, "vSeqNo");
        verseStatistics.startDate = getString(cursor, "startDate");
        verseStatistics.startTime = getString(cursor, "startTime");
        verseStatistics.duration = getInt(cursor, "duration");
        verseStatistics.markedAsRead = getBoolean(cursor, "markedAsRead");
        verseStatistics.readingScore = getFloat(cursor, "readingScore");
        verseStatistics.accessedFrom = getString(cursor, "accessedFrom");
        verseStatistics.audioON = getBoolean(cursor, "audioON");
        verseStatistics.lastUpdateDate = getString(cursor, "lastUpdateDate");
        verseStatistics.isHistoryDeleted = getBoolean(cursor, "isHistoryDeleted");
        verseStatistics.lastReadPosition = getFloat(cursor, "lastReadPosition");
        verseStatistics.viewedFrom = getString(cursor, "viewedFrom");
    }

    public void setVersionsData(Cursor cursor, Version verseVersion) {
        // The content and user database versions are ints, so a NULL gives -1, while the app, OS
        // and build versions stay text.
        verseVersion.appVersion = getString(cursor, "appVersion");
        verseVersion.contentDataVersion = getInt(cursor, "contentDataVersion");
        verseVersion.contentDBVersion = getInt(cursor, "contentDBVersion");
        verseVersion.osName = getString(cursor, "osName");
        verseVersion.osVersion = getString(cursor, "osVersion");
        verseVersion.buildVersion = getString(cursor, "buildVersion");
        verseVersion.userDBVersion = getInt(cursor, "userDBVersion");
    }

}
