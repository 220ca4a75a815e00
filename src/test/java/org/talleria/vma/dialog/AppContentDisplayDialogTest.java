/*
 * Checks that the reading-plan help dialog and the tap-target tip after it each appear only once.
 * On the first home screen, opening the reading plans tab shows the dialog, and closing it sets
 * the feature flag in the tutorial-viewed settings. The tip then appears, and dismissing it sets
 * the create flag. A second HomeActivity that opens the same tab must show neither.
 * openReadingPlans reaches the tab, and tip finds the tip view.
 */
package org.talleria.vma.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.library.keys.DrawerItem;
import com.library.util.settings.ReaderSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppContentDisplayDialogTest {

    @Test
    public void readingPlanHelpAndItsTipShowOnceEach() {
        HomeActivity home = TestApp.home();
        openReadingPlans(home);
        // The help dialog is added after the tab change rather than at once, so the test waits for
        // the fragment tagged "dialog".
        TestApp.await(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        AppContentDisplayDialog help = (AppContentDisplayDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        TestApp.idle();
        ViewGroup texts = help.getView().findViewById(R.id.ll_content_items);
        assertTrue(((TextView) texts.getChildAt(0)).getText().toString().contains("Reading plans group verses"));
        help.getView().findViewById(R.id.btn_content_close).performClick();
        TestApp.idle();
        ReaderSettings seen = home.getTutorialViewed();
        // Closing the help sets only the feature flag. The create-plan tip has not been seen yet,
        // so its flag is still false.
        assertTrue(seen.getReadingPlanFeatures() && !seen.getCreateReadingPlan());

        // The tip appears only after the help has been closed.
        TestApp.await(() -> tip(home) != null);
        tip(home).dismiss(true);
        TestApp.idle();
        assertTrue(home.getTutorialViewed().getCreateReadingPlan());

        // A fresh activity reads the stored flags. One second of main-looper time gives a dialog
        // or tip the chance to show before the checks that neither did.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openReadingPlans(again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNull(tip(again));
    }

    private static void openReadingPlans(HomeActivity home) {
        home.navigateTo(DrawerItem.LIST_OF_VERSES.value(), true);
        // The 300 ms idle lets the list screen build its pager before the pager is switched to
        // item 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((ViewPager) home.findViewById(R.id.pager_home_tab_section)).setCurrentItem(2);
    }

    private static TapTargetView tip(HomeActivity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The tip is looked for as the topmost child of the decor view. Any other view in that
        // place gives null.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof TapTargetView ? (TapTargetView) last : null;
    }
}
