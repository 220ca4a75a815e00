package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class BookmarkFragmentTest {

    @Test
    public void tabShowsItsSampleRowsAndItsMenu() {
        HomeActivity home = ListScreen.home();
        ListOfVersesFragment list = ListScreen.open(home);
        BookmarkFragment bookmarks = ListScreen.tab(list, BookmarkFragment.class);
        RecyclerView rows = bookmarks.rvBookmark;
        // 50 sample rows under 10 headers, as the tab builds them.
        assertEquals(60, rows.getAdapter().getItemCount());
        ListScreen.row(rows, 2).performClick();
        assertEquals("Bookmark child title", ShadowToast.getTextOfLatestToast());

        list.tvFab.performClick();
        ListScreen.popup(home, R.id.ll_bookmark_popup);
        assertEquals(home.getString(R.string.icon_close), list.tvFab.getText().toString());
        list.tvFab.performClick();
        assertEquals(home.getString(R.string.icon_more_vertical), list.tvFab.getText().toString());
    }
}
