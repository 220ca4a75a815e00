package com.library.db.helper;

import static org.junit.Assert.assertEquals;
import static org.talleria.vma.activity.ReaderActivityTest.userDb;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.util.settings.AppSettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseHelperTest {

    private final UserDatabaseHelper db = (UserDatabaseHelper) General.getInstance().getAppComponent()
            .providerDatabaseHelperCache().getDatabaseHelper("0");

    @Test
    public void readingStatisticsAreNumberedScoredByTheDailyTargetAndSayWhereTheVerseWasOpened() {
        AppSettingManager settings = General.getInstance().getAppComponent().provideAppSettingManager();
        long now = System.currentTimeMillis();

        // Target by verse count (3 a day): a verse marked read scores a third, a visit nothing.
        db.addVerseStatisticsInReadingScreen(4, 0, now, 90_000, "1", true, false, "subjects", 2, 7, 25f, "SU");
        db.addVerseStatisticsInReadingScreen(4, 0, now, 90_000, "1", false, true, "subjects", 2, 7, 25f, "SU");
        // Target by time (600 s a day): 300 s read score a half.
        settings.setValueInAppSettings(PreferenceKey.rpReminderType, 1);
        db.addVerseStatisticsInReadingScreen(5, 0, now, 300_000, "1", false, false, "favourites", 1, -1, 0f, "FV");

        assertEquals("1:0.333333;2:0.0;3:0.5", userDb("SELECT group_concat(row, ';') FROM (SELECT statID||':'||round(readingScore, 6) AS row FROM verseStatistics ORDER BY statID)"));
        assertEquals("4|90|1|0|SU|2|25.0|{\"ID\":\"7\",\"tabName\":\"subjects\",\"deviceID\":\"1\"}|"
                        + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(now)),
                userDb("SELECT vSeqNo||'|'||duration||'|'||markedAsRead||'|'||audioON||'|'||accessedFrom||'|'||langID||'|'"
                        + "||lastReadPosition||'|'||viewedFrom||'|'||startDate FROM verseStatistics WHERE statID = 1"));
        assertEquals("1", userDb("SELECT count(*) FROM verseStatistics WHERE markedAsRead = 1 AND startDate = '"
                + new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(now)) + "'"));
    }

    @Test
    public void continueReadingKeepsOneRowForEachPlanAndLanguage() {
        db.addOrUpdateContinueReading(1, 2, 5, 2, 40f, false, "reading_plans");
        db.addOrUpdateContinueReading(1, 2, 6, 2, 10f, true, "reading_plans");
        db.addOrUpdateContinueReading(2, 2, 7, 2, 0f, false, "reading_plans");
        db.addOrUpdateContinueReading(1, 0, 6, 1, 0f, false, "sections");

        assertEquals("2,1,6,10.0,1;2,2,7,0.0,0;0,1,6,0.0,0", userDb("SELECT group_concat(row, ';') FROM (SELECT rpID||','||langID||','||vSeqNo||','"
                + "||lastReadPosition||','||lastReadWithAudio AS row FROM continueReading ORDER BY rowid)"));
        assertEquals("{\"ID\":\"2\",\"tabName\":\"reading_plans\",\"deviceID\":\"0\"}", userDb("SELECT viewedFrom FROM continueReading WHERE rpID = 2 AND langID = 1"));

        db.resetReadingPlanFromContinueReading(2, 1);
        assertEquals("null;7", userDb("SELECT group_concat(ifnull(vSeqNo, 'null'), ';') FROM continueReading WHERE rpID = 2"));
    }
}
