/*
 * Robolectric tests that walk the reading-plan editor through its pager with the shared next
 * button: page 0 takes the name and description, page 1 the selections, then a summary, and a last
 * next saves and finishes the screen. Each test then checks the result intent, the user database
 * and the in-memory plan map kept by AppDataManager. The helpers next and tap drain the main
 * looper after each click, and list waits for a RecyclerView's data and lays it out so its rows
 * exist as child views.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.user.ReadingPlans;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.model.reader.AddEditReadingPlanBundle;

@RunWith(RobolectricTestRunner.class)
public class AddOrEditReadingPlanActivityTest {

    /**
     * Both fields are read when the test instance is built; userDb is the helper the cache holds
     * under "0", cast to UserDatabaseHelper, and the assertions read plans back through it.
     */
    private final UserDatabaseHelper userDb = (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");
    private final AppDataManager data = General.getInstance().getAppComponent().provideAppDataManager();
    private AddOrEditReadingPlanActivity screen;

    @Test
    public void addsAPlanOfTheChosenSections() {
        TestApp.languagesChosen();
        // The screen is turned before anything is entered.
        screen = Robolectric.buildActivity(AddOrEditReadingPlanActivity.class, AddOrEditReadingPlanActivity.createIntent(General.getInstance(), null)).setup().recreate().get();
        // With the name still empty, next does not move on and the pager stays on page 0.
        next();
        assertEquals(0, screen.pagerReadingPlan.getCurrentItem());

        ((EditText) screen.findViewById(R.id.input_reading_plan_name)).setText("Evenings");
        ((EditText) screen.findViewById(R.id.input_reading_plan_description)).setText("Before sleep");
        next();
        next();
        assertEquals(1, screen.pagerReadingPlan.getCurrentItem());

        // One section row is checked; the summary's 3 rows and the two saved verse numbers, 8 and
        // 9, all come from it.
        tap(R.id.recycler_select_section, 2, R.id.tv_select_section_check);
        next();
        assertEquals("Evenings", ((TextView) screen.findViewById(R.id.tv_summery_title)).getText().toString());
        assertEquals(3, list(R.id.recycler_selected_verses).getAdapter().getItemCount());
        next();
        // The last next saves; await, unlike idle, keeps draining the looper until the finish
        // arrives, and only then is the result read.
        TestApp.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        int rpId = shadowOf(screen).getResultIntent().getIntExtra("reading_plan_id", -1);
        assertEquals(Arrays.asList(8, 9), userDb.getVSeqNosByReadingPlan(rpId, "1"));
        assertEquals("Before sleep", userDb.getReadingPlanById(rpId, true).description);
        // The map entry for the new plan must hold the same 2 verses, so the save updates memory
        // as well as the database.
        assertEquals(2, data.getReadingPlanVersesMap().get(rpId).size());
    }

    @Test
    public void editsAPlanFromSubjectsFavouritesAndAnotherPlanRefusingATakenName() {
        TestApp.languagesChosen();
        // Two plans are seeded, each mirrored into the in-memory array the screen reads: Other
        // with verses 8 and 9, and Mine with 1 and 2, the one being edited.
        int other = userDb.insertReadingPlan(Arrays.asList(8, 9), "Other", "", "1", false);
        data.addOrUpdateReadingPlanInLocalArray(other, "1");
        int mine = userDb.insertReadingPlan(Arrays.asList(1, 2), "Mine", "", "1", true);
        data.addOrUpdateReadingPlanInLocalArray(mine, "1");
        // Verse 4 is made a favourite in the database, and the in-memory copy marks the matching
        // verse, index 3 of the first section, so the favourites list has a row.
        userDb.toggleFavourite("1", 4, true);
        data.addRemoveFavourite(data.getSectionsData().get(0).getVerses().get(3), true);
        AddEditReadingPlanBundle bundle = new AddEditReadingPlanBundle();
        bundle.setReadingPlans(userDb.getReadingPlanById(mine, true));
        screen = Robolectric.buildActivity(AddOrEditReadingPlanActivity.class, AddOrEditReadingPlanActivity.createIntent(General.getInstance(), bundle)).setup().get();
        EditText name = screen.findViewById(R.id.input_reading_plan_name);
        assertEquals("Mine", name.getText().toString());

        // other differs from the existing plan Other only in case and is refused, keeping page 0;
        // MINE, differing only in case from the plan's own name, is then accepted.
        name.setText("other");
        next();
        assertEquals(0, screen.pagerReadingPlan.getCurrentItem());
        name.setText("MINE");
        next();
        assertEquals(1, screen.pagerReadingPlan.getCurrentItem());

        tap(R.id.recycler_select_subjects, 2, R.id.tv_select_subject_header_check);
        tap(R.id.recycler_select_favourites, 0, R.id.tv_select_favourite_child_check);
        tap(R.id.recycler_select_reading_section, 0, R.id.tv_select_verses_header_check);
        next();
        // The summary lists the Morning section first; its first verse (1) is taken out.
        tap(R.id.recycler_selected_verses, 1, R.id.tv_select_child_summary_remove);
        next();
        TestApp.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ReadingPlans saved = userDb.getReadingPlanById(mine, true);
        assertEquals("MINE", saved.name);
        // 2 is what remains of Mine's 1 and 2, 4 is the favourite, and the rest come from the
        // subject and plan rows tapped above; sets are compared since the stored order is not
        // asserted.
        assertEquals(new HashSet<>(Arrays.asList(2, 4, 5, 6, 8, 9)), new HashSet<>(userDb.getVSeqNosByReadingPlan(mine, "1")));
        assertEquals(6, data.getReadingPlanVersesMap().get(mine).size());
    }

    private void next() {
        screen.findViewById(R.id.tv_next).performClick();
        TestApp.idle();
    }

    private RecyclerView list(int id) {
        RecyclerView list = screen.findViewById(id);
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView creates no child views; 1000 by 3000
        // pixels gives room for the rows the tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private void tap(int listId, int row, int viewId) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is scrolled to its top.
        list(listId).getChildAt(row).findViewById(viewId).performClick();
        TestApp.idle();
    }
}
