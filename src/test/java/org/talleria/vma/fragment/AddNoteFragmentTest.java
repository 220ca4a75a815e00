/*
 * Tests the note editor opened from the reader toolbar. It covers text reported back from the
 * editor page, formatting buttons turned into JavaScript calls, and saving into userNotes,
 * including a reopen and a theme change while the note is open. The static helpers from
 * ReaderActivityTest open verse screens, click views, wait and query the user database. openNote
 * fires the page-finished callback itself, so every test opens the note through it.
 */
package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talleria.vma.activity.ReaderActivityTest.click;
import static org.talleria.vma.activity.ReaderActivityTest.later;
import static org.talleria.vma.activity.ReaderActivityTest.openFromSections;
import static org.talleria.vma.activity.ReaderActivityTest.userDb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.ReaderActivity;

@RunWith(RobolectricTestRunner.class)
public class AddNoteFragmentTest {

    /**
     * This is the URL handed to onPageFinished to report that the editor page has loaded.
     */
    private static final String EDITOR = "file:///android_asset/editor.html";

    private static AddNoteFragment openNote(ReaderActivity reader) {
        click(reader.findViewById(R.id.ll_toolbar_option_two));
        AddNoteFragment note = (AddNoteFragment) reader.getSupportFragmentManager().findFragmentById(R.id.frame_reader);
        // Under Robolectric the WebView loads no page, so the finish callback is called by hand.
        // The placeholder script checked right after opening follows this call.
        shadowOf(note.richEditor).getWebViewClient().onPageFinished(note.richEditor, EDITOR);
        later(200);
        return note;
    }

    @Test
    public void writesFormatsAndKeepsTheVersesNote() {
        // The note belongs to sequence number 2, as the userNotes queries below show.
        ReaderActivity reader = openFromSections(2, 1);
        AddNoteFragment note = openNote(reader);
        assertEquals("javascript:RE.setPlaceholder('Write your note here');", shadowOf(note.richEditor).getLastEvaluatedJavascript());

        // What the user types comes back from the editor page.
        shadowOf(note.richEditor).getWebViewClient().shouldOverrideUrlLoading(note.richEditor, "re-callback://%3Cp%3EServe%20first%3C%2Fp%3E");
        click(reader.ivBold);
        later(200);
        assertEquals("javascript:RE.setBold();", shadowOf(note.richEditor).getLastEvaluatedJavascript());
        click(reader.ivTextColor);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The expected script below shows that picker item 5 gives the colour #FF0000.
        shadowOf(picker).clickOnItem(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(200);
        assertEquals("javascript:RE.setTextColor('#FF0000');", shadowOf(note.richEditor).getLastEvaluatedJavascript());
        click(reader.ivDone);
        // The query joins text, content type and deleted flag with '|'. The saved row is HTML with
        // deleted 0.
        assertEquals("<p>Serve first</p>|HTML|0", userDb("SELECT text||'|'||contentType||'|'||deleted FROM userNotes WHERE vSeqNo = 2"));

        // Closing and opening the note again brings the saved text back into the editor.
        reader.onBackPressed();
        // TestApp.idle() lets the back press finish before the note is opened again.
        TestApp.idle();
        note = openNote(reader);
        // The saved HTML goes back into the editor URL-encoded, with spaces as '+' rather than the
        // %20 the callback used. The full script is the failure message.
        assertTrue(shadowOf(note.richEditor).getLastEvaluatedJavascript(),
                shadowOf(note.richEditor).getLastEvaluatedJavascript().startsWith("javascript:RE.setHtml('%3Cp%3EServe+first%3C%2Fp%3E');"));
        // Saving after reopening updates the one row rather than adding a second.
        assertEquals("1", userDb("SELECT COUNT(*) FROM userNotes"));
    }

    @Test
    public void aThemeChosenInTheSettingsLeftOpenKeepsTheEditsOfTheNote() {
        ReaderActivity reader = openFromSections(2, 1);
        // An older note is stored before option four is clicked, and before the note opens.
        ListScreen.userDb().addOrUpdateNoteForVerse(2, "1", 0, "<p>Serve</p>", "HTML");
        click(reader.findViewById(R.id.ll_toolbar_option_four));
        AddNoteFragment note = openNote(reader);
        shadowOf(note.richEditor).getWebViewClient().shouldOverrideUrlLoading(note.richEditor, "re-callback://%3Cp%3EServe%20first%3C%2Fp%3E");

        RecyclerView themes = reader.findViewById(R.id.rv_theme);
        // Choosing the theme at position 2 while the note is open must not bring back the stored
        // "<p>Serve</p>" over the typed edit, as the final query checks.
        click(themes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_theme));
        click(reader.ivDone);
        assertEquals("<p>Serve first</p>", userDb("SELECT text FROM userNotes WHERE vSeqNo = 2"));
    }
}
