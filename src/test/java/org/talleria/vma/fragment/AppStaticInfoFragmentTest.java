/*
 * Opens the appendix list, where a header row expands in place to show its entries. Each entry
 * opens AppStaticInfoDetailsActivity with its text. row re-measures and lays out the list before
 * every lookup, because the item count changes as headers expand. textOf checks the source extra,
 * replays the started intent into a new details activity, and reads the text it shows.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.keys.DrawerItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.AppStaticInfoDetailsActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.utils.JustifiedTextView;

@RunWith(RobolectricTestRunner.class)
public class AppStaticInfoFragmentTest {

    @Test
    public void appendixHeadersExpandAndEntriesOpenTheirTexts() {
        HomeActivity home = TestApp.home();
        home.navigateTo(DrawerItem.APPENDIX.value(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = home.findViewById(R.id.rv_app_static_info);
        assertEquals(2, list.getAdapter().getItemCount());
        // The empty view is hidden because the list has rows.
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty_view_container).getVisibility());

        // Clicking header 0 grows the list from 2 to 3 rows and starts no activity.
        row(list, 0).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // After the expansion, row 1 is the entry under the opened header.
        row(list, 1).performClick();
        assertEquals("<p><b>Lake</b>: still water, used as a picture of a calm mind.</p>", textOf(shadowOf(home).getNextStartedActivity()));

        // Row 2 is the second original row, moved down by one by the expansion.
        row(list, 2).performClick();
        assertEquals("<p>The talks mention a garden, a river and a village road.</p>", textOf(shadowOf(home).getNextStartedActivity()));
    }

    private static View row(RecyclerView list, int position) {
        TestApp.idle();
        // Exact 480×800 specs make the list bind view holders for every visible row, including
        // those added by an expansion.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String textOf(Intent details) {
        // Every text opened from this list must carry FROM set to "appendix".
        assertTrue(details.getStringExtra("FROM").equals("appendix"));
        AppStaticInfoDetailsActivity activity = Robolectric.buildActivity(AppStaticInfoDetailsActivity.class, details).setup().get();
        return ((JustifiedTextView) activity.findViewById(R.id.web_static_info_text)).getText();
    }
}
