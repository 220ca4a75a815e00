/*
 * Drives the note editor for NoteBundleData(1, 3), titled Morning 3, through the keyboard's
 * toolbar swap, bold, background colour and saving. Robolectric's WebView loads no page, so the
 * test fires the editor's page-finished and content callbacks itself and reads the JavaScript the
 * editor sent from the WebView's shadow.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.fragment.NotesFragmentTest;
import org.talleria.vma.model.notes.NoteBundleData;

@RunWith(RobolectricTestRunner.class)
public class EditNotesActivityTest {

    @Test
    public void formatsAndColoursWhileTheKeyboardIsOpenAndSavesANewNote() {
        TestApp.languagesChosen();
        EditNotesActivity editor = Robolectric.buildActivity(EditNotesActivity.class,
                EditNotesActivity.createIntent(RuntimeEnvironment.getApplication(), new NoteBundleData(1, 3))).setup().get();
        assertEquals("Morning 3", ((TextView) editor.findViewById(R.id.tv_tool_bar_title)).getText().toString());
        RichEditor richEditor = editor.findViewById(R.id.rich_editor);
        // The WebViewClient is taken from the shadow so the test can call the page callbacks the
        // editor set.
        WebViewClient page = shadowOf(richEditor).getWebViewClient();
        page.onPageFinished(richEditor, "file:///android_asset/editor.html");

        // The keyboard opening (the window's visible frame shrinks) swaps the toolbar for the
        // formatting bar; its closing swaps them back.
        View window = editor.getWindow().getDecorView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int fullHeight = window.getHeight();
        // Halving the display height and dispatching a global layout is how the test makes the
        // editor see the keyboard open.
        display.setHeight(fullHeight / 2);
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_rich_editor_options).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_toolbar_items).getVisibility());

        editor.findViewById(R.id.iv_bold).performClick();
        // Each formatting tap is checked through the last JavaScript the editor evaluated.
        assertEquals("javascript:RE.setBold();", shadowOf(richEditor).getLastEvaluatedJavascript());
        editor.findViewById(R.id.iv_text_background_color).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 5 of the colour picker is chosen and confirmed; the next check pins the colour
        // string it sends.
        picker.getListView().performItemClick(null, 5, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals("javascript:RE.setTextBackgroundColor('#FF0000');", shadowOf(richEditor).getLastEvaluatedJavascript());

        // What is typed comes back from the page; done saves it as the verse's note.
        page.shouldOverrideUrlLoading(richEditor, "re-callback://" + Uri.encode("<b>Speak</b> gently"));
        // The content callback above carries the HTML URI-encoded; done stores it decoded, as the
        // note read back for verse 3 shows.
        editor.findViewById(R.id.iv_done).performClick();
        assertEquals("<b>Speak</b> gently", NotesFragmentTest.userDatabase().getNoteByVerse(3).text);
        // Restoring the full height and laying out again closes the keyboard, bringing the toolbar
        // back.
        display.setHeight(fullHeight);
        window.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_toolbar_items).getVisibility());
    }
}
