/*
 * Checks that the default reading plans are added only once, even when the service's work runs
 * twice. The single event posted on the bus must carry plan ids 1 to 5, and the user database and
 * the app data manager must each then hold five plans.
 */
package org.talleria.vma.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vma.TestApp;

@RunWith(RobolectricTestRunner.class)
public class AddDefaultReadingPlanServiceTest {

    /**
     * Filled by onDefaultReadingPlanAdded only after this test registers itself on the Otto bus.
     */
    public final List<DefaultReadingPlanEvent> events = new ArrayList<>();

    @Subscribe
    public void onDefaultReadingPlanAdded(DefaultReadingPlanEvent event) {
        events.add(event);
    }

    @Test
    public void addsTheDefaultPlansOnceAndPostsTheirIds() {
        TestApp.languagesChosen();
        General.getInstance().getAppComponent().provideBus().register(this);

        // As the job scheduler runs it for each start of the home screen (JobIntentService keeps
        // its enqueuer, with the first test's scheduler, in a static map, so the queue is not read).
        for (int start = 0; start < 2; start++) {
            // onHandleWork is called directly on a freshly created service. The idle call after it
            // lets the posted event reach this subscriber.
            Robolectric.buildService(AddDefaultReadingPlanService.class).create().get().onHandleWork(new Intent());
            TestApp.idle();
        }

        // Two runs but only one event: the second run must add nothing and post nothing.
        assertEquals(1, events.size());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), events.get(0).getRpIds());
        // The user database helper is taken from the cache under key "0", the same key the other
        // tests use.
        UserDatabaseHelper userDb = (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");
        assertEquals(5, userDb.getAllReadingPlans().size());
        assertEquals(1, userDb.getActiveReadingPlan("1").rpID);
        assertEquals(5, General.getInstance().getAppComponent().provideAppDataManager().getReadingPlansData().size());
    }
}
