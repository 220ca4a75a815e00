/*
 * Exercises UserDatabaseHelper for database "0" of a test app whose languages are already chosen.
 * It covers reading plan cycles and resets, reading scores, continue-reading rows and history
 * rows. Results are read back through the helper's own queries or as raw SQL on the user database
 * through ReaderActivityTest's helper.
 */
package com.library.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.library.General;
import com.library.db.table.mapping.VersesStatistics;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.keys.PreferenceKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ReaderActivityTest;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseHelperTest {

    private final UserDatabaseHelper userDb = (UserDatabaseHelper) TestApp.languagesChosen().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");

    @Test
    public void theLastVerseReadCompletesACycleAndResetCountsOneOnlyWhenAsked() {
        // Creates a plan of verses 1 and 2. The callback collects the ids of plans whose cycle
        // completes.
        int rpId = userDb.insertReadingPlan(Arrays.asList(1, 2), "Plan", "", "1", true);
        List<Integer> completed = new ArrayList<>();
        userDb.markVerseAsRead(rpId, 1, "1", 1000, true, completed::add);
        assertTrue(completed.isEmpty());
        // Verse 2 is the last unread verse, so this call completes the cycle. The callback fires
        // once and totalReadingCycles becomes 1.
        userDb.markVerseAsRead(rpId, 2, "1", 1000, true, completed::add);
        assertEquals(Arrays.asList(rpId), completed);
        assertEquals(1, userDb.getReadingPlanById(rpId, true).totalReadingCycles);

        // With the last argument false, the reset clears every read flag and leaves the cycle
        // count at 1. With true, at the second reset, it adds a cycle even though only verse 1 was
        // read, giving 2.
        userDb.resetReadingPlan(rpId, "1", 2, false);
        for (ReadingPlanVerses verse : userDb.getReadingPlanVersesByRpId(rpId, "1")) {
            assertFalse(verse.isRead);
        }
        assertEquals(1, userDb.getReadingPlanById(rpId, true).totalReadingCycles);

        userDb.markVerseAsRead(rpId, 1, "1", 1000, true, completed::add);
        userDb.resetReadingPlan(rpId, "1", 2, true);
        assertFalse(userDb.getReadingPlanVersesByRpId(rpId, "1").get(0).isRead);
        assertEquals(2, userDb.getReadingPlanById(rpId, true).totalReadingCycles);
    }

    @Test
    public void readingScoreCountsTowardsTheTargetTypeTheSettingsChose() {
        // Defaults: a target of 3 verses a day.
        userDb.addVerseStatisticsInReadingScreen(1, 0, System.currentTimeMillis(), 60_000, "1", true, false, "sections", 2, 1, 0f, "SE");
        General.getInstance().getAppComponent().provideAppSettingManager()
                .setValueInAppSettings(PreferenceKey.rpTargetType, "settings_rp_target_type_time");
        // 300 s of a 600 s target, the verse not marked as read.
        userDb.addVerseStatisticsInReadingScreen(2, 0, System.currentTimeMillis(), 300_000, "1", false, false, "sections", 2, 1, 0f, "SE");

        for (VersesStatistics statistics : userDb.getVerseStatisticsForHistory()) {
            // Verse 1 keeps the score from the verse target in force when it was added, 1 of 3
            // verses, which is 1/3. Verse 2, added after the switch to a time target, scores 300 s
            // of 600 s, which is 0.5. So the switch does not rescore rows already stored.
            assertEquals(statistics.vSeqNo == 1 ? 1f / 3 : 0.5f, statistics.readingScore, 0.001f);
        }
        assertEquals(2, userDb.getVerseStatisticsForHistory().size());
    }

    @Test
    public void continueReadingKeepsOneRowForEachPlanAndLanguage() {
        userDb.addOrUpdateContinueReading(2, 2, 5, 2, 40f, false, "reading_plans");
        userDb.addOrUpdateContinueReading(2, 2, 6, 2, 10f, true, "reading_plans");
        userDb.addOrUpdateContinueReading(1, 2, 7, 2, 0f, false, "reading_plans");
        userDb.addOrUpdateContinueReading(2, 0, 6, 1, 0f, false, "sections");

        // The first argument lands in langID and the second in rpID: the call with 1, 2 gives the
        // row 2,1,7. The first two calls share plan 2 and language 2, so the second one overwrites
        // vSeqNo, position and audio in the same row instead of adding one.
        assertEquals("2,2,6,10.0,1;2,1,7,0.0,0;0,2,6,0.0,0", query("SELECT group_concat(row, ';') FROM (SELECT rpID||','||langID||','||vSeqNo||','"
                + "||lastReadPosition||','||lastReadWithAudio AS row FROM continueReading ORDER BY rowid)"));
        assertEquals("{\"ID\":\"2\",\"tabName\":\"reading_plans\",\"deviceID\":\"0\"}", query("SELECT viewedFrom FROM continueReading WHERE rpID = 2 AND langID = 2"));

        userDb.resetReadingPlanFromContinueReading(2, 2);
        // Only the row for plan 2 and language 2 loses its vSeqNo. The same plan's row for
        // language 1 keeps 7.
        assertEquals("null;7", query("SELECT group_concat(ifnull(vSeqNo, 'null'), ';') FROM continueReading WHERE rpID = 2"));
    }

    @Test
    public void historyKeepsOneRowForEachVerseAndMinuteOfADay() {
        long ten = new GregorianCalendar(2026, Calendar.MARCH, 2, 10, 0).getTimeInMillis();
        // ten + 20000 falls in the same minute as ten and merges into its row. ten + 5 minutes
        // starts a second row, so history holds 2 entries.
        userDb.addVerseStatisticsInReadingScreen(6, 0, ten, 30000, "1", false, false, "sections", 2, 2, 0, "SE");
        userDb.addVerseStatisticsInReadingScreen(6, 0, ten + 20000, 45000, "1", false, false, "sections", 2, 2, 0, "SE");
        userDb.addVerseStatisticsInReadingScreen(6, 0, ten + 5 * 60000, 60000, "1", false, false, "sections", 2, 2, 0, "SE");

        List<VersesStatistics> history = userDb.getVerseStatisticsForHistory();
        assertEquals(2, history.size());
    }

    /**
     * Runs raw SQL on the user database through ReaderActivityTest's shared helper.
     */
    private static String query(String sql) {
        return ReaderActivityTest.userDb(sql);
    }
}
