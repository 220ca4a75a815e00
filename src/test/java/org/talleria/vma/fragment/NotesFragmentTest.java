/*
 * Exercises the My Notes screen end to end. A note saved for verse 5 is listed under its section
 * header, then opened in EditNotesActivity. It is changed through the rich editor's callback URL,
 * saved and returned, and finally deleted through the toolbar menu's select-and-confirm flow. The
 * static helpers are shared with other tests. They find the current user's database, open a drawer
 * entry, return the latest popup, force a RecyclerView layout and read a TextView's text.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.library.keys.DrawerItem;
import com.library.util.common.CommonUtils;

import java.time.Duration;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.EditNotesActivity;
import org.talleria.vma.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class NotesFragmentTest {

    @Test
    public void listsNotesBySectionEditsThemAndDeletesTheLast() {
        HomeActivity home = TestApp.home();
        UserDatabaseHelper userDb = userDatabase();
        userDb.addOrUpdateNoteForVerse(5, CommonUtils.getDeviceId(), 0, "Water the seedling", "HTML");
        NotesFragment notes = (NotesFragment) openDrawerItem(home, DrawerItem.MY_NOTES);
        // Notes load asynchronously, so the test waits for the list to fill before reading rows.
        TestApp.await(() -> !notes.items.isEmpty());
        // Rows exist only after a layout pass. Row 0 is the section header and row 1 the note.
        RecyclerView list = laidOut(notes.getView().findViewById(R.id.rv_notes));
        assertEquals("The Garden Talks", text(list.getChildAt(0), R.id.tv_header_title));
        assertEquals("G-1 On Work", text(list.getChildAt(1), R.id.tv_note_title));
        assertEquals("Water the seedling", text(list.getChildAt(1), R.id.tv_note_desc));

        // The note opens in the editor on its verse (verse 5, not section 2), is changed and saved.
        list.getChildAt(1).performClick();
        // Tapping the note starts the editor for a result. The test builds that activity itself
        // from the recorded intent, because Robolectric does not launch it.
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        EditNotesActivity editor = Robolectric.buildActivity(EditNotesActivity.class, edit.intent).setup().get();
        assertEquals("Garden 1", text(editor.getWindow().getDecorView(), R.id.tv_tool_bar_title));
        RichEditor richEditor = editor.findViewById(R.id.rich_editor);
        shadowOf(richEditor).getWebViewClient().shouldOverrideUrlLoading(richEditor, "re-callback://" + Uri.encode("Water and wait"));
        // Done saves the note and the navigation button finishes the editor. Its result intent is
        // then handed back to home by hand.
        editor.findViewById(R.id.iv_done).performClick();
        editor.findViewById(R.id.iv_navigation_menu).performClick();
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The result makes the notes reload, so the test waits again and lays the list out anew
        // before reading the changed text.
        TestApp.await(() -> !notes.items.isEmpty());
        laidOut(list);
        assertEquals("Water and wait", text(list.getChildAt(1), R.id.tv_note_desc));

        // Delete from the toolbar menu: pick delete, tick the note, confirm.
        home.findViewById(R.id.iv_menu).performClick();
        // The menu is a PopupWindow; for notes it hides sharing and offers deletion.
        View menu = latestPopup(home).getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_share_note).getVisibility());
        assertEquals("Delete notes", text(menu, R.id.tv_delete_note));
        menu.findViewById(R.id.tv_delete_note).performClick();
        // In delete mode, row 1 has a checkbox; ticking it selects the only note, and the second
        // menu tap opens the confirmation dialog.
        laidOut(list).getChildAt(1).findViewById(R.id.cb_note).performClick();
        TestApp.idle();
        home.findViewById(R.id.iv_menu).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(() -> notes.items.isEmpty());
        // The note row must be gone from the database, not only from the list, and the empty view
        // must be visible.
        assertNull(userDb.getNoteByVerse(5));
        assertEquals(View.VISIBLE, notes.getView().findViewById(R.id.ll_notes_empty_view).getVisibility());
    }

    /**
     * Reads current_user_id from the preferences and asks the helper cache for the database keyed
     * by that id as a string.
     */
    public static UserDatabaseHelper userDatabase() {
        General app = General.getInstance();
        int user = app.getAppComponent().providePrefs().getInteger("current_user_id");
        return (UserDatabaseHelper) app.getAppComponent().providerDatabaseHelperCache().getDatabaseHelper(String.valueOf(user));
    }

    /** Taps the drawer entry and lets the screen change that follows the drawer's closing run. */
    static Object openDrawerItem(HomeActivity home, DrawerItem item) {
        ListView drawer = home.findViewById(R.id.list_navigation_items_new);
        // Every entry equal to item.value() is clicked, not only the first one.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (item.value().equals(drawer.getItemAtPosition(i))) {
                drawer.performItemClick(null, i, i);
            }
        }
        // Advancing the looper 250 ms lets the delayed swap run before the container is read. If
        // no entry matched, the fragment already in the container is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
    }

    static PopupWindow latestPopup(Activity activity) {
        // The popup is read from the application's shadow, which tracks the most recent
        // PopupWindow shown.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1080 by 1920 layout gives the list
        // a screen-sized frame so it binds visible rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static String text(View parent, int id) {
        // Throws if the view has no such id or it is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
