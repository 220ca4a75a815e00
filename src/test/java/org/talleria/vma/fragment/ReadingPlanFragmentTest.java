/*
 * Robolectric tests for the reading plans tab on Home, covering each option in a plan's popup
 * menu, the add button and the progress labels. openTabWithDefaultPlans must run first. It fills
 * the home, list, userDb and data fields that every other helper reads. It also runs the
 * default-plan job in place and waits until the list holds five items. The tests then tap rows
 * through row, option and choose. Each result is checked in the user database, in the list's order
 * and labels, or in the next activity or service that Home records as started.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.JobIntentService;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.UserDatabaseHelper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.model.reader.AddEditReadingPlanBundle;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reading_plan.ReadingPlanHeader;
import org.talleria.vma.service.AddDefaultReadingPlanService;
import org.talleria.vma.service.DownloaderService;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanFragmentTest {

    /**
     * Set by openTabWithDefaultPlans and shared by all helpers, so a test that skips that call
     * fails on its first lookup.
     */
    private HomeActivity home;
    private RecyclerView list;
    private UserDatabaseHelper userDb;
    private AppDataManager data;

    @Test
    public void defaultPlansAreListedAndTheMenuActsOnThem() throws Exception {
        openTabWithDefaultPlans();
        // Plan 1 starts as the active plan with none of its four verses read.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_active_reading).getVisibility());
        assertEquals("0 of 4 read", text(row(1), R.id.tv_section_progress));

        choose(3, "Set as active");
        // The active-plan change shows in two places: in the database lookup for "1" and in the
        // list, where plan 3 moves to the top.
        TestApp.await(() -> userDb.getActiveReadingPlan("1").rpID == 3 && position(3) == 0);

        choose(1, "Delete");
        confirm();
        // The deleted plan is gone from the list, and the database now holds four plans.
        TestApp.await(() -> position(1) == -1);
        assertEquals(4, userDb.getAllReadingPlans().size());

        choose(3, "Play all");
        ReaderBundleData reader = readerOpened();
        assertEquals(3, reader.getHeaderItemId());
        // The reader receives the plan's id as its header item and play mode 3.
        assertEquals(3, reader.getPlayList().getPlayMode());

        // Storage permissions are granted first, because the next assertion expects the download
        // option to start DownloaderService at once.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(3, "Download audio");
        assertEquals(DownloaderService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        choose(4, "Edit");
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(4, ((AddEditReadingPlanBundle) edit.getParcelableExtra("add_edit_plan_data")).getReadingPlans().rpID);

        // A new plan, as AddOrEditReadingPlanActivity saves it, is listed on its result.
        home.findViewById(R.id.tv_fab).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddOrEditReadingPlanActivity.class.getName(), add.getComponent().getClassName());
        // The database insert and the local-array update do what the add screen would do before
        // returning. The new id then travels back in the result intent.
        int rpId = userDb.insertReadingPlan(Arrays.asList(1, 2), "Mine", "", "1", false);
        data.addOrUpdateReadingPlanInLocalArray(rpId, "1");
        shadowOf(home).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("reading_plan_id", rpId));
        TestApp.await(() -> position(rpId) != -1);
        // Once the result is handled, a dialog fragment tagged "dialog" is on screen as an
        // AppContentDisplayDialog.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AppContentDisplayDialog);
    }

    @Test
    public void progressContinueLastReadResetAndRestart() throws Exception {
        openTabWithDefaultPlans();
        // One verse read moves the label to 1 of 4, and the row's button changes to Continue.
        read(3);
        assertEquals("1 of 4 read", text(row(1), R.id.tv_section_progress));
        assertEquals("Continue", text(row(1), R.id.tv_continue));

        row(1).findViewById(R.id.btn_continue).performClick();
        ReaderBundleData reader = readerOpened();
        // Continue opens the reader at the verse just read and passes continue-reading data.
        assertEquals(3, reader.getSequenceNo());
        assertNotNull(reader.getContinueReading());

        choose(1, "Last read verse");
        assertEquals(3, readerOpened().getSequenceNo());

        choose(1, "Reset");
        confirm();
        // After the confirm dialog, the reset runs asynchronously, so the test polls the label
        // rather than checking it once.
        TestApp.await(() -> "0 of 4 read".equals(text(row(1), R.id.tv_section_progress)));

        // Reading all four verses of plan 1 (sequence numbers 1, 3, 6 and 8) completes the plan.
        // The button then reads Restart, and Reset is no longer offered.
        for (int vSeqNo : new int[]{1, 3, 6, 8}) {
            read(vSeqNo);
        }
        assertEquals("Restart", text(row(1), R.id.tv_continue));
        assertNull(option(1, "Reset"));
        choose(1, "Restart");
        TestApp.await(() -> "0 of 4 read".equals(text(row(1), R.id.tv_section_progress)));
    }

    /** Home's reading plans tab, filled by the job the start enqueues, run as the job scheduler would. */
    private void openTabWithDefaultPlans() throws Exception {
        // The app's click guard keeps its last tap in a static field, which outlives a test while
        // the clock starts again.
        java.lang.reflect.Field lastClick = com.library.util.common.CommonUtils.class.getDeclaredField("lastClickTime");
        // setAccessible is needed because the field is private. Passing null to setLong works
        // because the field is static.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        home = TestApp.home();
        // Fetches the user database helper cached under the key "0" and the shared data manager.
        // read() writes to both of them.
        userDb = (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");
        data = General.getInstance().getAppComponent().provideAppDataManager();
        home.navigateTo("drawer_list_of_verses", false);
        // Advancing the main looper by 300 ms lets the navigation replace the container's fragment
        // before the test looks it up.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ListOfVersesFragment tabs = (ListOfVersesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        tabs.selectTabByScreen("reading_plans");
        AddDefaultReadingPlanService job = Robolectric.buildService(AddDefaultReadingPlanService.class).create().get();
        // onHandleWork is declared protected on JobIntentService, so it is fetched there and
        // opened by reflection. Invoking it runs the subclass's override synchronously on the test
        // thread.
        java.lang.reflect.Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(job, new Intent());
        // Finds the ReadingPlanFragment among the tab's child fragments and keeps its
        // RecyclerView. If several matched, the last one would win.
        for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
            if (tab instanceof ReadingPlanFragment) {
                list = tab.getView().findViewById(R.id.recycler_reading_section);
            }
        }
        // Five list items signal that the job's plans have reached the adapter.
        TestApp.await(() -> list.getAdapter().getItemCount() == 5);
    }

    /** A verse of the active plan (1) read in the reader, as the reader records it. */
    private void read(int vSeqNo) {
        // Records verse vSeqNo as read for plan 1 in two ways: the read mark and a statistics row.
        // It then refreshes the in-memory copy of plan 1 and rebinds the rows, so the labels show
        // the new count.
        userDb.markVerseAsRead(1, vSeqNo, "1", 5000, true, null);
        userDb.addVerseStatisticsInReadingScreen(vSeqNo, 1, System.currentTimeMillis(), 5000, "1", true, false, "reading_plans", 2, 1, 0f, "RP");
        data.addOrUpdateReadingPlanInLocalArray(1, "1");
        list.getAdapter().notifyDataSetChanged();
    }

    /**
     * Linear scan over the adapter that returns the position of the ReadingPlanHeader for rpId, or
     * -1. The -1 case lets the await calls wait for a plan to disappear.
     */
    private int position(int rpId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getItem(i);
            if (item instanceof ReadingPlanHeader && ((ReadingPlanHeader) item).getReadingPlan().rpID == rpId) {
                return i;
            }
        }
        return -1;
    }

    private View row(int rpId) {
        // Measuring and laying out at 1000 by 4000 pixels makes the RecyclerView bind rows.
        // Without this, findViewHolderForAdapterPosition has no holder to return. A plan missing
        // from the list gives position -1 and no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position(rpId)).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The plan's menu (a tap after the app's 700 ms click guard) and the shown option with that text. */
    private TextView option(int rpId, String text) {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        row(rpId).findViewById(R.id.tv_reading_more_options).performClick();
        // Home keeps the open menu in its popupWindow field. Only visible TextViews whose text
        // matches exactly count as a match.
        ViewGroup options = home.popupWindow.getContentView().findViewById(R.id.ll_reading_menu_container);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (option instanceof TextView && option.getVisibility() == View.VISIBLE && ((TextView) option).getText().toString().equals(text)) {
                return (TextView) option;
            }
        }
        // If nothing matches, the menu is dismissed so the next option call opens it fresh. The
        // null return lets a test assert that an option is hidden.
        home.popupWindow.dismiss();
        return null;
    }

    private void choose(int rpId, String text) {
        TextView option = option(rpId, text);
        assertNotNull(text + " offered", option);
        option.performClick();
        // Running queued work after the tap lets the option's effects, such as a started activity
        // or a dialog, appear before the test checks them.
        TestApp.idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private ReaderBundleData readerOpened() {
        // Takes the next started activity, which also removes it from Home's record, so each call
        // reads a newer start.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("reader_bundle_data");
    }
}
