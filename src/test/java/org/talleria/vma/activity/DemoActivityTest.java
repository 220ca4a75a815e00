/*
 * Checks the screen reached from the home drawer's last item: it lists exactly two database files,
 * each as its name, two spaces and its size in KB.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.fragment.NavigationFragment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void theDrawersDatabaseEntryListsTheDatabasesWithTheirSizes() {
        HomeActivity home = TestApp.home();
        NavigationFragment navigation = (NavigationFragment) home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.tag_navigation_fragment));
        ListView items = navigation.getView().findViewById(R.id.list_navigation_items_new);
        // The database entry is the drawer's last item, so its position is the count minus one.
        int last = items.getAdapter().getCount() - 1;
        items.performItemClick(null, last, last);
        // The drawer's choice starts the next screen only after a delay, so the looper's clock is
        // advanced 300 ms before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(home).getNextStartedActivity();

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        ListView databases = demo.findViewById(R.id.lv_databases);
        String[] rows = new String[databases.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) databases.getAdapter().getItem(i);
        }
        // Rows are sorted so the checks do not depend on the order the screen lists the files in.
        Arrays.sort(rows);
        assertEquals(2, rows.length);
        assertTrue(rows[0], rows[0].matches("0\\.db  [0-9.]+ KB"));
        assertTrue(rows[1], rows[1].matches("contentdb_v\\.sqlite  [0-9.]+ KB"));
    }
}
