/*
 * Robolectric tests of the home screen built by TestApp.home: switching fragments in the content
 * frame, back handling, the drawer, the missing-migration dialog, the rotating background, drawer
 * items and continue reading. Fragment changes from the drawer and home buttons happen after a
 * delay, so afterDrawerDelay advances the main looper's clock 300 ms before content reads the
 * fragment in frame_fragment_container. Started activities are read from the activity's shadow,
 * with chooser intents unwrapped through EXTRA_INTENT.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.library.keys.DrawerItem;
import com.library.util.prefs.PreferencesHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.fragment.HomeFragment;
import org.talleria.vma.fragment.ListOfVersesFragment;
import org.talleria.vma.fragment.NavigationFragment;
import org.talleria.vma.fragment.SearchFragment;
import org.talleria.vma.model.reader.ReaderBundleData;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeOpensListsAndBackTwiceLeaves() {
        HomeActivity home = TestApp.home();
        assertTrue(content(home) instanceof HomeFragment);
        // Starting home leaves jobs with ids 10 and 20 pending on the JobScheduler.
        JobScheduler jobs = (JobScheduler) home.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(10));
        assertNotNull(jobs.getPendingJob(20));

        home.findViewById(R.id.tv_vachanamruts).performClick();
        afterDrawerDelay();
        assertTrue(content(home) instanceof ListOfVersesFragment);

        home.onBackPressed();
        afterDrawerDelay();
        assertTrue(content(home) instanceof HomeFragment);
        // Back on the home fragment does not leave at once: the first press only shows the
        // translated press-again text, and the second finishes.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(General.getInstance().getAppComponent().provideTranslationHelper().getUiText().getClickAgainToExit(),
                ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMenuButtonOpensTheDrawerBesideTheListOfVerses() {
        HomeActivity home = TestApp.home();
        home.findViewById(R.id.tv_vachanamruts).performClick();
        afterDrawerDelay();
        home.findViewById(R.id.iv_navigation_menu).performClick();
        // A full second of looper time lets the drawer's opening run its scheduled steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // the frame that draws the drawer's slide
        drawer.computeScroll();
        // computeScroll moves the drawer one step, and draining the looper runs what that step
        // posts before the open check.
        TestApp.idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // the screen moves aside, off the drawer's rows
        assertTrue(((View) home.findViewById(R.id.tool_bar_main).getParent()).getX() >= home.findViewById(R.id.navigation_container).getWidth());
    }

    @Test
    public void aMigrationThatDidNotRunClosesTheApp() {
        TestApp.languagesChosen();
        // Removing the stored migration version makes the start show a dialog, whose positive
        // button closes the app.
        General.getInstance().getAppComponent().providePrefs().removeKey("last_user_db_migration_version_code");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyStartShowsTheNextBackground() {
        TestApp.home();
        PreferencesHelper prefs = General.getInstance().getAppComponent().providePrefs();
        // The background preference goes from "0" after the first start to "1" after the next, one
        // step per start.
        assertEquals("0", prefs.getString("homeScreenImage"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("1", prefs.getString("homeScreenImage"));
    }

    @Test
    public void drawerItemsOpenTheirScreensFeedbackAndShare() {
        HomeActivity home = TestApp.home();
        NavigationFragment navigation = (NavigationFragment) home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.tag_navigation_fragment));
        ListView items = navigation.getView().findViewById(R.id.list_navigation_items_new);
        // The list shows one row per drawer item the translated content defines; position 3 opens
        // search.
        assertEquals(General.getInstance().getAppComponent().provideTranslationHelper()
                .getContentConstant().getDrawerItems().size(), items.getAdapter().getCount());

        items.performItemClick(null, 3, 3);
        afterDrawerDelay();
        assertTrue(content(home) instanceof SearchFragment);

        // navigateTo is called directly with the item's value and true, and still needs the drawer
        // delay before its intent appears.
        home.navigateTo(DrawerItem.FEEDBACK.value(), true);
        afterDrawerDelay();
        // The mail intent comes wrapped in the started intent's EXTRA_INTENT; its address is the
        // data's scheme-specific part.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@example.org", mail.getData().getSchemeSpecificPart());
        assertEquals("Feedback on the app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body must carry the device model and the version line, and no '{' may remain in it.
        assertTrue(body, body.contains(Build.MODEL) && body.contains("App version: 1.0 (1)") && !body.contains("{"));

        home.navigateTo(DrawerItem.SHARE.value(), true);
        afterDrawerDelay();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("A short reading every day"));

        // Statistics starts nothing and changes no fragment, so search stays in the frame.
        home.navigateTo(DrawerItem.STATISTICS.value(), true);
        afterDrawerDelay();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(content(home) instanceof SearchFragment);
    }

    @Test
    public void continueReadingOpensTheLastVisitedVerse() {
        HomeActivity home = TestApp.home();
        // With no reading recorded, continue reading starts nothing.
        home.findViewById(R.id.tv_continue_reading).performClick();
        TestApp.idle();
        assertNull(shadowOf(home).getNextStartedActivity());

        UserDatabaseHelper user = (UserDatabaseHelper) General.getInstance().getAppComponent()
                .providerDatabaseHelperCache().getDatabaseHelper("0");
        // One reading of sequence 2 is recorded; the next tap is polled until it starts
        // ReaderActivity, whose bundle names sequence 2 and asks to continue and play.
        user.addVerseStatisticsInReadingScreen(2, 0, System.currentTimeMillis(), 5000, "1", false, true,
                "sections", 2, 1, 0f, "SE");
        home.findViewById(R.id.tv_continue_reading).performClick();
        TestApp.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        ReaderBundleData bundle = reader.getParcelableExtra("reader_bundle_data");
        assertEquals(2, bundle.getSequenceNo());
        assertTrue(bundle.getFromContinueReading() && bundle.getNavigateToPlay());
    }

    private static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
    }

    private static void afterDrawerDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
