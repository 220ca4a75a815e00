/*
 * Tests the verse reader screen and provides public static helpers that open and drive it. Opening
 * builds the intent with ReaderActivity.createIntent from a ReaderBundleData, then waits until the
 * verse WebView has loaded the reader template. page() then fires the template's onPageFinished,
 * which makes the reader load its settings script; tests read that script back as the last loaded
 * URL. The click, touch and delay helpers advance the main looper so the reader's posted steps
 * run. Tests that change static reader fields put them back in finally blocks.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.ui.language.KeyValue;
import com.library.util.common.AppConstants;
import com.library.util.settings.AppSettingManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.fragment.ReaderFragment;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reader.SearchBundleData;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    /**
     * The asset the verse WebView loads first; once it is the last loaded URL, the helpers treat
     * the reader as ready.
     */
    private static final String TEMPLATE = "file:///android_asset/ReaderTemplate.html";

    /** Home, then the reader at verse vSeqNo of section sSeqNo, with the bundle the Sections list builds. */
    public static ReaderActivity openFromSections(int vSeqNo, int sSeqNo) {
        // TestApp.home runs before the bundle is built, because the verse id maps below come from
        // the app data manager.
        TestApp.home();
        ReaderBundleData bundle = new ReaderBundleData();
        // The sections reference, header id and item title mark the reader as opened from the
        // Sections list. The bookmark test later finds tabName sections in the saved viewedFrom.
        bundle.setReference(AppConstants.getAccessedFrom("sections"));
        bundle.setSequenceNo(vSeqNo);
        bundle.setHeaderItemId(sSeqNo);
        ExpandableItemBundleData item = new ExpandableItemBundleData();
        item.setTitle("sections");
        bundle.setExpandableItemData(item);
        // toBlocking().first() waits for the observable's first emission, so the maps are already
        // in the bundle when the intent is made.
        bundle.setVerseIdMaps(General.getInstance().getAppComponent().provideAppDataManager()
                .getVerseIdMaps("sections", sSeqNo).toBlocking().first());
        return open(bundle);
    }

    public static ReaderActivity open(ReaderBundleData bundle) {
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class,
                ReaderActivity.createIntent(RuntimeEnvironment.getApplication(), bundle)).setup().get();
        // The helper returns only after the template has been loaded, so callers never see the
        // reader before that point.
        TestApp.await(() -> TEMPLATE.equals(shadowOf(verseView(reader)).getLastLoadedUrl()));
        return reader;
    }

    public static WebView verseView(ReaderActivity reader) {
        return reader.findViewById(R.id.tv_justify_verse);
    }

    public static ReaderFragment readerFragment(ReaderActivity reader) {
        // The ReaderFragment held in frame_reader; tests use it for its svRoot view and its verse
        // navigation methods.
        return (ReaderFragment) reader.getSupportFragmentManager().findFragmentById(R.id.frame_reader);
    }

    /** The verse page finishes loading; returns the script the reader then runs in it. */
    public static String page(ReaderActivity reader) {
        WebView web = verseView(reader);
        // Robolectric's WebView runs no pages, so onPageFinished is called by hand. The reader
        // answers by loading a javascript: URL, and that script is what this helper returns.
        TestApp.await(() -> TEMPLATE.equals(shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, TEMPLATE);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The reader ignores taps on the verse within 200 ms (wall clock) of the last one or of opening. */
    public static void afterTapGuard() {
        try {
            // Sleeps 250 ms of real time, 50 ms past the 200 ms guard, because looper idling does
            // not move the wall clock.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** A click, then the main looper runs what it posted (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        TestApp.idle();
    }

    /** Runs the main looper on through the given delay, the reader's posted steps included. */
    public static void later(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due within
        // the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(Activity activity, int id) {
        // The search starts from the window's decor view, so views anywhere in the window are
        // found and not only those in the content frame.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** First column of the first row of a query on the user database, or null. */
    public static String userDb(String sql) {
        // The user database is the file 0.db in the app's database directory. It is opened
        // read-only so the query cannot change what the reader wrote.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("0.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            // Only the first column of the first row is read; an empty result gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * Sends a three-event horizontal gesture at y 300, 20 ms apart. For example, 600 to 100 passes
     * through 350 and moves to the next verse, while 100 to 600 moves back.
     */
    private static void fling(ReaderActivity reader, float fromX, float toX) {
        View view = readerFragment(reader).svRoot;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
        // Idling here lets the verse change the gesture posts happen before the caller asserts.
        TestApp.idle();
    }

    /**
     * Returns the AppContentDisplayDialog whose view exists and whose first content line equals
     * text, or null, so TestApp.await can poll it until it appears.
     */
    private static AppContentDisplayDialog helpShowing(ReaderActivity reader, String text) {
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppContentDisplayDialog && fragment.getView() != null) {
                LinearLayout texts = fragment.getView().findViewById(R.id.ll_content_items);
                if (text.equals(((TextView) texts.getChildAt(0)).getText().toString())) {
                    return (AppContentDisplayDialog) fragment;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheVerseWithItsStripDailyTargetAndToolbar() {
        ReaderActivity reader = openFromSections(1, 1);

        assertEquals("Morning 1", reader.tvToolBarTitle.getText().toString());
        assertEquals("Sections", text(reader, R.id.tv_previous));
        // No verse has been read yet, so the strip still needs all 3 of the daily target of 3.
        assertEquals("3  more to reach the daily target of 3", text(reader, R.id.tv_total_read_verses));
        // The five labels are checked in on-screen order, with Info between Notes and Audio.
        int[] labels = {R.id.tv_toolbar_option_one, R.id.tv_toolbar_option_two, R.id.tv_info,
                R.id.tv_toolbar_option_three, R.id.tv_toolbar_option_four};
        String[] expected = {"Quiz", "Notes", "Info", "Audio", "Settings"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(expected[i], text(reader, labels[i]));
        }
        // The script opens with the title paragraph, marks the tapped phrase with a fetchMeaning
        // span, and ends with the read count. It then passes the default line spacing 150.0%, size
        // 16.0px and font muktavaani.ttf.
        String script = page(reader);
        assertTrue(script, script.startsWith("javascript:changeSettings('<p id=\"vachtitle\" class=\"titleVach\" >On Patience</p>"));
        assertTrue(script, script.contains("<span class = \" c  b \" onclick=\"fetchMeaning(2,\\'\\')\">patient heart</span>"));
        assertTrue(script, script.contains("<p id=\"readCount\">Read 0 time </p>', '150.0%','16.0px','muktavaani.ttf'"));

        // The page reports it is laid out; the buttons under the verse come up.
        ReaderFragment.WebViewJavaScriptInterface js = (ReaderFragment.WebViewJavaScriptInterface)
                shadowOf(verseView(reader)).getJavascriptInterface("wordClick");
        // Called directly because no page script runs here. The 300 ms of looper time lets the
        // reader's delayed step show the bottom buttons.
        js.webViewDataLoaded(0, 1);
        later(300);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_parent_button_bottom).getVisibility());

        // A double tap on the verse goes full screen: the short strip replaces the long one.
        View verse = readerFragment(reader).svRoot;
        // Waiting out the guard that started when the reader opened keeps the first tap below from
        // being ignored.
        afterTapGuard();
        long t = SystemClock.uptimeMillis();
        // Each row is an offset from t and an action: two taps, each up 50 ms after its down, with
        // the second down 150 ms after the first, so the last up is at t+200.
        int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}};
        for (int[] tap : taps) {
            verse.dispatchTouchEvent(MotionEvent.obtain(t + tap[0], t + tap[0], tap[1], 200, 300, 0));
        }
        // 400 ms of looper time lets the double-tap handling and the switch to full screen run.
        later(400);
        assertEquals(View.VISIBLE, reader.llContentStripFullScreen.getVisibility());
        assertEquals(View.GONE, reader.llContentStrip.getVisibility());
        assertEquals("M-1", text(reader, R.id.tv_short_name_full_screen));
    }

    @Test
    public void aVerseWithoutTextInTheContentLanguageShowsTheEmptyView() {
        TestApp.home();
        ReaderBundleData bundle = new ReaderBundleData();
        // This bundle has no reference and no verse id maps, only sequence 10 under header 3.
        bundle.setSequenceNo(10);
        bundle.setHeaderItemId(3);
        ExpandableItemBundleData item = new ExpandableItemBundleData();
        item.setTitle("sections");
        bundle.setExpandableItemData(item);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class,
                ReaderActivity.createIntent(RuntimeEnvironment.getApplication(), bundle)).setup().get();
        // Built directly instead of through open(), and only idled; it does not wait for the
        // template.
        TestApp.idle();

        // Verse 10 has no English text: the reader loads it in language 1, Gujarati, and flags it,
        // keeping the English name for the title.
        assertEquals(1, reader.getCurrentVerse().langID);
        assertEquals("સાંજ ૩", reader.getCurrentVerse().vsName);
        assertTrue(reader.getCurrentVerse().isNotAvailableForCurrentLang());
        assertEquals("Evening 3", reader.tvToolBarTitle.getText().toString());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_empty_view).getVisibility());
        assertEquals("This verse is not available in the chosen language.", text(reader, R.id.tv_empty_message));
    }

    @Test
    public void swipesAcrossSectionsAndStopsAtTheFirstAndLastVerse() {
        // Verse 4 is the last one in section 1 here, so a forward fling crosses into section 2 at
        // its first verse, and a backward fling returns.
        ReaderActivity reader = openFromSections(4, 1);

        fling(reader, 600, 100);
        assertEquals("Garden 1", reader.tvToolBarTitle.getText().toString());
        assertEquals(2, reader.getBundleData().getHeaderItemId());
        fling(reader, 100, 600);
        assertEquals("Morning 4", reader.tvToolBarTitle.getText().toString());

        ReaderFragment fragment = readerFragment(reader);
        // Four steps back from Morning 4 pass 3 and 2 and reach 1. The fourth step finds no
        // earlier verse, so the title stays at Morning 1.
        for (int i = 0; i < 4; i++) {
            fragment.goToPreviousVerse();
        }
        assertEquals("Morning 1", reader.tvToolBarTitle.getText().toString());
        // With automatic advance on, marking a verse read moves on to the next one.
        General.getInstance().getAppComponent().provideAppSettingManager().setValueInAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead, true);
        page(reader);
        click(reader.findViewById(R.id.ll_parent_mark_as_read));
        // 600 ms of looper time covers the reader's delayed advance after marking the verse read.
        later(600);
        assertEquals("Morning 2", reader.tvToolBarTitle.getText().toString());
        // Ten steps forward from Morning 2 stop at sequence 9, Evening 2, so the later steps leave
        // it there.
        for (int i = 0; i < 10; i++) {
            fragment.goToNextVerse();
        }
        assertEquals("Evening 2", reader.tvToolBarTitle.getText().toString());
        assertEquals(9, reader.getBundleData().getSequenceNo());

        // The player's previous and next move between verses with audio and stop at the last one.
        reader.onSwitchLast(null);
        assertEquals("Evening 1", reader.tvToolBarTitle.getText().toString());
        reader.onSwitchNext(null);
        reader.onSwitchNext(null);
        assertEquals("Evening 2", reader.tvToolBarTitle.getText().toString());
    }

    @Test
    public void bookmarksTheVerse() {
        // Verse 3 of section 1 is bookmarked. Its row and viewedFrom JSON are read straight from
        // the user database.
        ReaderActivity reader = openFromSections(3, 1);
        assertEquals(View.VISIBLE, reader.ivBookmark.getVisibility());

        click(reader.ivBookmark);

        assertTrue(reader.ivBookmark.isSelected());
        assertEquals("3", userDb("SELECT vSeqNo FROM bookmarks WHERE bookmarkID = 1"));
        assertEquals("{\"ID\":\"1\",\"tabName\":\"sections\",\"deviceID\":\"1\"}", userDb("SELECT viewedFrom FROM bookmarks"));

        // Home's bookmark button opens the reader there again.
        HomeActivity home = TestApp.home();
        click(home.findViewById(R.id.tv_navigation_bookmark));
        // The bookmark button's intent is awaited before it is read, so the test does not take it
        // before it has been started.
        TestApp.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        ReaderBundleData bundle = shadowOf(home).getNextStartedActivity().getParcelableExtra("reader_bundle_data");
        // The bundle carries reference BK, yet the reopened reader must still label its back link
        // Sections and show the verse as bookmarked.
        assertEquals("BK", bundle.getReference());
        ReaderActivity again = open(bundle);
        assertEquals("Morning 3", again.tvToolBarTitle.getText().toString());
        assertEquals("Sections", text(again, R.id.tv_previous));
        assertTrue(again.ivBookmark.isSelected());
    }

    @Test
    public void explainsATappedPhraseAndRendersOnlyTheChosenTypes() {
        ReaderActivity reader = openFromSections(1, 1);
        page(reader);
        ReaderFragment.WebViewJavaScriptInterface js = (ReaderFragment.WebViewJavaScriptInterface)
                shadowOf(verseView(reader)).getJavascriptInterface("wordClick");

        // Without this wait the reader would ignore the phrase tap that follows, since it comes
        // too soon after opening.
        afterTapGuard();
        js.webViewStringClickCallback("2");
        WebView explanations = reader.findViewById(R.id.rv_explanations);
        // Each poll advances the looper 300 ms, so delayed steps keep running until the
        // explanation template has been loaded.
        TestApp.await(() -> {
            later(300);
            return "file:///android_asset/ExplanationTemplate.html".equals(shadowOf(explanations).getLastLoadedUrl());
        });
        // As with the verse page, onPageFinished is fired by hand. The script it produces numbers
        // the phrase's explanations 1 of 2 and 2 of 2.
        shadowOf(explanations).getWebViewClient().onPageFinished(explanations, "file:///android_asset/ExplanationTemplate.html");
        String script = shadowOf(explanations).getLastLoadedUrl();
        assertTrue(script, script.contains("1 of 2: patient heart</span>"));
        assertTrue(script, script.contains("<p>A heart that can wait without complaint.</p>"));
        assertTrue(script, script.contains("2 of 2: A patient heart is like a still lake</span>"));
        later(400);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_parent_sheet).getVisibility());
        click(reader.findViewById(R.id.btn_explanation_close));
        later(400);

        // Quick settings, explanation types: Analogies ("a", the line under the first clause) is dropped.
        click(reader.findViewById(R.id.ll_toolbar_option_four));
        click(reader.findViewById(R.id.ll_explanations_list));
        later(400);
        RecyclerView types = reader.findViewById(R.id.rv_explanations_types);
        // Toggling the item at adapter position 4 removes key a from the stored types, leaving e,
        // p, l and o in that order.
        click(types.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_parent_explanation_type));
        // The finally block sets the static allExplanationsSelected back to true, because a static
        // field keeps its value for later tests in the same process.
        try {
            StringBuilder kept = new StringBuilder();
            for (KeyValue type : General.getInstance().getAppComponent().providePrefs()
                    .getKeyValArray(reader, "explanationTypesArray", "explanationType")) {
                kept.append(type.getKey()).append(' ');
            }
            assertEquals("e p l o ", kept.toString());
            // After reloading, the phrase span keeps class b but no span carries class c any more.
            script = page(reader);
            assertTrue(script, script.contains("<span class = \" b \" onclick=\"fetchMeaning(2,\\'\\')\">patient heart</span>"));
            assertFalse(script, script.contains(" c "));
        } finally {
            ReaderActivity.allExplanationsSelected = true;
        }
    }

    @Test
    public void searchesInsideTheVerse() {
        ReaderActivity reader = openFromSections(1, 1);

        // Opening search replaces the toolbar title with the search row. Typing shows the match
        // count at once, without idling.
        click(reader.ivNavigationSearch);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll_parent_search).getVisibility());
        assertEquals(View.GONE, reader.tvToolBarTitle.getVisibility());
        reader.etSearch.setText("lake");
        assertEquals(View.VISIBLE, reader.tvSearchResultCount.getVisibility());

        // Clearing hides the search row and the count and brings back the title.
        click(reader.findViewById(R.id.tv_clear_search));
        assertEquals(View.GONE, reader.findViewById(R.id.ll_parent_search).getVisibility());
        assertEquals(View.VISIBLE, reader.tvToolBarTitle.getVisibility());
        assertEquals(View.GONE, reader.tvSearchResultCount.getVisibility());
    }

    @Test
    public void aGlobalSearchResultOpensWithItsMatchesHighlighted() {
        TestApp.home();
        // Builds a bundle like a global search result at sequence 1, with query lake, offset 2 and
        // limit 2.
        ReaderBundleData bundle = new ReaderBundleData();
        bundle.setSequenceNo(1);
        ExpandableItemBundleData item = new ExpandableItemBundleData();
        item.setTitle("search");
        bundle.setExpandableItemData(item);
        bundle.setReference(AppConstants.getAccessedFrom("search"));
        SearchBundleData search = new SearchBundleData();
        search.setQuery("lake");
        search.setBookSelection("lake");
        search.setOffset(2);
        search.setLimit(2);
        bundle.setSearchBundleData(search);

        // Opened from search, the reader fills in the query, shows the match count and hides the
        // bookmark icon.
        ReaderActivity reader = open(bundle);

        assertEquals("lake", reader.etSearch.getText().toString());
        assertEquals("2 matches", reader.tvSearchResultCount.getText().toString());
        assertEquals(View.GONE, reader.ivBookmark.getVisibility());
        String script = page(reader);
        // Both matched words, ids 32 and 104, carry class hi; the first one also keeps class c.
        assertTrue(script, script.contains("<span class = \" c  hi \" onclick=\"fetchMeaning(32,\\'\\')\">lake</span>"));
        assertTrue(script, script.contains("<span class = \" hi \" onclick=\"fetchMeaning(104,\\'\\')\">lake</span>"));
    }

    @Test
    public void quickSettingsChangeThemeFontSizeFontAndLineSpacing() {
        ReaderActivity reader = openFromSections(1, 1);
        page(reader);
        AppSettingManager settings = General.getInstance().getAppComponent().provideAppSettingManager();

        click(reader.findViewById(R.id.ll_toolbar_option_four));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.slideQuickSettings).getVisibility());
        // The parent of the line-spacing group is the quick settings panel, whose background
        // follows the theme: white at first, then #121212 after the black theme is chosen.
        View panel = (View) reader.rgLineSpacing.getParent();
        assertEquals(Color.WHITE, ((ColorDrawable) panel.getBackground()).getColor());
        RecyclerView themes = reader.findViewById(R.id.rv_theme);
        // Position 2 of the theme list saves theme_black and reloads the verse script with the new
        // text and background colours.
        click(themes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_theme));
        assertEquals("theme_black", settings.getValueFromAppSettings(PreferenceKey.currentTheme));
        assertTrue(shadowOf(verseView(reader)).getLastLoadedUrl().contains("'#E0E0E0','#121212'"));
        assertEquals(Color.parseColor("#121212"), ((ColorDrawable) panel.getBackground()).getColor());

        // Each change is saved to app settings as a string: font size 1.0 after one increase, line
        // spacing 1.8 for the third option, and rasa.ttf for the second font.
        click(reader.ivIncreaseFont);
        assertEquals("1.0", settings.getValueFromAppSettings(PreferenceKey.fontSize));
        click(reader.rbLineSpacingThree);
        assertEquals("1.8", settings.getValueFromAppSettings(PreferenceKey.lineSpacing));
        assertTrue(reader.rbLineSpacingThree.isChecked());
        assertFalse(reader.rbLineSpacingTwo.isChecked());
        click(reader.findViewById(R.id.rb_font_two));
        assertEquals("rasa.ttf", settings.getValueFromAppSettings(PreferenceKey.fontType));

        String script = shadowOf(verseView(reader)).getLastLoadedUrl();
        // The last script carries every change: line spacing 1.8 becomes 180.0%, and the size
        // becomes 17.0px, one step above the default 16.0px.
        assertTrue(script, script.endsWith("', '180.0%','17.0px','rasa.ttf','#E0E0E0','#121212','24.0px', '#80CBC4', '#FFB74D', '#262626')"));
    }

    @Test
    public void readsTheVerseInAnotherLanguageAfterTheTutorial() {
        ReaderActivity reader = openFromSections(1, 1);
        // The language list sits inside quick settings; choosing position 0 sets readerLangId to
        // 1.
        click(reader.findViewById(R.id.ll_toolbar_option_four));
        RecyclerView languages = reader.findViewById(R.id.rv_language);
        // The finally block clears the static readerLangId and langVerse, so neither carries into
        // later tests.
        try {
            click(languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_language));
            assertEquals(1, ReaderActivity.readerLangId);
            // The tutorial (help text 48, in the chosen language) comes first.
            String help = "થોડી વાર આ વાત બીજી ભાષામાં વાંચો.";
            // The tutorial dialog is polled until one shows this help text as its first line.
            TestApp.await(() -> helpShowing(reader, help) != null);
            click(helpShowing(reader, help).getDialog().findViewById(R.id.btn_content_close));

            // Closing the tutorial destroys this reader and marks the reader-language tutorial as
            // viewed. The test then reopens the reader with the bundle from the first reader's
            // intent.
            assertTrue(reader.isDestroyed());
            assertTrue(reader.getTutorialViewed().getReaderLang());
            ReaderActivity again = open(reader.getIntent().getParcelableExtra("reader_bundle_data"));
            assertEquals("સવાર ૧", again.tvToolBarTitle.getText().toString());
            assertTrue(page(again).contains("ધીરજ વિશે"));
        } finally {
            ReaderActivity.readerLangId = -1;
            ReaderActivity.langVerse = null;
        }
    }
}
