/*
 * Checks the home screen's list of verses in three ways: the six tabs and the floating button each
 * one shows, which tab is selected after the reader returns, and how that return refreshes the
 * Favourites and Sections tabs. Navigation and waiting go through ListScreen. Its later() advances
 * the main looper past delayed screen swaps and double-click guards, and readerReturns() feeds
 * RESULT_OK with the reader bundle back into HomeActivity.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.UserDatabaseHelper;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.favorite.FavoriteChildModel;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.section.SectionHeader;

@RunWith(RobolectricTestRunner.class)
public class ListOfVersesFragmentTest {

    @Test
    public void drawerOpensTheContentLanguagesTabsEachWithItsButton() {
        HomeActivity home = ListScreen.home();
        ListView drawer = home.findViewById(R.id.list_navigation_items_new);
        // The drawer entry at position 1 is the one expected to open ListOfVersesFragment; later()
        // then runs the delayed fragment swap.
        drawer.performItemClick(null, 1, 1);
        ListScreen.later();
        ListOfVersesFragment list = (ListOfVersesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);

        List<String> titles = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        // Each tab is selected and the looper idled, so the fragment's button is updated before it
        // is read. A hidden button is recorded as an empty string, so both lists keep one entry
        // per tab.
        for (int i = 0; i < list.tabHomeSection.getTabCount(); i++) {
            list.pagerHomeTabSection.setCurrentItem(i);
            TestApp.idle();
            titles.add(list.tabHomeSection.getTabAt(i).getText().toString());
            buttons.add(list.tvFab.getVisibility() == View.VISIBLE ? list.tvFab.getText().toString() : "");
        }
        assertEquals(Arrays.asList("Sections", "Subjects", "Reading plans", "Favourites", "Bookmarks", "History"), titles);
        String more = home.getString(R.string.icon_more_vertical);
        // Sections and Bookmarks show the more icon, Reading plans shows the add icon, and the
        // other tabs show no button.
        assertEquals(Arrays.asList(more, "", home.getString(R.string.icon_add_plus), "", more, ""), buttons);
    }

    @Test
    public void readerOpenedFromHomeReturnsToTheListOnItsTab() {
        HomeActivity home = ListScreen.home();
        UserDatabaseHelper userDb = (UserDatabaseHelper) General.getInstance().getAppComponent().providerDatabaseHelperCache().getDatabaseHelper("0");
        // The seeded statistics row names the subjects tab, so Continue reading has a verse to
        // resume and a tab the list should come back to.
        userDb.addVerseStatisticsInReadingScreen(9, 0, System.currentTimeMillis(), 60000, "1", false, false, "subjects", 2, 1, 0, "SU");

        home.findViewById(R.id.tv_continue_reading).performClick();
        // startedReader waits for the started intent and consumes it, so a later call sees only
        // newer starts.
        Intent reader = ListScreen.startedReader(home);
        ListScreen.readerReturns(home, reader, ListScreen.bundle(reader));
        ListOfVersesFragment list = (ListOfVersesFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        assertTrue(list.getPagerAdapter().getItem(list.pagerHomeTabSection.getCurrentItem()) instanceof SubjectsFragment);

        // Opened again later from home, the list shows the tab last read from.
        home.onBackPressed();
        // later() lets the back press's delayed work and the click guard pass before the list is
        // reopened.
        ListScreen.later();
        list = ListScreen.open(home);
        assertTrue(list.getPagerAdapter().getItem(list.pagerHomeTabSection.getCurrentItem()) instanceof SubjectsFragment);
    }

    @Test
    public void returnFromTheReaderRefreshesTheOtherTabsAndShowsTheVerseRead() {
        HomeActivity home = ListScreen.home();
        ListOfVersesFragment list = ListScreen.open(home);
        SectionsFragment sections = ListScreen.tab(list, SectionsFragment.class);
        // Row 2 is a section header, as the final cast shows; tapping it and then the row below it
        // opens the reader.
        ListScreen.row(sections.recyclerSection, 2).performClick();
        ListScreen.row(sections.recyclerSection, 3).performClick();
        Intent reader = ListScreen.startedReader(home);
        // The header is tapped again before the reader returns, yet after the refresh it must
        // still be expanded.
        ListScreen.row(sections.recyclerSection, 2).performClick();

        // In the reader the verse becomes a favourite, as ReaderFragment marks it.
        ReaderBundleData bundle = ListScreen.bundle(reader);
        AppDataManager data = General.getInstance().getAppComponent().provideAppDataManager();
        // The first verse of the section at index 2 is made a favourite directly, and
        // setFavouriteChanged tells the list that its Favourites tab needs reloading.
        data.addRemoveFavourite(data.getSectionsData().get(2).getVerses().get(0), true);
        bundle.setFavouriteChanged(true);
        ListScreen.readerReturns(home, reader, bundle);

        FavoriteFragment favourites = (FavoriteFragment) list.getPagerAdapter().getItem(3);
        // The Favourites tab reloads asynchronously, so the test waits for two items; the one at
        // index 1 is the new favourite, verse 8.
        TestApp.await(() -> favourites.adapter.getItemCount() == 2);
        assertEquals(8, ((FavoriteChildModel) favourites.adapter.getItem(1)).getVerses().vSeqNo);
        // The Sections tab also reloads to five rows, with the header at position 2 left expanded.
        TestApp.await(() -> sections.recyclerSection.getAdapter().getItemCount() == 5);
        assertTrue(((SectionHeader) ((FlexibleAdapter<?>) sections.recyclerSection.getAdapter()).getItem(2)).isExpanded());
    }
}
