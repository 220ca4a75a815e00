package org.talleria.vma.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.talleria.vma.fragment.NotesFragmentTest.laidOut;
import static org.talleria.vma.fragment.NotesFragmentTest.latestPopup;
import static org.talleria.vma.fragment.NotesFragmentTest.openDrawerItem;
import static org.talleria.vma.fragment.NotesFragmentTest.text;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.library.keys.DrawerItem;
import com.library.util.common.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.activity.EditNotesActivity;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.model.notes.NoteBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reader.SearchBundleData;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private HomeActivity home;
    private SearchFragment search;

    @Test
    public void searchesTextTitlesAndNotesAndOpensWhatIsTapped() {
        start();
        NotesFragmentTest.userDatabase().addOrUpdateNoteForVerse(5, CommonUtils.getDeviceId(), 0, "Water&nbsp;the seedling", "HTML");

        // Text (the default) in English, which has no match options: three verses; the tapped one
        // opens in the reader with the word highlighted.
        assertEquals(View.GONE, search.getView().findViewById(R.id.ll_option).getVisibility());
        View results = search("water", "3 matches in 3 verses (Text)");
        laidOut(results.findViewById(R.id.recycler_search_text)).getChildAt(0).performClick();
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView verse = reader.findViewById(R.id.tv_justify_verse);
        TestApp.await(() -> shadowOf(verse).getWebViewClient() != null && shadowOf(verse).getLastLoadedUrl() != null);
        shadowOf(verse).getWebViewClient().onPageFinished(verse, shadowOf(verse).getLastLoadedUrl());
        assertTrue(shadowOf(verse).getLastLoadedUrl().contains("over the </span><span class = \" hi \" onclick=\"fetchMeaning(89,\\'\\')\">water</span>"));

        // Titles: the tapped title opens the reader with the search to highlight.
        pick(R.id.tv_search_in_option, 0);
        results = search("rest", "1 match in 1 verse (Titles)");
        assertEquals(1, search.getChildFragmentManager().getFragments().size());
        laidOut(results.findViewById(R.id.recycler_search_title)).getChildAt(0).performClick();
        ReaderBundleData opened = shadowOf(home).getNextStartedActivity().getParcelableExtra("reader_bundle_data");
        SearchBundleData highlight = opened.getSearchBundleData();
        assertEquals(6, opened.getSequenceNo());
        assertEquals("rest", highlight.getQuery());
        assertEquals(2, highlight.getOffset());

        // Gujarati offers three match options, listed here whole word first: each row keeps its
        // own example and tick. Any part (the default) finds the word inside a longer one;
        // choosing whole word searches again and leaves that verse out.
        try (SQLiteDatabase content = SQLiteDatabase.openDatabase(home.getDatabasePath("contentdb_v.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            content.execSQL("UPDATE languages SET showSearchOptions = 'search_options_whole_word,search_options_any,search_options_whole_letter' WHERE langID = 1");
        }
        pick(R.id.tv_search_selected_lang, 0);
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.ll_option).getVisibility());
        pick(R.id.tv_search_in_option, 1);
        results = search("પાણી", "3 matches in 3 verses (Text)");
        assertEquals(" આરામ કરો. યોગ્ય સમયે આપેલો પાણીનો નાનો પ્યાલો મોડા આપેલા મોટા",
                text(laidOut(results.findViewById(R.id.recycler_search_text)).getChildAt(1), R.id.tv_search_description));
        TestApp.idle();
        search.getView().findViewById(R.id.tv_search_selected_type).performClick();
        View options = latestPopup(home).getContentView();
        assertEquals(View.VISIBLE, options.findViewById(R.id.ll_search_option_three).getVisibility());
        assertEquals(R.id.ll_search_option_two, ((ViewGroup) options).getChildAt(0).getId());
        assertEquals("Any part of a word", text(options, R.id.tv_search_text));
        assertEquals(View.VISIBLE, options.findViewById(R.id.tv_search_text_checked).getVisibility());
        options.findViewById(R.id.ll_search_option_two).performClick();
        assertEquals("Whole word", text(search.getView(), R.id.tv_search_selected_type));
        shows("2 matches in 2 verses (Text)");

        // My notes: the note's text without its markup; a tap opens it in the editor.
        pick(R.id.tv_search_in_option, 2);
        results = search("the", "1 match in 1 verse (My notes)");
        View note = laidOut(results.findViewById(R.id.recycler_search_notes)).getChildAt(0);
        assertEquals("Water the seedling", text(note, R.id.tv_search_result_title));
        note.findViewById(R.id.card_search_result).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditNotesActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(5, ((NoteBundleData) edit.getParcelableExtra("note_bundle_data")).getSecond());
    }

    @Test
    public void shortEmptyAndUnmatchedQueriesShowTheirMessages() {
        start();
        // A lone vowel sign is too short; an empty query clears the results.
        search("\u0abe", "Type at least two letters.");
        search("", "Type a word to search.");
        pick(R.id.tv_search_in_option, 2);
        View notes = search("nothing", "No results found.");
        assertEquals(View.GONE, notes.findViewById(R.id.recycler_search_notes).getVisibility());
    }

    private void start() {
        home = TestApp.home();
        search = (SearchFragment) openDrawerItem(home, DrawerItem.SEARCH);
    }

    /** Types the query, presses the search key and waits for what the results show (timing out if never). */
    private View search(String query, String shown) {
        EditText field = search.getView().findViewById(R.id.et_search);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shows(shown);
    }

    /** Waits until the result fragment shows the given message or result count. */
    private View shows(String shown) {
        TestApp.await(() -> {
            View results = results();
            return results != null && (shown.equals(text(results, R.id.tv_empty_message)) && results.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE
                    || shown.equals(text(results, R.id.tv_search_result_count)) && results.findViewById(R.id.ll_search_result_header).getVisibility() == View.VISIBLE);
        });
        return results();
    }

    private View results() {
        Fragment child = search.getChildFragmentManager().findFragmentById(R.id.frame_search_container);
        return child == null ? null : child.getView();
    }

    /** Opens one of the search screen's pickers (after the previous click's debounce has run) and taps the row at the given position. */
    private void pick(int picker, int row) {
        TestApp.idle();
        search.getView().findViewById(picker).performClick();
        View menu = latestPopup(home).getContentView();
        RecyclerView rows = menu.findViewById(picker == R.id.tv_search_in_option ? R.id.recycler_search_in_options : R.id.recycler_search_language);
        laidOut(rows).findViewHolderForAdapterPosition(row).itemView.performClick();
        TestApp.idle();
    }
}
