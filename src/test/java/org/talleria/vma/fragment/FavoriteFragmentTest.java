/*
 * Checks the favourites tab with verses 2 and 5 marked before home starts. It covers opening a
 * favourite in the reader, removing one and undoing it from the snackbar, clearing all with undo,
 * and the menu actions that play or download every favourite. The field initializers run in order
 * for each test, each using the one before. data checks the in-memory favourite state, while
 * ListScreen.count checks the userVerseData table, so tests assert both.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.download.DownloadQueueModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.service.DownloaderService;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    /**
     * The fields must stay in this order: list needs home, and favourites needs list.
     */
    private final HomeActivity home = favouritesTwoAndFive();
    private final ListOfVersesFragment list = ListScreen.open(home);
    private final FavoriteFragment favourites = ListScreen.tab(list, FavoriteFragment.class);
    private final AppDataManager data = General.getInstance().getAppComponent().provideAppDataManager();

    /** Verses 2 and 5 were made favourites earlier; the app loads them at its start. */
    private static HomeActivity favouritesTwoAndFive() {
        // Both favourites are written to the user database before home is built, so they are
        // loaded at start.
        TestApp.languagesChosen();
        ListScreen.userDb().toggleFavourite("1", 2, true);
        ListScreen.userDb().toggleFavourite("1", 5, true);
        return ListScreen.home();
    }

    @Test
    public void favouriteOpensAndIsRemovedWithUndo() {
        // Two favourites give four adapter items, and the item at position 3 opens sequence 5.
        assertEquals(4, favourites.adapter.getItemCount());
        ListScreen.row(favourites.rvFavourites, 3).performClick();
        ReaderBundleData opened = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(5, opened.getSequenceNo());
        assertEquals("FV", opened.getReference());
        assertEquals("favourites", opened.getExpandableItemData().getTitle());

        // ListScreen.later() runs between steps so the previous screen work is done before the
        // next click.
        ListScreen.later();
        ListScreen.row(favourites.rvFavourites, 1).findViewById(R.id.tv_section_favourite).performClick();
        // Removing one favourite drops the adapter from 4 to 2 items. The adapter count and the
        // table are awaited rather than checked at once.
        TestApp.await(() -> favourites.adapter.getItemCount() == 2);
        assertFalse(data.isFavorite(2));
        TestApp.await(() -> ListScreen.count("userVerseData", "isFavourite = 1") == 1);

        ListScreen.later();
        // Undo from the snackbar brings back both items, the in-memory flag and the table row.
        home.findViewById(R.id.snackbar_action).performClick();
        TestApp.await(() -> favourites.adapter.getItemCount() == 4);
        assertTrue(data.isFavorite(2));
        TestApp.await(() -> ListScreen.count("userVerseData", "isFavourite = 1") == 2);
    }

    @Test
    public void clearAllIsRestoredByUndo() {
        // Unlike single removal, clear all is asserted directly without waiting. The button is
        // hidden once the list is empty.
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.tv_favorite_option_three).performClick();
        assertEquals(0, favourites.adapter.getItemCount());
        assertEquals(View.GONE, list.tvFab.getVisibility());
        assertEquals("You have no favourites yet.", favourites.tvEmptyMessage.getText().toString());
        assertEquals(0, ListScreen.count("userVerseData", "isFavourite = 1"));

        ListScreen.later();
        home.findViewById(R.id.snackbar_action).performClick();
        assertEquals(4, favourites.adapter.getItemCount());
        assertTrue(data.isFavorite(2) && data.isFavorite(5));
        assertEquals(2, ListScreen.count("userVerseData", "isFavourite = 1"));
    }

    @Test
    public void menuPlaysAndDownloadsAllFavourites() {
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.tv_favorite_option_two).performClick();
        ReaderBundleData played = ListScreen.bundle(ListScreen.startedReader(home));
        assertEquals(2, played.getSequenceNo());
        // Play all opens the reader at the first favourite, sequence 2, with a playlist holding
        // both verses.
        assertEquals(3, played.getPlayList().getPlayMode());
        assertEquals(2, played.getPlayList().getSongs().size());

        // Storage permissions are granted before the download option is picked, and the test then
        // expects the downloader service to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        list.tvFab.performClick();
        ListScreen.popup(home, R.id.tv_favorite_option_one).performClick();
        TestApp.await(() -> shadowOf(home).peekNextStartedService() != null);
        assertEquals(DownloaderService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        List<DownloadQueueModel> queued = General.getInstance().getAppComponent().provideDownloadQueueManager().getDownloadsInQueue();
        assertEquals(2, queued.size());
        // The queue holds one entry per favourite, typed "favourites".
        assertEquals("favourites", queued.get(0).getTypeOfData());
    }
}
