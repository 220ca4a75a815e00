/*
 * Covers what ReaderFragment records and shows as verses are read. That includes statistics and
 * continue-reading rows on leaving a verse, marking read with reading-plan cycle completion,
 * favourites, and adding the verse to plans or removing it. It also covers highlight spans in the
 * generated page and font-size stepping. Results are mostly checked with userDb(SQL), which
 * returns a single string, so rows are joined with || and group_concat for one comparison.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talleria.vma.activity.ReaderActivityTest.click;
import static org.talleria.vma.activity.ReaderActivityTest.openFromSections;
import static org.talleria.vma.activity.ReaderActivityTest.page;
import static org.talleria.vma.activity.ReaderActivityTest.readerFragment;
import static org.talleria.vma.activity.ReaderActivityTest.text;
import static org.talleria.vma.activity.ReaderActivityTest.userDb;
import static org.talleria.vma.activity.ReaderActivityTest.verseView;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.library.keys.PreferenceKey;
import com.library.util.settings.AppSettingManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ReaderActivity;

@RunWith(RobolectricTestRunner.class)
public class ReaderFragmentTest {

    /**
     * Helper for database "0", used to seed plans before the reader opens.
     */
    private static UserDatabaseHelper userDatabase() {
        return (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");
    }

    @Test
    public void leavingAndMarkingVersesRecordStatisticsContinueReadingAndThePlansCycle() {
        // The plan is seeded before the reader opens, so the reader treats it as active and the
        // statistics row carries rpID 1.
        userDatabase().insertReadingPlan(Arrays.asList(1, 2), "Daily", "", "1", true);
        ReaderActivity reader = openFromSections(1, 1);

        readerFragment(reader).goToNextVerse();
        // Leaving verse 1: an unread visit under the active plan, and where reading stands.
        assertEquals("1|1|0|SE|{\"ID\":\"1\",\"tabName\":\"sections\",\"deviceID\":\"1\"}",
                userDb("SELECT vSeqNo||'|'||rpID||'|'||markedAsRead||'|'||accessedFrom||'|'||viewedFrom FROM verseStatistics"));
        // Two continueReading rows, for rpID 0 and plan 1, both with langID 2 and vSeqNo 1.
        assertEquals("0,2,1;1,2,1", userDb("SELECT group_concat(row, ';') FROM (SELECT rpID||','||langID||','||vSeqNo AS row FROM continueReading ORDER BY rpID)"));

        page(reader);
        click(reader.findViewById(R.id.ll_parent_mark_as_read));

        assertTrue(reader.findViewById(R.id.ll_mark_as_read).isSelected());
        assertTrue(reader.getBundleData().getMarkedAsRead());
        // statID 2 is verse 2's row, now marked read under plan 1.
        assertEquals("2|1|1|0.333333", userDb("SELECT vSeqNo||'|'||rpID||'|'||markedAsRead||'|'||round(readingScore, 6) FROM verseStatistics WHERE statID = 2"));
        // Both the verse's own data and the plan's verse row count one read.
        assertEquals("1|1", userDb("SELECT isRead||'|'||totalReadingCount FROM userVerseData WHERE vSeqNo = 2"));
        assertEquals("1|1", userDb("SELECT isRead||'|'||totalReadingCount FROM readingPlanVerses WHERE rpID = 1 AND vSeqNo = 2"));
        // The read count is updated in place through a JavaScript call rather than by reloading
        // the page.
        assertEquals("javascript:updateVerseCount('Read 1 time')", shadowOf(verseView(reader)).getLastLoadedUrl());
        assertEquals("2  more to reach the daily target of 3", text(reader, R.id.tv_total_read_verses));
        assertEquals("Read", text(reader, R.id.tv_is_read));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.tv_is_read).getVisibility());

        // Verse 1 read too: the plan's cycle is complete, counted, announced and started over.
        readerFragment(reader).goToPreviousVerse();
        page(reader);
        click(reader.findViewById(R.id.ll_parent_mark_as_read));
        // With both plan verses read, totalReadingCycles becomes 1 and a dialog says so. The
        // plan's isRead flags are then reset asynchronously, hence the wait.
        assertEquals("1", userDb("SELECT totalReadingCycles FROM readingPlans WHERE rpID = 1"));
        assertEquals("You have read the last verse of this plan.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        TestApp.await(() -> "0".equals(userDb("SELECT sum(isRead) FROM readingPlanVerses WHERE rpID = 1")));
    }

    @Test
    public void leavingAVerseWithNoActivePlanStillRecordsTheVisitAndWhereReadingStands() {
        ReaderActivity reader = openFromSections(1, 1);

        readerFragment(reader).goToNextVerse();
        // With no plan active, the visit is recorded under rpID 0.
        assertEquals("1|0", userDb("SELECT vSeqNo||'|'||rpID FROM verseStatistics"));
        assertEquals("0,2,1", userDb("SELECT rpID||','||langID||','||vSeqNo FROM continueReading"));
    }

    @Test
    public void favouritesAndUnfavouritesTheVerse() {
        ReaderActivity reader = openFromSections(2, 1);
        View favourite = reader.findViewById(R.id.ll_parent_favourite);

        // One tap must update the selected state, AppDataManager, the bundle flag the list checks
        // on return, and the database column.
        click(favourite);
        assertTrue(reader.findViewById(R.id.ll_favourite).isSelected());
        assertTrue(General.getInstance().getAppComponent().provideAppDataManager().isFavorite(2));
        assertTrue(reader.getBundleData().getFavouriteChanged());
        assertEquals("1", userDb("SELECT isFavourite FROM userVerseData WHERE vSeqNo = 2"));

        // A second tap reverses the database change.
        click(favourite);
        assertFalse(reader.findViewById(R.id.ll_favourite).isSelected());
        assertEquals("0", userDb("SELECT isFavourite FROM userVerseData WHERE vSeqNo = 2"));
    }

    @Test
    public void addsTheVerseToPlansAndRemovesItUnlessItIsThePlansOnlyVerse() {
        // Three plans: Daily holds verses 1 and 2, Garden verse 5, and Single only verse 1. The
        // reader loads them asynchronously.
        userDatabase().insertReadingPlan(Arrays.asList(1, 2), "Daily", "", "1", true);
        userDatabase().insertReadingPlan(Arrays.asList(5), "Garden", "", "1", false);
        userDatabase().insertReadingPlan(Arrays.asList(1), "Single", "", "1", false);
        ReaderActivity reader = openFromSections(1, 1);
        TestApp.await(() -> reader.readingPlans.size() == 3);

        click(reader.findViewById(R.id.ll_parent_reading_plan));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView plans = dialog.findViewById(R.id.recycler_reading_plan);
        TestApp.await(() -> plans.getChildCount() == 3);
        assertEquals("Daily", text(plans.getChildAt(0), R.id.tv_reading_plan_item_title));
        // Plans holding verse 1 show the filled checkbox, while Garden shows the empty one.
        assertEquals(reader.getString(R.string.icon_checkbox_all), text(plans.getChildAt(0), R.id.tv_reading_plan_item_check));
        assertEquals(reader.getString(R.string.icon_checkbox_line), text(plans.getChildAt(1), R.id.tv_reading_plan_item_check));

        // Garden is ticked to add the verse, Daily unticked to remove it, and Single unticked but
        // refused.
        click(plans.getChildAt(1).findViewById(R.id.tv_reading_plan_item_check));
        click(plans.getChildAt(0).findViewById(R.id.tv_reading_plan_item_check));
        click(plans.getChildAt(2).findViewById(R.id.tv_reading_plan_item_check));
        // Single holds only this verse: it stays checked and the reader says why.
        assertEquals("This verse cannot be removed from the plan.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        click(dialog.findViewById(R.id.tv_dialog_ok));
        TestApp.await(() -> reader.getBundleData().getReadingPlanChanged());

        // For verse 1, plan 1's row is marked deleted, plan 2 gains a row, and plan 3 keeps its
        // row. The verse stays in a plan, so the button remains selected.
        assertEquals("1:1;2:0;3:0", userDb("SELECT group_concat(row, ';') FROM (SELECT rpID||':'||deleted AS row FROM readingPlanVerses WHERE vSeqNo = 1 ORDER BY rpID)"));
        assertTrue(reader.findViewById(R.id.ll_reading_plan).isSelected());
    }

    @Test
    public void highlightSpansFollowTheirOffsetsAcrossParagraphsAndFallBackToPlainText() {
        ReaderActivity reader = openFromSections(3, 1);

        String script = page(reader);
        // Each highlight span's onclick passes the highlight's offset to fetchMeaning.
        assertTrue(script, script.contains("<span class = \" b \" onclick=\"fetchMeaning(32,\\'\\')\">Honest words</span>"));
        assertTrue(script, script.contains("can shake.\r\n</p><p>Sweet words that hide the truth are like </span>"
                + "<span class = \" b \" onclick=\"fetchMeaning(145,\\'\\')\">paint on a cracked wall</span>"));

        // A phrase running over a paragraph break is closed before it and opened again after it.
        ReaderFragment fragment = readerFragment(reader);
        // The span opened at offset 4 crosses the escaped line break; it is closed before </p><p>
        // and reopened with the same offset. The escaped \r\n comes out as a real line break.
        fragment.loadVerseText("One two\\r\\nthree four", "[{\"u\":1,\"p\":4,\"q\":\"s\",\"t\":\"e\",\"s\":\"w\",\"i\":1,\"e\":14},{\"u\":1,\"p\":14,\"q\":\"e\"}]");
        script = page(reader);
        assertTrue(script, script.contains("<p><span>One </span><span class = \" b \" onclick=\"fetchMeaning(4,\\'\\')\">two\r\n</span></p><p>"
                + "<span class = \" b \" onclick=\"fetchMeaning(4,\\'\\')\">three</span><span> four</span></p>"));

        // Offsets past the end of the verse drop every span.
        fragment.loadVerseText("Short", "[{\"u\":1,\"p\":1,\"q\":\"s\",\"t\":\"e\",\"s\":\"w\",\"i\":1,\"e\":500},{\"u\":1,\"p\":500,\"q\":\"e\"}]");
        script = page(reader);
        assertTrue(script, script.contains("<div id=\"readerBody\"><p>Short</p></div>"));
    }

    @Test
    public void fontSizeStepsThroughTheListAndStopsAtItsEnds() {
        ReaderActivity reader = openFromSections(1, 1);
        ReaderFragment fragment = readerFragment(reader);
        AppSettingManager settings = General.getInstance().getAppComponent().provideAppSettingManager();

        // Stepping down gives -1.0, then -2.0, and a third step stays at -2.0, the list's lowest
        // size, which is sent to the page as 14.0px.
        fragment.decreaseFontSize();
        assertEquals("-1.0", settings.getValueFromAppSettings(PreferenceKey.fontSize));
        fragment.decreaseFontSize();
        fragment.decreaseFontSize();
        assertEquals("-2.0", settings.getValueFromAppSettings(PreferenceKey.fontSize));
        assertTrue(shadowOf(verseView(reader)).getLastLoadedUrl().contains("'14.0px'"));

        // 4 is the top of the list, so increasing leaves it at 4.0.
        settings.setValueInAppSettings(PreferenceKey.fontSize, "4");
        fragment.increaseFontSize();
        assertEquals("4.0", settings.getValueFromAppSettings(PreferenceKey.fontSize));

        // A stored size that is not in the list is kept as it is.
        settings.setValueInAppSettings(PreferenceKey.fontSize, "0.5");
        fragment.increaseFontSize();
        assertEquals("0.5", settings.getValueFromAppSettings(PreferenceKey.fontSize));
    }
}
