/*
 * Hosts the verse reader. It loads a verse from the content database using the sequence number in
 * the ReaderBundleData intent extra, shows it in a ReaderFragment or a search result view, and
 * surrounds it with a five-slot bottom toolbar, five bottom sheets and an audio player fragment.
 * Most display choices depend on currentVerse in the content language and, when the static
 * readerLangId is not -1, on langVerse in a language the reader picked; both language fields are
 * static, so the pick outlives the recreate() that applies it. setupReader runs once from onCreate
 * and must come first, because it loads the verse that the toolbar, sheets and settings views
 * read. Swipes (navigateVerse) and player callbacks (onSwitchNext/onSwitchLast) change the verse
 * by walking a flattened list of verse ids built from the bundle's VerseIdMap list. Explanations
 * load on an io thread, become HTML inside a WebView template and are styled by a JavaScript call
 * once the page finishes loading.
 */
package org.talleria.vma.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.ContentDbHelper;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.state.ReadingState;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Languages;
import com.library.db.table.content.Verses;
import com.library.db.table.mapping.VerseIdMap;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.SelectReadingPlan;
import com.library.keys.ExplanationType;
import com.library.keys.FontFile;
import com.library.keys.PreferenceKey;
import com.library.keys.ReaderToolbarItem;
import com.library.keys.SettingsScreen;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.player.AppConfig;
import com.library.player.PlaybackController;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.language.KeyValue;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomRadioButton;
import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomSwitch;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;
import com.library.ui.widget.CustomView;
import com.library.util.common.CommonUtils;
import com.library.util.settings.ReaderSettings;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.ExplanationsTypesAdapter;
import org.talleria.vma.adapter.NotesHighlightsInReaderAdapter;
import org.talleria.vma.adapter.QuickSettingsLanguageAdapter;
import org.talleria.vma.adapter.QuickSettingsThemeAdapter;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.fragment.ActionFragment;
import org.talleria.vma.fragment.AddNoteFragment;
import org.talleria.vma.fragment.InfoFragment;
import org.talleria.vma.fragment.PlayerFragment;
import org.talleria.vma.fragment.QuizFragment;
import org.talleria.vma.fragment.ReaderFragment;
import org.talleria.vma.listeners.ExplanationsListener;
import org.talleria.vma.listeners.ReaderClickListener;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reader.SearchBundleData;
import org.talleria.vma.model.reader.SelectableItem;
import org.talleria.vma.model.reader.StringPair;
import org.talleria.vma.model.reader.comment.CommentPartsModel;
import org.talleria.vma.model.reader.comment.ReaderPosition;
import org.talleria.vma.service.PlaybackService;
import org.talleria.vma.swipe.BottomSheetBehavior;
import org.talleria.vma.swipe.BottomSheetBuilder;
import org.talleria.vma.utils.FlipLayout;
import org.talleria.vma.utils.JustifiedTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * The Read activity.
 */
public class ReaderActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
    PlaybackController.PlaybackCallback,
    ReaderClickListener {

  /**
   * Verse fetched in the reader-chosen language, set only while readerLangId is not -1. It is
   * static so that, together with readerLangId, it survives the recreate() that follows a language
   * pick; onDestroy clears both unless languageChanged is true.
   */
  public static Verses langVerse;
  /**
   * Static flag for whether every explanation type is ticked. setupExplanations clears it when a
   * configured type is missing from the saved selection, and the explanation type listeners
   * compute it again after each tap.
   */
  public static boolean allExplanationsSelected = true;
  /**
   * Language id that overrides the content language for the open verse, or -1 for none. The quick
   * settings language list sets it; navigateVerse resets it, and so does onDestroy unless a
   * language change is pending.
   */
  public static int readerLangId = -1;
  public ContentDbHelper contentDbHelper;
  /**
   * The verse id map of the header currently shown when reading from history.
   */
  public VerseIdMap cachedHeaderVerseMap;
  /**
   * True from a language pick until the recreate() that follows. It tells onDestroy to keep the
   * static override and the playback service for the new instance, and setupReader sets it back to
   * false.
   */
  public boolean languageChanged;
  /**
   * Tutorial info texts for the language or night mode dialog; each load clears the list and
   * refills it.
   */
  private List<InfoText> pendingInfoTexts;
  /**
   * Sheet built on llParentSheet that holds the explanation and notes views; it is the only sheet
   * built as dismissible.
   */
  private BottomSheetBehavior mainSheetBehavior;
  private BottomSheetBehavior notesSheetBehavior;
  private BottomSheetBehavior explanationsSheetBehavior;
  private BottomSheetBehavior quickSettingsSheetBehavior;
  private BottomSheetBehavior explanationTypesSheetBehavior;
  private List<String> themeNames;
  private QuickSettingsLanguageAdapter languageAdapter;
  private QuickSettingsThemeAdapter themeAdapter;
  private ExplanationsTypesAdapter explanationTypesAdapter;
  /**
   * Verse in the content language, or in the search language for a search result. If it has no
   * text in that language, loadVerses fetches it again with language id 1 and flags it as
   * unavailable, keeping the requested name.
   */
  private Verses currentVerse;
  /**
   * Highlight positions parsed from the active verse's highlightJson by showExplanations and read
   * by mapHighlightTexts to title each explanation.
   */
  private List<ReaderPosition> highlightSpans;
  /**
   * Active verse text with its literal backslash-r-backslash-n sequences turned into line breaks;
   * mapHighlightTexts applies the highlight offsets to this string.
   */
  private String verseText;
  private boolean skipAudioResume;
  /**
   * Explanation types the reader keeps ticked; saved under explanationTypesArray after every
   * change.
   */
  private List<KeyValue> selectedExplanationTypes;
  /**
   * One selectable row per configured explanation type, in the order of allExplanationTypes,
   * backing explanationTypesAdapter.
   */
  private List<SelectableItem> explanationTypeItems;
  private ReaderFragment readerFragment;
  private List<KeyValue> allExplanationTypes;
  /**
   * Configured line spacing factors; the first three become the tags of the three spacing radio
   * buttons.
   */
  private List<Double> lineSpacingValues;
  /**
   * Font sizes in points sent to the explanation template. loadExplanationWebView sets each one on
   * every load to a fixed base plus the font index from app settings.
   */
  private double headingFontSize;
  private double bodyFontSize;
  private double titleFontSize;
  private double subTitleFontSize;
  private double verseFontSize;
  private double footerFontSize;
  private double smallFontSize;
  private double captionFontSize;
  private ReaderBundleData readerBundleData;
  private PlayerFragment playerFragment;
  /**
   * Every verse id of the bundle's VerseIdMap list, in list order. It is built on the first
   * navigation and then reused as the walk order for next and previous.
   */
  private List<Integer> playlistVerseIds;
  /**
   * Base toolbar slot height in pixels, computed in resizeToolbarOptions and also handed to
   * AddNoteFragment and InfoFragment.
   */
  private int toolbarOptionHeight;
  private UserDatabaseHelper readingPlanDbHelper;
  /**
   * Display height in pixels, refreshed on configuration changes; used for the sheet height and
   * for the player's full screen slide distance.
   */
  private int screenHeight;
  private SearchBundleData searchBundleData;
  /**
   * Kept in a field so onDestroy can remove the same listener instance from the player layout's
   * observer.
   */
  private ViewTreeObserver.OnGlobalLayoutListener playerLayoutListener;
  @BindView(R.id.btn_explanation_close) CustomButton btnExplanationClose;
  @BindView(R.id.btn_explanations) CustomButton btnExplanations;
  @BindView(R.id.btn_notes) CustomButton btnNotes;
  @BindView(R.id.view_dim) CustomView dimView;
  @BindView(R.id.et_search) public CustomEditText etSearch;
  @BindView(R.id.fl_music_player) public FrameLayout flMusicPlayer;
  @BindView(R.id.flip_layout) FlipLayout flipLayout;
  @BindView(R.id.frame_reader) CustomFrameLayout frameReader;
  @BindView(R.id.iv_bold) public CustomTextView ivBold;
  @BindView(R.id.iv_bookmark) public CustomTextView ivBookmark;
  @BindView(R.id.iv_close_explanation_types) CustomTextView ivCloseExplanationList;
  @BindView(R.id.iv_decrease_font) public CustomTextView ivDecreaseFont;
  @BindView(R.id.iv_done) public CustomTextView ivDone;
  @BindView(R.id.iv_increase_font) public CustomTextView ivIncreaseFont;
  @BindView(R.id.iv_info) CustomTextView ivInfo;
  @BindView(R.id.iv_is_read) CustomTextView ivIsRead;
  @BindView(R.id.iv_is_read_full_screen) CustomTextView ivIsReadFullScreen;
  @BindView(R.id.iv_italic) public CustomTextView ivItalic;
  @BindView(R.id.iv_menu) CustomTextView ivMenu;
  @BindView(R.id.iv_navigation_menu) public CustomTextView ivNavigationMenu;
  @BindView(R.id.iv_navigation_search) public CustomTextView ivNavigationSearch;
  @BindView(R.id.iv_text_background_color) public CustomTextView ivTextBackgroundColor;
  @BindView(R.id.iv_text_color) public CustomTextView ivTextColor;
  @BindView(R.id.iv_text_section) public CustomTextView ivTextSection;
  @BindView(R.id.iv_text_size) public CustomTextView ivTextSize;
  @BindView(R.id.iv_text_sub_section) public CustomTextView ivTextSubSection;
  @BindView(R.id.iv_toolbar_option_four) CustomTextView ivToolbarOptionFour;
  @BindView(R.id.iv_toolbar_option_one) CustomTextView ivToolbarOptionOne;
  @BindView(R.id.iv_toolbar_option_three) CustomTextView ivToolbarOptionThree;
  @BindView(R.id.iv_toolbar_option_two) CustomTextView ivToolbarOptionTwo;
  @BindView(R.id.iv_underline) public CustomTextView ivUnderline;
  @BindView(R.id.ll_auto_night_mode) CustomLinearLayout llAutoNightMode;
  @BindView(R.id.ll_bottom_view_for_reader_activity) CustomLinearLayout llBottomViewForReaderActivity;
  @BindView(R.id.ll_circle) CustomLinearLayout llCircle;
  @BindView(R.id.ll_circle_cover) CustomLinearLayout llCircleCover;
  @BindView(R.id.ll_content_strip) public CustomLinearLayout llContentStrip;
  @BindView(R.id.ll_content_strip_full_screen) public CustomLinearLayout llContentStripFullScreen;
  @BindView(R.id.ll_editor_options) HorizontalScrollView llEditorOptions;
  @BindView(R.id.ll_explanations_list) CustomLinearLayout llExplanationsList;
  @BindView(R.id.ll_info_tab) public CustomLinearLayout llInfoTab;
  @BindView(R.id.ll_parent_font_size) CustomLinearLayout llParentFontSize;
  @BindView(R.id.ll_parent_fonts) CustomLinearLayout llParentFonts;
  @BindView(R.id.ll_parent_reader) CustomLinearLayout llParentReader;
  @BindView(R.id.ll_parent_search) CustomLinearLayout llParentSearch;
  @BindView(R.id.ll_parent_sheet) CustomLinearLayout llParentSheet;
  @BindView(R.id.ll_parent_theme) CustomLinearLayout llParentTheme;
  @BindView(R.id.ll_reader_bottom_tabs) CustomLinearLayout llReaderBottomTabs;
  @BindView(R.id.ll_rich_editor_options) CustomLinearLayout llRichEditorOptions;
  @BindView(R.id.fl_root_view) CustomFrameLayout llRootView;
  @BindView(R.id.ll_text_background_circle) CustomLinearLayout llTextBackgroundCircle;
  @BindView(R.id.ll_toolbar_items) CustomLinearLayout llToolbarItems;
  @BindView(R.id.ll_toolbar_option_four) CustomLinearLayout llToolbarOptionFour;
  @BindView(R.id.ll_toolbar_option_one) CustomLinearLayout llToolbarOptionOne;
  @BindView(R.id.ll_toolbar_option_three) CustomLinearLayout llToolbarOptionThree;
  @BindView(R.id.ll_toolbar_option_two) CustomLinearLayout llToolbarOptionTwo;
  @BindView(R.id.rb_font_one) CustomRadioButton rbFontOne;
  @BindView(R.id.rb_font_two) CustomRadioButton rbFontTwo;
  @BindView(R.id.rb_line_spacing_one) public CustomRadioButton rbLineSpacingOne;
  @BindView(R.id.rb_line_spacing_three) public CustomRadioButton rbLineSpacingThree;
  @BindView(R.id.rb_line_spacing_two) public CustomRadioButton rbLineSpacingTwo;
  @BindView(R.id.rg_font) public RadioGroup rgFont;
  @BindView(R.id.rg_line_spacing) public RadioGroup rgLineSpacing;
  @BindView(R.id.rl_parent_sheet) RelativeLayout rlParentSheet;
  @BindView(R.id.rv_explanations_types) RecyclerView rvExplanationTypes;
  @BindView(R.id.rv_language) RecyclerView rvLanguage;
  @BindView(R.id.rv_notes) RecyclerView rvNotes;
  @BindView(R.id.rv_theme) RecyclerView rvTheme;
  @BindView(R.id.slideExplanations) CustomRelativeLayout slideExplanations;
  @BindView(R.id.slideExplanationTypes) CustomLinearLayout slideExplanationsType;
  @BindView(R.id.slideNotes) CustomRelativeLayout slideNotes;
  @BindView(R.id.slideQuickSettings) CustomLinearLayout slideQuickSettings;
  @BindView(R.id.switch_auto_night_mode) public CustomSwitch switchAutoNightMode;
  @BindView(R.id.tool_bar_main) CustomToolbar toolBarMain;
  @BindView(R.id.tv_auto_night_mode) CustomTextView tvAutoNightMode;
  @BindView(R.id.tv_clear_search) CustomTextView tvClearSearch;
  @BindView(R.id.tv_font_size) CustomTextView tvFontSize;
  @BindView(R.id.tv_is_read) CustomTextView tvIsRead;
  @BindView(R.id.rv_explanations) JustifiedTextView tvJustifiedExplanations;
  @BindView(R.id.tv_label_explanations) CustomTextView tvLableExplanations;
  @BindView(R.id.tv_previous) CustomTextView tvPrevious;
  @BindView(R.id.tv_previous_screen_full_screen) CustomTextView tvPreviousScreen;
  @BindView(R.id.tv_search_result_count) public CustomTextView tvSearchResultCount;
  @BindView(R.id.tv_search_result_count_full_screen) public CustomTextView tvSearchResultCountForFullScreen;
  @BindView(R.id.tv_short_name_full_screen) CustomTextView tvShortNameFullScreen;
  @BindView(R.id.tv_tool_bar_title) public CustomTextView tvToolBarTitle;
  @BindView(R.id.tv_toolbar_option_four) CustomTextView tvToolbarOptionFour;
  @BindView(R.id.tv_toolbar_option_one) CustomTextView tvToolbarOptionOne;
  @BindView(R.id.tv_toolbar_option_three) CustomTextView tvToolbarOptionThree;
  @BindView(R.id.tv_toolbar_option_two) CustomTextView tvToolbarOptionTwo;
  @BindView(R.id.view_dismiss_quick_setting_slide) CustomView viewDismissQuickSettingSlide;
  @BindView(R.id.view_explanation_list) CustomView viewExplanationList;
  @BindView(R.id.view_font_size) CustomView viewFontSize;
  @BindView(R.id.view_font_type) CustomView viewFontType;
  @BindView(R.id.view_fonts) CustomView viewFonts;
  @BindView(R.id.view_line_spacing) CustomView viewLineSpacing;
  @BindView(R.id.view_rv_language) CustomView viewRvLanguage;
  @BindView(R.id.view_theme) CustomView viewTheme;
  /**
   * Every reading plan of the current user. It starts empty, and loadReadingPlans appends the
   * plans on the main thread once they are read.
   */
  public final List<SelectReadingPlan> readingPlans = new ArrayList<>();
  // Toolbar Sliding Animation Properties
  final AnimatorSet toolbarHideAnimators = new AnimatorSet();
  /**
   * toolbarHideAnimators and this set are reused on every full screen toggle. Slides and toolbar
   * taps check all three sets and do nothing while any of them runs.
   */
  final AnimatorSet toolbarShowAnimators = new AnimatorSet();
  final AnimatorSet bottomBarAnimators = new AnimatorSet();
  private final List<InfoText> infoTextList = new ArrayList<>();
  /**
   * Source of read status for the strip's read indicator.
   */
  private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
  public int currentIndex = 0;
  /**
   * The Is full screen.
   */
  boolean isFullScreen = false;
  /**
   * Set once showSearchResult opens the verse inside a search result. It keeps the bookmark and
   * search icons hidden, and makes the search data's offset value the language for later lookups.
   */
  private boolean fromSearchResult = false;

  /**
   * Create intent intent.
   *
   * @param context        the context
   * @param readerDataItem the reader data item
   * @return the intent
   */
  public static Intent createIntent(Context context, ReaderBundleData readerDataItem) {
    // The extra key must match the one read in loadBundleData and the one written back in
    // handleBack.
    Intent intent = new Intent(context, ReaderActivity.class);
    intent.putExtra("reader_bundle_data", readerDataItem);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reader);
    ButterKnife.bind(this);
    // setupReader must run first. It loads the verse that showViews checks, and through loadVerses
    // it may call showSearchResult, which sets the fromSearchResult flag read just below.
    setupReader();
    if (!fromSearchResult) {
      showViews(ivNavigationSearch);
      if (!isSearchBookmarkHidden()) {
        showViews(ivBookmark);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    skipAudioResume = false;
  }

  @Override protected void onDestroy() {
    // Listeners are detached and sheets hidden before teardown, so no sheet or player callback
    // reaches this instance afterwards.
    removePlayerListener();
    hideSheets();
    removeAnimatorListeners();
    // After a language pick the activity is recreating, so the static override and the playback
    // service are left for the new instance. Any other destroy resets the override and stops the
    // service.
    if (!languageChanged) {
      readerLangId = -1;
      langVerse = null;
      stopService(new Intent(this, PlaybackService.class));
    }
    tvJustifiedExplanations = null;
    getSupportFragmentManager().removeOnBackStackChangedListener(this);
    net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.registerEventListener(this, isKeyboardOpen -> {
    }).unregister();
    // Both fragments hold callbacks into this activity. Clearing the callbacks before dropping the
    // references stops a fragment that outlives this instance from calling into it.
    if (playerFragment != null) {
      playerFragment.setListener(null);
      playerFragment = null;
    }
    if (readerFragment != null) {
      readerFragment.setClickListener(null);
      readerFragment.setReadyCallback(null);
      readerFragment = null;
    }
    System.gc();
    super.onDestroy();
  }

  /**
   * True when reading a history entry whose list title is search; such entries show no bookmark
   * icon. A null expandable item gives false.
   */
  private boolean isSearchBookmarkHidden() {
    ReaderBundleData bundleData = getBundleData();
    ExpandableItemBundleData expandableItemData = bundleData.getExpandableItemData();
    return bundleData.getFromHistory() && expandableItemData != null &&
        expandableItemData.getTitle().equalsIgnoreCase("search");
  }

  @Override public void onConfigurationChanged(final Configuration config) {
    super.onConfigurationChanged(config);
    // screenHeight is refreshed first because the new sheet height below is derived from it.
    updateScreenHeight();
    if (mainSheetBehavior != null && mainSheetBehavior.isVisible()) {
      // Waits for the next layout pass so the sheet is resized after the new orientation is laid
      // out; the listener removes itself, so it runs once.
      final ViewTreeObserver viewTreeObserver = llRootView.getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          if (viewTreeObserver.isAlive()) {
            llRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          }
          // Integer division: a 1920 px portrait screen gives 1920 / 3 * 2 = 1280 px, and a 1080
          // px landscape screen gives 1080 / 5 * 3 = 648 px.
          int height =
              config.orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight / 3 * 2 : screenHeight / 5 * 3;
          rlParentSheet.getLayoutParams().height = height;
          rlParentSheet.requestLayout();
        }
      });
    }
  }

  private void updateScreenHeight() {
    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    screenHeight = metrics.heightPixels;
  }


  private void removePlayerListener() {
    // Removes the layout listener added in setupBottomSheets and detaches the player fragment's
    // playback callbacks if it is still added.
    if (flMusicPlayer.getViewTreeObserver().isAlive()) flMusicPlayer.getViewTreeObserver()
        .removeOnGlobalLayoutListener(playerLayoutListener);
    if (playerFragment != null && playerFragment.isAdded()) playerFragment.clearPlaybackCallbacks();
  }

  private void hideSheets() {
    // Hides each sheet without animation; a sheet still null because setupBottomSheets never ran
    // is skipped.
    if (notesSheetBehavior != null) notesSheetBehavior.hideImmediately();
    if (explanationsSheetBehavior != null) explanationsSheetBehavior.hideImmediately();
    if (explanationTypesSheetBehavior != null) explanationTypesSheetBehavior.hideImmediately();
    if (mainSheetBehavior != null) mainSheetBehavior.hideImmediately();
    if (quickSettingsSheetBehavior != null) quickSettingsSheetBehavior.hideImmediately();
  }

  private void removeAnimatorListeners() {
    // Drops the full screen end listeners, which would otherwise set isFullScreen on a destroyed
    // instance.
    if (toolbarHideAnimators != null) toolbarHideAnimators.removeAllListeners();
    if (toolbarShowAnimators != null) toolbarShowAnimators.removeAllListeners();
    if (bottomBarAnimators != null) bottomBarAnimators.removeAllListeners();
  }


  /**
   * One-time setup: database helpers, theme names, the icon font, the keyboard and back stack
   * listeners, and then loadBundleData, which loads the verse and builds every view that depends
   * on it.
   */
  public void setupReader() {
    createToolbarAnimations();
    ReadingState.setLastShowInList(null);
    languageChanged = false;
    btnExplanationClose.setText(viewStateHelper.getUiText().getExplanationCancelButton());
    // The user database is looked up by the current user id as a string, so bookmarks and reading
    // plans belong to that user.
    readingPlanDbHelper =
        (UserDatabaseHelper) databaseHelper.getDatabaseHelper(String.valueOf(preferenceStore.getInteger("current_user_id")));
    themeNames = new ArrayList<>();
    pendingInfoTexts = new ArrayList<>();
    // Copies the configured theme names into a list of the activity's own, which the theme adapter
    // receives.
    for (int i = 0, size = viewStateHelper.getContentConstant().getThemes().size(); i < size; i++) {
      themeNames.add(viewStateHelper.getContentConstant().getThemes().get(i));
    }
    playlistVerseIds = new ArrayList<>();
    // The content database helper is fetched by file name; setupSettingsViews fetches it again the
    // same way.
    contentDbHelper = (ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite");
    ivNavigationMenu.setText(getString(R.string.icon_back));
    ivMenu.setTypeface(ResourcesCompat.getFont(this, R.font.vachanamrut_icon));
    ivMenu.setText(getString(R.string.icon_menu));
    ivMenu.setVisibility(View.GONE);
    getSupportFragmentManager().addOnBackStackChangedListener(this);
    // Hides the bottom tabs while the soft keyboard is open. With the note editor on top it also
    // swaps the toolbar items for the rich text options while typing, and clears the editor's
    // focus when the keyboard closes.
    net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
      Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_reader);

      if (isOpen) {
        llReaderBottomTabs.setVisibility(View.GONE);
      } else {
        llReaderBottomTabs.setVisibility(View.VISIBLE);
      }
      if (fragment instanceof AddNoteFragment) {

        AddNoteFragment addNoteFragment = (AddNoteFragment) fragment;
        if (isOpen) {
          llToolbarItems.setVisibility(View.GONE);
          llRichEditorOptions.setVisibility(View.VISIBLE);
          addNoteFragment.viewAddNote.setVisibility(View.GONE);
        } else {
          llToolbarItems.setVisibility(View.VISIBLE);
          llRichEditorOptions.setVisibility(View.GONE);
          addNoteFragment.viewAddNote.setVisibility(View.VISIBLE);
          addNoteFragment.richEditor.clearFocusEditor();

        }
      }
    });
    // The line spacing buttons show glyphs from the icon font rather than text.
    Typeface iconFont = ResourcesCompat.getFont(this, R.font.vachanamrut_icon);
    rbLineSpacingOne.setTypeface(iconFont);
    rbLineSpacingTwo.setTypeface(iconFont);
    rbLineSpacingThree.setTypeface(iconFont);
    // Loads the verse and builds the dependent views, so it must follow the helpers and the
    // playlist id list created above.
    loadBundleData();


    // Focusing the search field hides the player without pausing it and hides the bottom tabs;
    // losing focus brings the tabs back.
    etSearch.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus) {
        hideMusicPlayer(false);
        llReaderBottomTabs.setVisibility(View.GONE);
      } else {
        llReaderBottomTabs.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Shows the given views when the verse in the reader language is available.
   *
   * @param views the views to show
   */
  public void showViews(View... views) {
    // Only ever makes views visible and never hides them. A view keeps its state when the active
    // verse is unavailable: langVerse under an override, otherwise currentVerse.
    for (View view : views) {
      if (readerLangId != -1) {
        if (!isVerseUnavailable(langVerse)) {
          view.setVisibility(View.VISIBLE);
        }
      } else {
        if (!isVerseUnavailable(currentVerse)) {
          view.setVisibility(View.VISIBLE);
        }
      }
    }
  }


  private void applyToolbarColors() {
    // Recolours the explanation close button and the search bar from the current theme; it runs
    // again after each theme change.
    ColorPalette themeModel = themeHelper.getThemeModel();
    LayerDrawable drawable = (LayerDrawable) getResources().getDrawable(R.drawable.drawable_notes_button_reader);
    GradientDrawable shape = (GradientDrawable) drawable.findDrawableByLayerId(R.id.btn_shape_notes);
    shape.setColor(Color.parseColor(themeModel.getReaderHighlightPopupButtonBackgroundColor()));
    shape.setCornerRadius(getResources().getDimension(R.dimen._5sdp));
    btnExplanationClose.setBackground(drawable);
    llParentSearch.setBackground(createSearchBackground());
  }


  private void createToolbarAnimations() {
    TranslateAnimation topToolBarHideAnimation =
        new TranslateAnimation(0.0f, 0.0f, toolBarMain.getHeight(), 0.0f);
    topToolBarHideAnimation.setDuration(1000);
    topToolBarHideAnimation.setInterpolator(new LinearInterpolator());
    topToolBarHideAnimation.setFillAfter(true);


    TranslateAnimation topToolBarShowAnimation =
        new TranslateAnimation(0.0f, 0.0f, 0.0f, toolBarMain.getHeight());
    topToolBarShowAnimation.setDuration(1000);
    topToolBarHideAnimation.setInterpolator(new LinearInterpolator());
    topToolBarShowAnimation.setFillAfter(true);


    TranslateAnimation bottomToolBarHideAnimation =
        new TranslateAnimation(0.0f, 0.0f, 0.0f, llBottomViewForReaderActivity.getHeight());
    bottomToolBarHideAnimation.setDuration(1000);
    topToolBarHideAnimation.setInterpolator(new LinearInterpolator());
    bottomToolBarHideAnimation.setFillAfter(true);
  }

  /**
   * Gets the bundle data.
   *
   * @return the bundle data
   */
  public ReaderBundleData getBundleData() {
    return readerBundleData;
  }


  /**
   * Called by the reader when a highlighted part of the verse is tapped. The keyboard is hidden
   * and the explanation sheet is built on the UI thread.
   */
  @Override public void onItemSelected(CommentPartsModel part) {
    hideKeyBoard(llRootView);
    runOnUiThread(() -> {
      showExplanations(part);
    });
  }


  @OnClick({R.id.iv_navigation_menu, R.id.iv_navigation_search, R.id.ll_toolbar_option_one,
      R.id.ll_toolbar_option_two, R.id.ll_info_tab, R.id.ll_toolbar_option_three, R.id.ll_toolbar_option_four,
      R.id.btn_notes, R.id.btn_explanations, R.id.iv_increase_font, R.id.iv_decrease_font, R.id.iv_bookmark, R.id.ll_explanations_list,
      R.id.view_dismiss_quick_setting_slide, R.id.iv_close_explanation_types, R.id.tv_clear_search,
      R.id.ll_parent_sheet, R.id.btn_explanation_close})
  public void onViewClicked(View view) {
    // Top fragment of the reader frame, passed to handleToolbarClick so that tapping the tab of
    // the screen already open can close it.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_reader);
    switch (view.getId()) {

      case R.id.btn_explanation_close:
        hideMainSheet();
        break;

      case R.id.ll_parent_sheet:
        hideMainSheet();
        break;

      // Swaps from notes to explanations. The notes sheet hides first and the explanations sheet
      // shows after 350 ms, the sheets' own duration. Both buttons stay unclickable until 500 ms,
      // so a second tap cannot start an overlapping swap.
      case R.id.btn_explanations:
        notesSheetBehavior.hide();
        btnNotes.setClickable(false);
        btnExplanations.setClickable(false);
        handler.postDelayed(() -> {
          explanationsSheetBehavior.show();
          btnExplanations.setVisibility(View.GONE);
          btnNotes.setVisibility(View.VISIBLE);
          flipLayout.flip();
        }, 350);
        handler.postDelayed(() -> {
          btnNotes.setClickable(true);
          btnExplanations.setClickable(true);
        }, 500);
        break;

      // Mirror of the case above, going from explanations back to notes.
      case R.id.btn_notes:
        explanationsSheetBehavior.hide();
        btnNotes.setClickable(false);
        btnExplanations.setClickable(false);
        handler.postDelayed(() -> {
          notesSheetBehavior.show();
          btnExplanations.setVisibility(View.VISIBLE);
          btnNotes.setVisibility(View.GONE);
          flipLayout.flip();
        }, 350);
        handler.postDelayed(() -> {
          btnNotes.setClickable(true);
          btnExplanations.setClickable(true);
        }, 500);
        break;
      // The dim area behind quick settings closes that sheet when tapped.
      case R.id.view_dismiss_quick_setting_slide:
        if (quickSettingsSheetBehavior != null && quickSettingsSheetBehavior.isVisible()) {
          quickSettingsSheetBehavior.hide();
        }
        break;

      // The navigation icon follows the same layered back handling as the system back button.
      case R.id.iv_navigation_menu:
        onBackPressed();
        break;

      case R.id.iv_navigation_search:
        toggleSearch();
        break;
      case R.id.iv_bookmark:

        // Saves a bookmark for the current verse with its list id and title, scroll position,
        // device id, content language and whether audio is playing. currentVerse and
        // readerFragment must already be set.
        String deviceId = CommonUtils.getDeviceId();
        Integer contentLangId = resourceHelper.getContentLanguageIdFromAppSettings();
        readingPlanDbHelper.insertOrUpdateBookmark(readerBundleData.getHeaderItemId(),
            readerBundleData.getExpandableItemData().getTitle(), currentVerse.vSeqNo, deviceId, contentLangId,
            readerFragment.scrollPercent, AppConfig.getInstance().isPlaying());
        showError(viewStateHelper.getUiText().getVerseBookmarkedSuccess());
        ivBookmark.setSelected(true);
        break;

      // Toolbar taps are ignored while a full screen slide runs, so a fragment change cannot start
      // in the middle of an animation.
      case R.id.ll_toolbar_option_one:
        if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
            !bottomBarAnimators.isRunning()) {
          handleToolbarClick(fragment, view);
        }
        break;

      case R.id.ll_toolbar_option_two:
        if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
            !bottomBarAnimators.isRunning()) {
          handleToolbarClick(fragment, view);
        }
        break;

      case R.id.ll_info_tab:
        if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
            !bottomBarAnimators.isRunning()) {
          handleToolbarClick(fragment, view);
        }
        break;

      case R.id.ll_toolbar_option_three:
        if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
            !bottomBarAnimators.isRunning()) {
          handleToolbarClick(fragment, view);
        }
        break;
      case R.id.ll_toolbar_option_four:
        if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
            !bottomBarAnimators.isRunning()) {
          handleToolbarClick(fragment, view);
        }
        break;

      // Closing the explanation types sheet restores the content strip, the unselected toolbar
      // colours, the back icon and the search icon.
      case R.id.iv_close_explanation_types:

        if (explanationTypesSheetBehavior != null && explanationTypesSheetBehavior.isVisible()) {
          explanationTypesSheetBehavior.hide();
          llContentStrip.setVisibility(View.VISIBLE);
          updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
              ivToolbarOptionThree);
          updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
          ivNavigationMenu.setText(getString(R.string.icon_back));
          showViews(ivNavigationSearch);
        }
        break;
      // This row is inside quick settings, so that sheet is hidden before the types sheet opens.
      case R.id.ll_explanations_list:
        if (explanationTypesSheetBehavior != null) {
          quickSettingsSheetBehavior.hide();
          explanationTypesSheetBehavior.show();
        }
        break;
      // Clearing the search also closes the search bar, bringing back the title, navigation and
      // strip.
      case R.id.tv_clear_search:
        etSearch.setText("");
        hideKeyBoard(etSearch);
        hideSearch();
        break;
    }
  }

  /**
   * Hides the player layout, pausing playback first only when pause is true, and then resets the
   * reader frame padding to match.
   */
  private void hideMusicPlayer(boolean pause) {
    if (pause && AppConfig.getInstance().isPlaying()) {
      AppConfig.getInstance().pause();
    }
    if (flMusicPlayer.getVisibility() == View.VISIBLE) {
      flMusicPlayer.setVisibility(View.GONE);
    }
    updateFramePadding();
  }

  /**
   * Toggles the player. When it is hidden and the active verse has audio, the player is shown,
   * either by reusing an already added PlayerFragment or by adding a new one. Otherwise it is
   * hidden, the padding is cleared and an audio-disabled event is logged.
   */
  private void setupMusicPlayer() {
    boolean reqAudioAvailableForPlay;
    if (readerLangId != -1) {
      reqAudioAvailableForPlay = !isVerseUnavailable(langVerse) && langVerse.isAudioAvailable;
    } else {
      reqAudioAvailableForPlay = !isVerseUnavailable(currentVerse) && currentVerse.isAudioAvailable;
    }
    if (flMusicPlayer.getVisibility() != View.VISIBLE && reqAudioAvailableForPlay) {
      Fragment musicFrag = getSupportFragmentManager().findFragmentById(R.id.fl_music_player);
      // An already added player fragment is reused. It only gets a new one-song playlist when the
      // override language differs from the verse's language and the song playing is not the
      // override verse.
      if (musicFrag instanceof PlayerFragment && musicFrag.isAdded()) {

        ReaderSettings tutorialViewed = getTutorialViewed();
        // Inline help is shown until the continuous audio tutorial is marked as viewed.
        if (!tutorialViewed.getReaderAudioContinuous()) {
          PlayerFragment frag = (PlayerFragment) musicFrag;
          frag.showInlineHelp();

        }
        if (musicFrag.isAdded()) {
          if (readerLangId != -1 && readerLangId != currentVerse.langID && !isVerseUnavailable(langVerse)) {
            Song currentSong = AppConfig.getInstance().getPlayingSong();
            if (currentSong == null || currentSong.getvSeqNo() != langVerse.vSeqNo) {
              PlayList langPlayList = new PlayList(Collections.singletonList(langVerse.vSeqNo));
              Song song = new Song(langVerse.vSeqNo, langVerse.vsName);
              langPlayList.setPlayMode(1);
              langPlayList.addSong(song);
              langPlayList.setPlayingIndex(0);
              AppConfig.getInstance().setPlayList(langPlayList);
              ((PlayerFragment) musicFrag).playPlaylist(langPlayList, true);
              AppConfig.getInstance().resetAndPrepare(false);
            }
          }

          // Logs the audio start with the verse number and the active language: the override when
          // set, otherwise the content language.
          Map<String, String> audioOpenParams = new HashMap<>();
          audioOpenParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
          if (readerLangId != -1) {
            audioOpenParams.put("langid", String.valueOf(readerLangId));
          } else {
            audioOpenParams.put("langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
          }
          logFlurryEvent("reader_audio_start", audioOpenParams);
          flMusicPlayer.setVisibility(View.VISIBLE);
          int bottomPadding = (int) getResources().getDimension(R.dimen._100sdp);
          frameReader.setPadding(0, 0, 0, bottomPadding);
          // Returns early so that no second PlayerFragment is added.
          return;

        }
      }

      PlayList playList;
      // With no usable fragment a playlist is chosen: a one-song list for the override verse, or
      // else the bundle's own playlist.
      if (readerLangId != -1 && readerLangId != currentVerse.langID && langVerse != null) {
        playList = new PlayList(Collections.singletonList(langVerse.vSeqNo));
        playList.setPlayMode(1);
        Song song = new Song(langVerse.vSeqNo, langVerse.vsName);
        playList.addSong(song);
      } else {
        playList = readerBundleData.getPlayList();
      }

      // An empty or missing playlist leaves the player hidden, and only the padding is updated
      // below.
      if (playList != null && playList.getSongs() != null && !playList.getSongs().isEmpty()) {
        // The bundle playlist starts at the current verse; for example verses [10, 11, 12] with
        // verse 11 open start at index 1. An override list starts at 0 and is reset.
        if (readerLangId != -1 && readerLangId != currentVerse.langID) {
          playList.setPlayingIndex(0);
          AppConfig.getInstance().resetAndPrepare(false);
        } else {
          playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(currentVerse.vSeqNo));
        }
        playerFragment = new PlayerFragment();

        final PlayList songs = playList;
        // The new fragment is only told what to play when it calls back through this listener, and
        // the activity then registers for its playback callbacks.
        playerFragment.setListener(fragment -> {
          ReaderBundleData bundleData = getBundleData();
          // playPlaylist gets false only for a resumed reading (navigate-to-play with continue
          // data last read with audio) on an unchanged verse; every other case passes true.
          boolean playAudio = !(bundleData.getNavigateToPlay() && bundleData.getContinueReading() != null &&
              bundleData.getContinueReading().lastReadWithAudio && !bundleData.getVerseChanged());
          fragment.playPlaylist(songs, playAudio);
          fragment.addCallback(this);
        });
        addFragmentWithAnim(playerFragment, R.id.fl_music_player, false, R.anim.up_from_bottom,
            R.anim.slide_out_bottom, R.anim.down_from_top, R.anim.slide_out_top);
        flMusicPlayer.setVisibility(View.VISIBLE);
        int bottomPadding = (int) getResources().getDimension(R.dimen._100sdp);
        frameReader.setPadding(0, 0, 0, bottomPadding);
      }
    } else {
      // Player already visible, or no audio: hides the player, clears the padding and logs the
      // disabled event with the verse and language.
      flMusicPlayer.setVisibility(View.GONE);
      frameReader.setPadding(0, 0, 0, 0);
      Map<String, String> audioClosedParams = new HashMap<>();
      audioClosedParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
      if (readerLangId != -1) {
        audioClosedParams.put("langid", String.valueOf(readerLangId));
      } else {
        audioClosedParams.put("langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
      }
      logFlurryEvent("reader_audio_disaled", audioClosedParams);
    }
    updateFramePadding();

  }

  /**
   * Hide main sheet.
   */
  public void hideMainSheet() {
    if (mainSheetBehavior != null && mainSheetBehavior.isVisible()) {
      mainSheetBehavior.hide();
    }
  }

  private void toggleSearch() {

    // Opens the search bar when the toolbar title is showing, hiding the title, navigation,
    // bookmark and both strips and raising the keyboard; otherwise closes the bar.
    if (tvToolBarTitle.getVisibility() == View.VISIBLE) {
      llParentSearch.setVisibility(View.VISIBLE);
      tvToolBarTitle.setVisibility(View.GONE);
      ivNavigationSearch.setVisibility(View.GONE);
      ivNavigationMenu.setVisibility(View.GONE);
      ivBookmark.setVisibility(View.GONE);
      llContentStrip.setVisibility(View.GONE);
      llContentStripFullScreen.setVisibility(View.GONE);
      etSearch.requestFocus();
      showSoftKeyboard(etSearch);
    } else hideSearch();
    etSearch.setHint(viewStateHelper.getUiText().getSearchPlaceholder());
  }

  /**
   * Undoes toggleSearch. The bookmark returns only outside search results and search history
   * entries, and the strip that returns depends on isFullScreen.
   */
  private void hideSearch() {
    llParentSearch.setVisibility(View.GONE);
    tvToolBarTitle.setVisibility(View.VISIBLE);
    showViews(ivNavigationSearch);
    if (!fromSearchResult && !isSearchBookmarkHidden()) {
      showViews(ivBookmark);
    }
    ivNavigationMenu.setVisibility(View.VISIBLE);
    tvSearchResultCount.setVisibility(View.GONE);
    tvSearchResultCountForFullScreen.setVisibility(View.GONE);
    if (isFullScreen) {
      if (llContentStripFullScreen.getVisibility() == View.GONE) {
        llContentStripFullScreen.setVisibility(View.VISIBLE);
      }
    } else {
      if (llContentStrip.getVisibility() == View.GONE) {
        llContentStrip.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Closes the topmost open sheet or fragment, or leaves the reader.
   */
  public void handleBack() {
    // Each call closes one layer, in this order: main sheet, explanation types sheet, quick
    // settings sheet. With the ReaderFragment on top it then leaves the reader; otherwise it pops
    // one fragment.
    if (mainSheetBehavior != null && mainSheetBehavior.isVisible()) mainSheetBehavior.hide();
    else if (explanationTypesSheetBehavior != null && slideExplanationsType.isShown()) {
      llContentStrip.setVisibility(View.VISIBLE);
      updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
          ivToolbarOptionThree);
      updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
      explanationTypesSheetBehavior.hide();
      ivNavigationMenu.setText(getString(R.string.icon_back));
      showViews(ivNavigationSearch);
      // Logs the saved explanation types as a comma list; a list printed as "[x, y]" is sent as
      // "x, y".
      List<KeyValue> explanationList = preferenceStore.getKeyValArray(this,
              "explanationTypesArray", "explanationType");
      List<String> explanationValues = new ArrayList<>();
      for (int i = 0; i < explanationList.size(); i++) {
        explanationValues.add(explanationList.get(i).getValue());
      }
      Map<String, String> explanationClick = new HashMap<>();
      explanationClick.put("vseqno", String.valueOf(currentVerse.vSeqNo));
      explanationClick.put("types",
              explanationValues.toString().replace("[", "").replace("]", ""));
      logFlurryEvent("reader_settings_explanation ", explanationClick);
    } else if (quickSettingsSheetBehavior != null && quickSettingsSheetBehavior.isVisible())
      quickSettingsSheetBehavior.hide();
    else if (getSupportFragmentManager().findFragmentById(R.id.frame_reader) instanceof ReaderFragment) {
      // The bundle goes back to the caller without its playlist and verse id maps, so the result
      // extra carries neither.
      Intent intent = new Intent();
      readerBundleData.setPlayList(null);
      readerBundleData.setVerseIdMaps(null);
      intent.putExtra("reader_bundle_data", readerBundleData);
      setResult(RESULT_OK, intent);
      // Leaving the reader hides the keyboard and finishes the activity with the reverse
      // transition animations.
      skipAudioResume = true;
      hideKeyBoard(llParentReader);
      finish();
      overridePendingTransition(R.anim.exitback, R.anim.enterback);
    } else {
      llContentStrip.setVisibility(View.VISIBLE);
      updateToolbarIcons(null, ivToolbarOptionTwo, ivInfo, ivToolbarOptionOne, ivToolbarOptionFour,
          ivToolbarOptionThree);
      updateToolbarTexts(null, tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionFour);
      // A sub-screen (note, info or quiz) is on top: the toolbar returns to its unselected state
      // and that screen is popped at once.
      getSupportFragmentManager().popBackStackImmediate();
    }
  }

  private void loadBundleData() {
    readerBundleData = getIntent().getParcelableExtra("reader_bundle_data");
    loadVerses();
  }

  /**
   * Loads currentVerse (and langVerse under an override), then sets the title, info tab and strip,
   * may start audio, opens the reader or a search result, and builds the sheets. setupBottomSheets
   * reads currentVerse, so this order must hold.
   */
  private void loadVerses() {
    Integer contentLangId = resourceHelper.getContentLanguageIdFromAppSettings();
    searchBundleData = getBundleData().getSearchBundleData();

    // For a verse opened from search, the search data's offset value is passed as the language id.
    if (searchBundleData != null) {
      currentVerse = contentDbHelper.getVersesById(readerBundleData.getSequenceNo(),
          getBundleData().getSearchBundleData().getOffset(), true, true);
    } else {
      currentVerse = contentDbHelper.getVersesById(readerBundleData.getSequenceNo(), contentLangId, true, true);
    }

    // A verse with no text in that language is fetched again with language id 1 and flagged
    // unavailable, keeping the requested name, and the title is left blank.
    if (isVerseUnavailable(currentVerse)) {
      String verseName = currentVerse.vsName;
      currentVerse = contentDbHelper.getVersesById(readerBundleData.getSequenceNo(), 1, true, true);
      currentVerse.setNotAvailableForCurrentLang(true, verseName);
      tvToolBarTitle.setText(null);
    } else {
      tvToolBarTitle.setText(currentVerse.vsName);
    }

    // Under an override, the info tab follows langVerse, and any playing audio is paused and the
    // player hidden.
    if (readerLangId != -1) {
      langVerse = contentDbHelper.getVersesById(readerBundleData.getSequenceNo(), readerLangId, true, true);
      if (isVerseUnavailable(langVerse) || TextUtils.isEmpty(langVerse.vInfoJson)) {
        llInfoTab.setVisibility(View.GONE);
      } else {
        llInfoTab.setVisibility(View.VISIBLE);
      }
      pauseAndHideMusic();
    } else {
      // Without an override, the info tab shows only for an available verse with info JSON.
      if (isVerseUnavailable(currentVerse) || TextUtils.isEmpty(currentVerse.vInfoJson)) {
        llInfoTab.setVisibility(View.GONE);
      } else {
        llInfoTab.setVisibility(View.VISIBLE);
      }
    }
    updateContentStrip();
    // When navigating to play, audio starts only without an override and only if the verse has
    // audio.
    if (readerBundleData.getNavigateToPlay()) {

      if (readerLangId != -1) {
        pauseAndHideMusic();
        if (isVerseUnavailable(langVerse) || TextUtils.isEmpty(langVerse.vInfoJson)) {
          llInfoTab.setVisibility(View.GONE);
        } else {
          llInfoTab.setVisibility(View.VISIBLE);
        }
      } else {
        if (currentVerse.isAudioAvailable) {
          setupMusicPlayer();
        }
        if (isVerseUnavailable(currentVerse) || TextUtils.isEmpty(currentVerse.vInfoJson)) {
          llInfoTab.setVisibility(View.GONE);
        } else {
          llInfoTab.setVisibility(View.VISIBLE);
        }
      }
    }

    // A search result view opens only without an override; after a language pick, even a search
    // verse opens in the plain reader.
    if (searchBundleData != null && readerLangId == -1) {
      showSearchResult(searchBundleData.getQuery(), searchBundleData.getBookSelection(), searchBundleData.getLimit());
    } else {
      showReaderFragment();
    }

    // The sheets, reading plans, toolbar colours and screen height come last because they read the
    // verse and views set above.
    setupBottomSheets();
    loadReadingPlans();
    applyToolbarColors();
    updateScreenHeight();
  }

  /**
   * Updates the strip showing where the verse was opened from and whether it was read.
   */
  public void updateContentStrip() {
    ColorPalette themeModel = themeHelper.getThemeModel();
    int headerId;
    int langId;
    // The strip's list names are looked up in the override language when there is one, otherwise
    // in the content language.
    if (readerLangId == -1) {
      langId = resourceHelper.getContentLanguageIdFromAppSettings();
    } else {
      langId = readerLangId;
    }
    // Strip text shows where the verse was opened. A subjects list reached through history reads
    // "<history label> (<subjects label>: <subject name>)"; the same list opened directly reads
    // "<subjects label>: <subject name>".
    StringBuilder stripSb = new StringBuilder();
    // With search data the strip is only the search label. With just the search bar open it stays
    // empty, and the strip views keep their earlier text.
    if (searchBundleData != null || llParentSearch.getVisibility() == View.VISIBLE) {
      if (searchBundleData != null) {
        stripSb.append(viewStateHelper.getUiText().getDrawerSearch());
      }
    } else {
      headerId = readerBundleData.getHeaderItemId();
      if (readerBundleData.getFromHistory()) {
        final String headerTitle = readerBundleData.getExpandableItemData().getTitle();
        stripSb.append(viewStateHelper.getUiText().getListOfVersesHistory()).append(" (");
        final String listTitle = appendListTitle(langId, headerId, stripSb, headerTitle);
        if (!TextUtils.isEmpty(listTitle)) {
          stripSb.append(": ").append(listTitle);
        }
        stripSb.append(")");
      } else {
        String listTitle =
            appendListTitle(langId, headerId, stripSb, readerBundleData.getExpandableItemData().getTitle());
        if (!TextUtils.isEmpty(listTitle)) {
          stripSb.append(": ").append(listTitle);
        }
      }


      // Only one of the two strips shows, matching full screen mode.
      if (isFullScreen) {
        llContentStrip.setVisibility(View.GONE);
        llContentStripFullScreen.setVisibility(View.VISIBLE);
      } else {
        llContentStrip.setVisibility(View.VISIBLE);
        llContentStripFullScreen.setVisibility(View.GONE);
      }
    }
    // The full screen strip also shows the short name of the active verse, blank when the override
    // verse is unavailable.
    if (!TextUtils.isEmpty(stripSb.toString())) {
      tvPreviousScreen.setText(stripSb.toString());
      tvPrevious.setText(stripSb.toString());
      if (readerLangId != -1) {
        if (!isVerseUnavailable(langVerse)) {
          tvShortNameFullScreen.setText(langVerse.vsShortName);
        } else {
          tvShortNameFullScreen.setText(null);
        }
      } else {
        if (currentVerse != null) {
          tvShortNameFullScreen.setText(currentVerse.vsShortName);
        }
      }
    }
    Drawable readCheckDrawable = getResources().getDrawable(R.drawable.drawable_is_read_image);
    boolean isVerseRead;
    // Reading plan lists check the read state per plan and verse; every other list uses the
    // verse's global read state.
    ExpandableItemBundleData expandableItemData = readerBundleData.getExpandableItemData();
    if (expandableItemData != null && expandableItemData.getTitle().equalsIgnoreCase("reading_plans")) {
      isVerseRead =
          appDataManager.wasReadFromReadingPlans(readerBundleData.getHeaderItemId(), currentVerse.vSeqNo);
    } else {
      isVerseRead = appDataManager.isReadVerse(currentVerse.vSeqNo);
    }
    // The read icon's background and text colour take the theme's active or inactive pair, and the
    // "read" label shows only when read.
    if (isVerseRead) {

      readCheckDrawable.setColorFilter(
          new PorterDuffColorFilter(Color.parseColor(themeModel.getReaderReadIndicatorIconBgActive()),
              PorterDuff.Mode.SRC_ATOP));
      tvIsRead.setVisibility(View.VISIBLE);
      tvIsRead.setText(viewStateHelper.getUiText().getReaderIsReadInStrip());
      ivIsRead.setTextColor(Color.parseColor(themeModel.getReaderReadIndicatorIconTextActive()));
    } else {
      readCheckDrawable.setColorFilter(
          new PorterDuffColorFilter(Color.parseColor(themeModel.getReaderReadIndicatorIconBgInActive()),
              PorterDuff.Mode.SRC_ATOP));
      tvIsRead.setVisibility(View.GONE);
      ivIsRead.setTextColor(Color.parseColor(themeModel.getReaderReadIndicatorIconTextInActive()));
    }
    // The same drawable instance backs both read icons, so they always share one colour.
    ivIsRead.setBackground(readCheckDrawable);
    ivIsReadFullScreen.setBackground(readCheckDrawable);
    ExpandableItemBundleData expandableItemDate = getBundleData().getExpandableItemData();
    final String headerTitle = expandableItemDate.getTitle();
    // The read icons appear only for section and reading plan lists; for any other non-empty title
    // they and the label are hidden.
    if (!TextUtils.isEmpty(headerTitle)) {
      if (headerTitle.equalsIgnoreCase("sections") || headerTitle.equalsIgnoreCase(
          "reading_plans")) {
        ivIsRead.setVisibility(View.VISIBLE);
        ivIsReadFullScreen.setVisibility(View.VISIBLE);
        if (isVerseRead) {
          tvIsRead.setVisibility(View.VISIBLE);
        }
      } else {
        ivIsRead.setVisibility(View.GONE);
        ivIsReadFullScreen.setVisibility(View.GONE);
        tvIsRead.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Appends the localized list label for headerTitle and returns the list's own name. Only
   * subjects (subject name) and reading plans (plan name, or empty if the plan is gone) have a
   * name; unknown titles append nothing and return empty.
   */
  private String appendListTitle(int langId, int headerId, StringBuilder stripSb, String headerTitle) {
    String listTitle = "";
    switch (headerTitle) {
      case "subjects":
        listTitle = contentDbHelper.getSubjectById(headerId, langId).subjectName;
        stripSb.append(viewStateHelper.getUiText().getListOfVersesSubjects());
        break;
      case "reading_plans":
        ReadingPlans readingPlan = readingPlanDbHelper.getReadingPlanById(headerId, false);
        if (readingPlan != null) {
          listTitle = readingPlan.name;
        }
        stripSb.append(viewStateHelper.getUiText().getListOfVersesReadingPlans());
        break;
      case "favourites":
        stripSb.append(viewStateHelper.getUiText().getListOfVersesFavourites());
        break;
      case "bookmarks":
        stripSb.append(viewStateHelper.getUiText().getListOfVersesBookmarks());
        break;
      case "sections":
        stripSb.append(viewStateHelper.getUiText().getListOfVersesSections());
        break;
      case "history":
        stripSb.append(viewStateHelper.getUiText().getListOfVersesHistory());
        break;
      case "search":
        stripSb.append(viewStateHelper.getUiText().getDrawerSearch());
        break;
      case "user_notes":
        stripSb.append(viewStateHelper.getUiText().getDrawerMyNotes());
        break;
    }
    return listTitle;
  }

  private void pauseAndHideMusic() {
    // Used while a language override is active: it stops audio, hides the player and marks option
    // three selected, whose colour then reflects whether langVerse has audio.
    if (AppConfig.getInstance().isPlaying()) {
      AppConfig.getInstance().pause();
    }
    flMusicPlayer.setVisibility(View.GONE);
    updateToolbarIcons(ivToolbarOptionThree, ivInfo, ivToolbarOptionTwo, ivToolbarOptionFour, ivToolbarOptionOne);
    updateToolbarTexts(tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionFour);
  }

  /**
   * Opens the reader fragment in search mode. The search bar is shown, the strips hidden and
   * fromSearchResult set before the fragment is added, and the fragment calls openSearchResult
   * through its ready callback. Its offset parameter receives searchBundleData's limit.
   */
  private void showSearchResult(String query, String bookSelection, int offset) {
    toggleSearch();
    readerFragment = new ReaderFragment();
    readerFragment.setClickListener(this);
    llContentStrip.setVisibility(View.GONE);
    llContentStripFullScreen.setVisibility(View.GONE);
    readerFragment.setReadyCallback(f -> f.openSearchResult(query, bookSelection, offset, currentVerse));
    fromSearchResult = true;
    addFragment(readerFragment, R.id.frame_reader, true, false);
  }

  private void showReaderFragment() {
    readerFragment = new ReaderFragment();
    readerFragment.setClickListener(this);

    // The verse is passed through setReadyCallback rather than shown at once, so showVerse runs on
    // the fragment's own signal.
    readerFragment.setReadyCallback(f -> f.showVerse(currentVerse));
    addFragment(readerFragment, R.id.frame_reader, true, false);
  }

  /**
   * Update toolbar icons.
   *
   * @param updateView the icon to show as selected, or null
   * @param tvs        the icons to show as not selected
   */
  public void updateToolbarIcons(CustomTextView updateView, CustomTextView... tvs) {
    // updateView gets the selected colour and each of tvs the normal one. The exceptions are
    // iv_toolbar_option_three, which takes the disabled colour when the active verse has no audio,
    // and iv_toolbar_option_one, which does so when the verse has no highlight JSON. The info icon
    // has no disabled state; its circle background is redrawn instead.
    ColorPalette themeModel = themeHelper.getThemeModel();
    if (updateView != null) {
      if (updateView.getId() == R.id.iv_info) {
        LayerDrawable drawable =
            (LayerDrawable) getResources().getDrawable(R.drawable.shape_text_circle_selected);
        GradientDrawable shape =
            (GradientDrawable) drawable.findDrawableByLayerId(R.id.info_background);
        shape.setColor(Color.parseColor(themeModel.getReaderToolbarIconInfoActiveBackgroundColor()));
        llTextBackgroundCircle.setBackground(drawable);
        // selected
        updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarInfoActiveTextColor()));

      } else if (updateView.getId() == R.id.iv_toolbar_option_three) {
        // With an override, only langVerse is checked; currentVerse is consulted only when there
        // is none.
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && langVerse.isAudioAvailable){
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
          }else{
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && currentVerse.isAudioAvailable) {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
        } else {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else if (updateView.getId() == R.id.iv_toolbar_option_one) {
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && !TextUtils.isEmpty(langVerse.highlightJson)){
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
          }else{
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && !TextUtils.isEmpty(currentVerse.highlightJson)) {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
        } else {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else {
        updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
      }

    }

    // Every call in this activity names all five icons between updateView and tvs, so one call
    // repaints the whole bar.
    for (CustomTextView tv : tvs) {
      if (tv.getId() == R.id.iv_info) {
        LayerDrawable drawable =
            (LayerDrawable) getResources().getDrawable(R.drawable.shape_text_circle_selected);
        GradientDrawable shape =
            (GradientDrawable) drawable.findDrawableByLayerId(R.id.info_background);
        shape.setColor(Color.parseColor(themeModel.getReaderToolbarIconInfoBackgroundColor()));
        llTextBackgroundCircle.setBackground(drawable);
        tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarInfoInactiveTextColor()));
      } else if (tv.getId() == R.id.iv_toolbar_option_three) {
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && langVerse.isAudioAvailable){
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
          }else{
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && currentVerse.isAudioAvailable) {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
        } else {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else if (tv.getId() == R.id.iv_toolbar_option_one) {
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && !TextUtils.isEmpty(langVerse.highlightJson)){
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
          }else{
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && !TextUtils.isEmpty(currentVerse.highlightJson)) {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
        } else {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else {
        tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
      }


    }


  }


  /**
   * Update toolbar texts.
   *
   * @param updateView the label to show as selected, or null
   * @param tvs        the labels to show as not selected
   */
  public void updateToolbarTexts(CustomTextView updateView, CustomTextView... tvs) {
    // Colours the four toolbar labels by the same rules as updateToolbarIcons: option three is
    // disabled without audio and option one without highlight JSON. There is no info label, so
    // info screens pass null.
    ColorPalette themeModel = themeHelper.getThemeModel();
    if (updateView != null) {
      if (updateView.getId() == R.id.tv_toolbar_option_three) {
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && langVerse.isAudioAvailable){
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
          }else{
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && currentVerse.isAudioAvailable) {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
        } else {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else if(updateView.getId() == R.id.tv_toolbar_option_one){
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && !TextUtils.isEmpty(langVerse.highlightJson)){
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
          }else{
            updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && !TextUtils.isEmpty(currentVerse.highlightJson)) {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
        } else {
          updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      }else{
        updateView.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconSelectedColor()));
      }
    }

    // Unselected labels take the plain toolbar colour unless their audio or highlight check fails.
    for (CustomTextView tv : tvs) {
      if (tv.getId() == R.id.tv_toolbar_option_three) {
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && langVerse.isAudioAvailable){
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
          }else{
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && currentVerse.isAudioAvailable) {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
        } else {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else if (tv.getId() == R.id.tv_toolbar_option_one) {
        if(readerLangId != -1){
          if(!isVerseUnavailable(langVerse) && !TextUtils.isEmpty(langVerse.highlightJson)){
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
          }else{
            tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse != null && !isVerseUnavailable(currentVerse) && !TextUtils.isEmpty(currentVerse.highlightJson)) {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
        } else {
          tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconDisabledColor()));
        }
      } else {
        tv.setTextColor(Color.parseColor(themeModel.getReaderToolbarIconColor()));
      }
    }
  }

  /**
   * Setup bottom sheets.
   */
  public void setupBottomSheets() {

    mainSheetBehavior = new BottomSheetBuilder(llParentSheet)
        .addListeners(new BottomSheetBehavior.Callback[] {new BottomSheetBehavior.Callback() {
          // Main sheet: hiding it (state 8) removes the dim, resets the flip layout to side 0 and
          // restores the bottom tabs; any other state dims the reader and hides the tabs.
          @Override public void onStateChanged(int newState) {

            // 8 is View.GONE
            if (newState == 8) {

              dimView.setVisibility(View.GONE);
              flipLayout.setSide(0, false);
              llReaderBottomTabs.setVisibility(View.VISIBLE);
            } else {
              dimView.setVisibility(View.VISIBLE);
              llReaderBottomTabs.setVisibility(View.GONE);
            }
          }

          @Override public void onSlide(float slideOffset) {
          }
        }})
        .setDismissible(true)
        .setDuration(350)
        .setState(BottomSheetBehavior.State.HIDDEN)
        .build();

    // The explanation and notes sheets are not dismissible and use the same 350 ms duration;
    // onViewClicked swaps between them with matching delays.
    explanationsSheetBehavior = new BottomSheetBuilder(slideExplanations)
        .addListeners(new BottomSheetBehavior.Callback[] {new BottomSheetBehavior.Callback() {
          @Override public void onStateChanged(int newState) {
          }

          @Override public void onSlide(float slideOffset) {
          }
        }})
        .setDismissible(false)
        .setDuration(350)
        .setState(BottomSheetBehavior.State.HIDDEN)
        .build();

    notesSheetBehavior = new BottomSheetBuilder(slideNotes)
        .addListeners(new BottomSheetBehavior.Callback[] {new BottomSheetBehavior.Callback() {
          @Override public void onStateChanged(int newState) {
          }

          @Override public void onSlide(float slideOffset) {
          }
        }})
        .setDismissible(false)
        .setDuration(350)
        .setState(BottomSheetBehavior.State.HIDDEN)
        .build();

    quickSettingsSheetBehavior = new BottomSheetBuilder(slideQuickSettings)
        .addListeners(new BottomSheetBehavior.Callback[] {new BottomSheetBehavior.Callback() {
          @Override public void onStateChanged(int newState) {

            // Quick settings dims the reader while open and recolours the toolbar on every state
            // change, so closing it restores the tab colours.
            if (newState == 8) {
              dimView.setVisibility(View.GONE);
            } else {
              dimView.setVisibility(View.VISIBLE);
            }
            updateToolbarState();

          }

          @Override public void onSlide(float slideOffset) {
          }
        }})
        .setDismissible(false)
        .setDuration(350)
        .setState(BottomSheetBehavior.State.HIDDEN)
        .build();
    explanationTypesSheetBehavior = new BottomSheetBuilder(slideExplanationsType)
        .addListeners(new BottomSheetBehavior.Callback[] {new BottomSheetBehavior.Callback() {
          @Override public void onStateChanged(int newState) {
          }

          @Override public void onSlide(float slideOffset) {
          }
        }})
        .setDismissible(false)
        .setDuration(350)
        .setState(BottomSheetBehavior.State.HIDDEN)
        .build();


    // Recolour the toolbar whenever the player layout changes
    playerLayoutListener = this::updateToolbarState;
    flMusicPlayer.getViewTreeObserver().addOnGlobalLayoutListener(playerLayoutListener);


    // These read currentVerse and the theme, so they run after the sheets exist and the verse is
    // loaded.
    setupSettingsViews();
    setupExplanations();
    setupToolbarOptions();
  }

  private void setupToolbarOptions() {
    // Binds the j-th configured toolbar name to the j-th slot (one, two, info, three, four) and
    // tags the slot with its ReaderToolbarItem, which handleToolbarClick switches on. The third
    // configured name therefore always lands on the info tab. A name that matches no item leaves
    // its slot untouched, and at most five names are expected.
    List<String> toolbarOptions = viewStateHelper.getContentConstant().getReaderToolbar();
    ReaderToolbarItem[] toolbarValues = ReaderToolbarItem.values();
    int[] optionLays = {
        R.id.ll_toolbar_option_one,
        R.id.ll_toolbar_option_two,
        R.id.ll_info_tab,
        R.id.ll_toolbar_option_three,
        R.id.ll_toolbar_option_four
    };
    int[] optionIcons = {
        R.id.iv_toolbar_option_one,
        R.id.iv_toolbar_option_two,
        R.id.iv_info,
        R.id.iv_toolbar_option_three,
        R.id.iv_toolbar_option_four
    };
    int[] optionText = {
        R.id.tv_toolbar_option_one,
        R.id.tv_toolbar_option_two,
        R.id.tv_info,
        R.id.tv_toolbar_option_three,
        R.id.tv_toolbar_option_four
    };
    for (int j = 0; j < toolbarOptions.size(); j++) {
      for (ReaderToolbarItem item : toolbarValues) {
        String optionValue = toolbarOptions.get(j);
        if (item.value().equals(optionValue)) {
          CustomTextView tvToolbarOptions = findViewById(optionText[j]);
          CustomTextView ivToolbarOptions = findViewById(optionIcons[j]);
          View llToolbarOptions = findViewById(optionLays[j]);
          llToolbarOptions.setTag(item);
          switch (item) {
            // The explanations slot is enabled only when the active verse is available and has
            // highlight JSON.
            case READER_TOOLBAR_EXPLANATIONS:
              ivToolbarOptions.setText(getString(R.string.icon_reader_explanation));
              llToolbarOptions.setVisibility(View.VISIBLE);
              tvToolbarOptions.setText(viewStateHelper.getTranslation(optionValue));
              if (readerLangId != -1) {
                if (isVerseUnavailable(langVerse)) {
                  llToolbarOptions.setEnabled(false);
                } else if (!TextUtils.isEmpty(langVerse.highlightJson)) {
                  llToolbarOptions.setEnabled(true);
                } else {
                  llToolbarOptions.setEnabled(false);
                }
              } else {
                if (isVerseUnavailable(currentVerse)) {
                  llToolbarOptions.setEnabled(false);
                } else if (!TextUtils.isEmpty(currentVerse.highlightJson)) {
                  llToolbarOptions.setEnabled(true);
                } else {
                  llToolbarOptions.setEnabled(false);
                }
              }
              break;
            // The info slot's visibility is left to loadVerses, which hides it when the verse has
            // no info JSON.
            case READER_TOOLBAR_INFO:
              ivToolbarOptions.setText(getString(R.string.icon_info_outline));
              tvToolbarOptions.setText(viewStateHelper.getTranslation(optionValue));
              break;
            case READER_TOOLBAR_NOTES:
              ivToolbarOptions.setText(getString(R.string.icon_add_note));
              llToolbarOptions.setVisibility(View.VISIBLE);
              tvToolbarOptions.setText(viewStateHelper.getTranslation(optionValue));
              break;
            case READER_TOOLBAR_AUDIO:
              ivToolbarOptions.setText(getString(R.string.icon_play));
              llToolbarOptions.setVisibility(View.VISIBLE);
              tvToolbarOptions.setText(viewStateHelper.getTranslation(optionValue));

              break;
            case READER_TOOLBAR_QUIZ:
              ivToolbarOptions.setText(getString(R.string.icon_question));
              llToolbarOptions.setVisibility(View.VISIBLE);
              tvToolbarOptions.setText(viewStateHelper.getTranslation(optionValue));

              break;
            case READER_TOOLBAR_SETTINGS:
              ivToolbarOptions.setText(getString(R.string.icon_settings));
              llToolbarOptions.setVisibility(View.VISIBLE);
              tvToolbarOptions.setText(viewStateHelper.getTranslation(optionValue));
              break;
          }
        }
      }
    }
    // Sizing ends by recolouring every icon and label and redrawing the bar background.
    resizeToolbarOptions();
  }
  /**
   * A verse counts as unavailable when it is null, when its text is empty, or when it is flagged
   * as not available in the current language (the language 1 fallback in loadVerses).
   */
  public boolean isVerseUnavailable(Verses currentVerse) {
    return currentVerse == null || TextUtils.isEmpty(currentVerse.vText) || currentVerse.isNotAvailableForCurrentLang();
  }

  /**
   * Dispatches a toolbar slot tap on its ReaderToolbarItem tag; untagged slots do nothing. An open
   * search bar is cleared and closed first. Quiz, notes and info replace one another: a screen
   * above the reader is popped before the new one is added, and tapping the open screen's own tab
   * goes back instead.
   */
  private void handleToolbarClick(Fragment fragment, View view) {
    ColorPalette themeModel = themeHelper.getThemeModel();
    Object tag = view.getTag();
    hideKeyBoard(etSearch);
    if (!(tag instanceof ReaderToolbarItem)) return;
    if (llParentSearch.getVisibility() == View.VISIBLE) {
      if (!TextUtils.isEmpty(etSearch.getText().toString())) {
        etSearch.setText("");
      }
      hideSearch();
    }
    ReaderToolbarItem item = (ReaderToolbarItem) tag;
    switch (item) {
      case READER_TOOLBAR_SETTINGS:
        hideMusicPlayer(false);
        if (!getTutorialViewed().getReaderNightMode()) {
          switchAutoNightMode.isChecked();
        }
        if (quickSettingsSheetBehavior != null) {
          // The language list marks which languages have this verse before the sheet opens.
          List<Integer> readerLangIds =
              contentDbHelper.getLangIdsByVerse(currentVerse.vSeqNo);
          if (languageAdapter != null) languageAdapter.setSelectedIds(readerLangIds);
          if (explanationTypesSheetBehavior != null && explanationTypesSheetBehavior.isVisible()) {
            explanationTypesSheetBehavior.hide();
          }
          quickSettingsSheetBehavior.show();
        }
        updateToolbarIcons(ivToolbarOptionFour, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionThree);
        updateToolbarTexts(tvToolbarOptionFour, tvToolbarOptionOne, tvToolbarOptionTwo, tvToolbarOptionThree);
        // A back stack count above 1 is treated as a sub-screen over the reader, so it is popped
        // and the reader stays under the sheet.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
          getSupportFragmentManager().popBackStack();
        }
        break;
      case READER_TOOLBAR_AUDIO:
        // Audio first closes whatever sits over the reader: a note is saved before going back, and
        // info or quiz simply go back.
        if (fragment instanceof AddNoteFragment && fragment.isAdded()) {
          ((AddNoteFragment) fragment).saveNote();
          onBackPressed();
        } else if ((fragment instanceof InfoFragment || fragment instanceof QuizFragment) &&
            fragment.isAdded()) {
          onBackPressed();
        } else {
          if (explanationTypesSheetBehavior != null && slideExplanationsType.isShown()) {
            onViewClicked(ivCloseExplanationList);
          }
        }
        // The colour is set from the player's state before the toggle below. A visible player,
        // about to hide, leaves the bar unselected; a hidden one shows audio selected, or disabled
        // when there is no audio.
        if (readerLangId != -1) {
          if (!isVerseUnavailable(langVerse) && langVerse.isAudioAvailable) {
            if (flMusicPlayer.getVisibility() == View.VISIBLE) {
              updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
                  ivToolbarOptionThree);
              updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree,
                  tvToolbarOptionFour);
            } else {
              updateToolbarIcons(ivToolbarOptionThree, ivInfo, ivToolbarOptionTwo, ivToolbarOptionFour,
                  ivToolbarOptionOne);
              updateToolbarTexts(tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionFour);
            }
          } else {
            ivToolbarOptionThree.setTextColor(Color.parseColor(
                themeModel.getReaderToolbarIconDisabledColor()));
            tvToolbarOptionThree.setTextColor(Color.parseColor(
                themeModel.getReaderToolbarIconDisabledColor()));
          }
        }else if (currentVerse.isAudioAvailable) {
          if (flMusicPlayer.getVisibility() == View.VISIBLE) {
            updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
                ivToolbarOptionThree);
            updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree,
                tvToolbarOptionFour);
          } else {
            updateToolbarIcons(ivToolbarOptionThree, ivInfo, ivToolbarOptionTwo, ivToolbarOptionFour,
                ivToolbarOptionOne);
            updateToolbarTexts(tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionFour);
          }
        } else {
          ivToolbarOptionThree.setTextColor(Color.parseColor(
              themeModel.getReaderToolbarIconDisabledColor()));
          tvToolbarOptionThree.setTextColor(Color.parseColor(
              themeModel.getReaderToolbarIconDisabledColor()));
        }
        setupMusicPlayer();
        break;

      case READER_TOOLBAR_QUIZ:
        if (fragment instanceof QuizFragment) {
          onBackPressed();
        } else {
          // The quiz hides the strips and the player without pausing, and the explanation types
          // sheet is closed before the quiz slides in.
          hideContentStrips();
          hideMusicPlayer(false);
          updateToolbarIcons(ivToolbarOptionOne, ivInfo, ivToolbarOptionTwo, ivToolbarOptionFour,
              ivToolbarOptionThree);
          updateToolbarTexts(tvToolbarOptionOne, tvToolbarOptionTwo, tvToolbarOptionThree, tvToolbarOptionFour);
          if (explanationTypesSheetBehavior != null && slideExplanationsType.isShown()) {
            explanationTypesSheetBehavior.hide();
          }
          if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
          }
          // Logs the quiz opening with the verse and active language.
          Map<String, String> quizOpenParams = new HashMap<>();
          quizOpenParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
          if (readerLangId != -1) {
            quizOpenParams.put("langid", String.valueOf(readerLangId));
          } else {
            quizOpenParams.put("langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
          }
          logFlurryEvent("reader_quiz_open", quizOpenParams);
          // Falls back to sequence 1 when no verse is loaded.
          addFragmentWithAnim(QuizFragment.newInstance((currentVerse != null ? currentVerse.vSeqNo : 1)),
              R.id.frame_reader, true,
              R.anim.up_from_bottom,
              R.anim.slide_out_bottom,
              R.anim.down_from_top,
              R.anim.slide_out_top);
        }
        break;

      case READER_TOOLBAR_EXPLANATIONS:
        hideContentStrips();
        hideMusicPlayer(false);
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
          getSupportFragmentManager().popBackStack();
        }
        // Tapping explanations again closes the types sheet, restores the navigation icons and
        // logs the saved types. Otherwise the sheet opens, with a close icon in place of back and
        // the search and bookmark icons hidden.
        if (explanationTypesSheetBehavior != null && slideExplanationsType.isShown()) {
          explanationTypesSheetBehavior.hide();
          updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
              ivToolbarOptionThree);
          updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
          ivNavigationMenu.setText(getString(R.string.icon_back));
          showViews(ivNavigationSearch);
          if (!fromSearchResult && !isSearchBookmarkHidden()) {
            showViews(ivBookmark);
          }
          List<KeyValue> explanationList = preferenceStore.getKeyValArray(this,
                  "explanationTypesArray", "explanationType");
          List<String> explanationValues = new ArrayList<>();
          for (int i = 0; i < explanationList.size(); i++) {
            explanationValues.add(explanationList.get(i).getValue());
          }
          Map<String, String> explanationClick = new HashMap<>();
          explanationClick.put("vseqno", String.valueOf(currentVerse.vSeqNo));
          explanationClick.put("types",
                  explanationValues.toString().replace("[", "").replace("]", ""));
          logFlurryEvent("reader_settings_explanation ", explanationClick);
        } else if (explanationTypesSheetBehavior != null && !slideExplanationsType.isShown()) {
          updateToolbarIcons(ivToolbarOptionOne, ivInfo, ivToolbarOptionTwo, ivToolbarOptionFour,
              ivToolbarOptionThree);
          updateToolbarTexts(tvToolbarOptionOne, tvToolbarOptionTwo, tvToolbarOptionThree, tvToolbarOptionFour);
          explanationTypesSheetBehavior.show();
          ivNavigationMenu.setText(getString(R.string.icon_close));
          ivNavigationSearch.setVisibility(View.GONE);
          ivBookmark.setVisibility(View.GONE);
        }
        break;

      case READER_TOOLBAR_NOTES:
        ivBookmark.setVisibility(View.GONE);
        if (fragment instanceof AddNoteFragment) {
          onBackPressed();
        } else {
          hideContentStrips();
          // Notes pause audio as well as hiding the player, unlike quiz and info.
          hideMusicPlayer(true);
          updateToolbarIcons(ivToolbarOptionTwo, ivInfo, ivToolbarOptionOne, ivToolbarOptionFour,
              ivToolbarOptionThree);
          updateToolbarTexts(tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
          if (explanationTypesSheetBehavior != null && slideExplanationsType.isShown()) {
            explanationTypesSheetBehavior.hide();
          }
          if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
          }
          Map<String, String> noteOpenParams = new HashMap<>();
          noteOpenParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
          if (readerLangId != -1) {
            noteOpenParams.put("langid", String.valueOf(readerLangId));
          } else {
            noteOpenParams.put("langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
          }
          logFlurryEvent("reader_note_open", noteOpenParams);
          // The note editor receives the verse sequence number and the slot height.
          addFragmentWithAnim(
              AddNoteFragment.newInstance(readerBundleData.getSequenceNo(),
                  toolbarOptionHeight),
              R.id.frame_reader,
              true,
              R.anim.up_from_bottom,
              R.anim.slide_out_bottom,
              R.anim.down_from_top,
              R.anim.slide_out_top);

        }
        break;

      case READER_TOOLBAR_INFO:
        ivBookmark.setVisibility(View.GONE);
        if (fragment instanceof InfoFragment) {
          onBackPressed();
        } else {
          hideContentStrips();
          hideMusicPlayer(false);
          // With no info JSON for the active verse the tap ends here, after the strips and player
          // have already been hidden.
          if (readerLangId != -1 && !isVerseUnavailable(langVerse)) {
            if (TextUtils.isEmpty(langVerse.vInfoJson)) return;
          } else if (TextUtils.isEmpty(currentVerse.vInfoJson)) return;
          updateToolbarIcons(ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
              ivToolbarOptionThree);
          updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
          if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
          }
          if (explanationTypesSheetBehavior != null && slideExplanationsType.isShown()) {
            explanationTypesSheetBehavior.hide();
          }
          Map<String, String> infoOpenParams = new HashMap<>();
          infoOpenParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
          if (readerLangId != -1) {
            infoOpenParams.put("langid", String.valueOf(readerLangId));
          } else {
            infoOpenParams.put("langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
          }
          logFlurryEvent("reader_info", infoOpenParams);
          // The info screen gets langVerse under an override, otherwise currentVerse.
          if (readerLangId != -1) {
            addFragmentWithAnim(InfoFragment.newInstance(langVerse, toolbarOptionHeight), R.id.frame_reader, true,
                R.anim.up_from_bottom,
                R.anim.slide_out_bottom,
                R.anim.down_from_top,
                R.anim.slide_out_top);
          } else {
            addFragmentWithAnim(InfoFragment.newInstance(currentVerse, toolbarOptionHeight), R.id.frame_reader, true,
                R.anim.up_from_bottom,
                R.anim.slide_out_bottom,
                R.anim.down_from_top,
                R.anim.slide_out_top);
          }
        }
        break;
    }
  }

  private void hideContentStrips() {
    if (llContentStrip.getVisibility() == View.VISIBLE) {
      llContentStrip.setVisibility(View.GONE);
    }
    if (llContentStripFullScreen.getVisibility() == View.VISIBLE) {
      llContentStripFullScreen.setVisibility(View.GONE);
    }
  }

  private void resizeToolbarOptions() {
    // The slot height is a fraction of the screen height. A 1920 px portrait screen gives 1920 /
    // 13 = 147, plus a third (49), so 196 px per slot; landscape divides by 8.
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    LinearLayout.LayoutParams tabOneLP = (LinearLayout.LayoutParams) llToolbarOptionOne.getLayoutParams();
    final int orientation = getResources().getConfiguration().orientation;
    toolbarOptionHeight =
        screenHeight / (orientation == Configuration.ORIENTATION_LANDSCAPE ? 8 : 13);
    int optionHeight = toolbarOptionHeight + (toolbarOptionHeight / 3);
    tabOneLP.height = optionHeight;
    llToolbarOptionOne.setLayoutParams(tabOneLP);
    LinearLayout.LayoutParams tabTwoLP = (LinearLayout.LayoutParams) llToolbarOptionTwo.getLayoutParams();
    tabTwoLP.height = optionHeight;
    llToolbarOptionTwo.setLayoutParams(tabTwoLP);

    LinearLayout.LayoutParams tabThreeLP = (LinearLayout.LayoutParams) llToolbarOptionThree.getLayoutParams();
    tabThreeLP.height = optionHeight;
    llToolbarOptionThree.setLayoutParams(tabThreeLP);

    LinearLayout.LayoutParams tabFourLP = (LinearLayout.LayoutParams) llToolbarOptionFour.getLayoutParams();
    tabFourLP.height = optionHeight;
    llToolbarOptionFour.setLayoutParams(tabFourLP);
    // The centre circle and its cover are square, as tall as a slot.
    RelativeLayout.LayoutParams circleLP = (RelativeLayout.LayoutParams) llCircle.getLayoutParams();
    circleLP.height = optionHeight;
    circleLP.width = optionHeight;
    llCircle.setLayoutParams(circleLP);
    llCircleCover.setLayoutParams(circleLP);
    RelativeLayout.LayoutParams bgCircle =
        (RelativeLayout.LayoutParams) llTextBackgroundCircle.getLayoutParams();
    // The inner circle is four fifths of the slot: 196 - 196 / 5 = 196 - 39 = 157 px.
    bgCircle.height = optionHeight - (optionHeight / 5);
    bgCircle.width = bgCircle.height;
    llTextBackgroundCircle.setLayoutParams(bgCircle);
    // Pixel values are turned into sp. With a scaled density of 3, icons get 196 / 2.3 / 3 ≈ 28.4
    // sp and the info icon 196 / 1.8 / 3 ≈ 36.3 sp; labels are a third of the icon size, about 9.5
    // sp.
    float iconTextSize = (float) (optionHeight / 2.3) / getResources().getDisplayMetrics().scaledDensity;
    float iconInfoSize = (float) (optionHeight / 1.8) / getResources().getDisplayMetrics().scaledDensity;
    ivToolbarOptionOne.setTextSize(iconTextSize);
    ivToolbarOptionTwo.setTextSize(iconTextSize);
    ivToolbarOptionThree.setTextSize(iconTextSize);
    ivToolbarOptionFour.setTextSize(iconTextSize);
    ivInfo.setTextSize(iconInfoSize);
    iconTextSize = iconTextSize / 3;
    tvToolbarOptionOne.setTextSize(iconTextSize);
    tvToolbarOptionTwo.setTextSize(iconTextSize);
    tvToolbarOptionThree.setTextSize(iconTextSize);
    tvToolbarOptionFour.setTextSize(iconTextSize);
    updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
        ivToolbarOptionThree);
    updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
    updateBottomBackground();
  }

  /**
   * Applies the theme colours to the bottom toolbar backgrounds.
   */
  public void updateBottomBackground() {

    // Recolours the bar, the centre cover and the centre circle. Each layered shape is filled with
    // the body background and, where it has an outline, given a 1sdp border in the toolbar border
    // colour.
    ColorPalette themeModel = themeHelper.getThemeModel();
    LayerDrawable bottomDrawable =
        (LayerDrawable) getResources().getDrawable(R.drawable.shape_bottom_back_top_line);
    GradientDrawable backShape = (GradientDrawable) bottomDrawable.findDrawableByLayerId(R.id.your_shape);
    backShape.setColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    GradientDrawable lineShape =
        (GradientDrawable) bottomDrawable.findDrawableByLayerId(R.id.your_shape_stroke);
    lineShape.setStroke(
        (int) getResources().getDimension(R.dimen._1sdp),
        Color.parseColor(themeModel.getReaderToolBarBorderColor()));
    lineShape.setColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    llBottomViewForReaderActivity.setBackground(bottomDrawable);
    LayerDrawable centerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.shape_bottom_back_center_top_line);
    GradientDrawable centerShape = (GradientDrawable) centerDrawable.findDrawableByLayerId(R.id.your_shape2);
    centerShape.setColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    llCircleCover.setBackground(centerDrawable);
    LayerDrawable centerCircleDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.shape_bottom_view_center_circle);
    GradientDrawable centerCircleShape = (GradientDrawable) centerCircleDrawable.findDrawableByLayerId(R.id.your_shape3);
    centerCircleShape.setColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    centerCircleShape.setStroke(
        (int) getResources().getDimension(R.dimen._1sdp),
        Color.parseColor(themeModel.getReaderToolBarBorderColor()));
    llCircle.setBackground(centerCircleDrawable);


  }

  /**
   * Builds the quick settings sheet from configuration: the language and theme lists, the font and
   * line spacing buttons, and which setting rows show. navigateVerse runs it again so the language
   * list reflects the new verse.
   */
  private void setupSettingsViews() {
    tvFontSize.setText(viewStateHelper.getUiText().getSettingsFontSize());
    tvAutoNightMode.setText(viewStateHelper.getUiText().getSettingsAutoNightMode());
    contentDbHelper = (ContentDbHelper) databaseHelper.getDatabaseHelper("contentdb_v.sqlite");
    List<Languages> readerLang = new ArrayList<>(contentDbHelper.getContentLanguages());
    // Ids of the languages that have this verse, so the language list can mark which ones are
    // available.
    List<Integer> langIdsByVerse = contentDbHelper.getLangIdsByVerse(currentVerse.vSeqNo);
    // The language marked current is the search language for a search result, the reader language
    // from app settings without an override, and otherwise the override.
    Integer currentLang;
    if (fromSearchResult && searchBundleData != null) {
      currentLang = searchBundleData.getOffset();
    } else if (readerLangId == -1) {
      currentLang = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.readerLangID);
    } else {
      currentLang = readerLangId;
    }
    languageAdapter = new QuickSettingsLanguageAdapter(this, currentLang, langIdsByVerse, readerLang, (pos, item) -> {

      // Picking the language already marked does nothing. Any other pick sets the static override,
      // flags languageChanged and recreates the activity, either at once or after the language
      // tutorial's OK.
      if (currentLang == item.langID) {
        return;
      }
      readerLangId = item.langID;
      if (languageAdapter != null) {
        languageAdapter.notifyDataSetChanged();
      }
      Map<String, String> languageChangeParams = new HashMap<>();
      languageChangeParams.put("vseqno", String.valueOf(currentVerse.vSeqNo));
      languageChangeParams.put("temp_landid", String.valueOf(readerLangId));
      languageChangeParams.put("global_langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
      logFlurryEvent("reader_settings_lang", languageChangeParams);
      languageChanged = true;
      ReaderSettings tutorialViewed = getTutorialViewed();
      if (!tutorialViewed.getReaderLang()) {
        showLanguageTutorial();
      } else {
        popAllFragments();
        recreate();
      }
    });
    rvLanguage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    rvLanguage.setAdapter(languageAdapter);
    themeAdapter = new QuickSettingsThemeAdapter(this, themeNames, (pos, item) -> {
      // Reselecting the active theme (case ignored) does nothing. Otherwise every themed view is
      // recoloured, and the reader and action fragments refresh in place without a recreate.
      String currentTheme = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme);
      if (currentTheme != null && currentTheme.compareToIgnoreCase(item) == 0) return;
      themeHelper.changeTheme(item);
      if (themeAdapter != null) {
        themeAdapter.notifyDataSetChanged();
      }
      if (languageAdapter != null) {
        languageAdapter.notifyDataSetChanged();
      }

      updateFontSelection();
      updateLineSpacingSelection();
      updateContentStrip();
      applyToolbarColors();
      updateBottomBackground();
      updateToolbarState();
      applyStatusBarTheme();
      Map<String, String> themeParams = new HashMap<>();
      themeParams.put("theme_name", currentTheme);
      themeParams.put("time", getTimeString());
      logFlurryEvent("reader_settings_theme", themeParams);
      // Goes through every attached fragment, so a ReaderFragment under a sub-screen is refreshed
      // too.
      List<Fragment> fragments = getSupportFragmentManager().getFragments();
      for (Fragment fragment : fragments) {
        if (fragment instanceof ReaderFragment) {
          ((ReaderFragment) fragment).refresh();
        } else if (fragment instanceof ActionFragment) {
          ((ActionFragment) fragment).onSelectionChanged();
        }
      }
      llParentSearch.setBackground(createSearchBackground());
    });

    rvTheme.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    rvTheme.setAdapter(themeAdapter);
    // The font buttons carry their font file names as tags, and a button appears only if its font
    // is in the configured list.
    rbFontOne.setTag(FontFile.MUKTAVAANI.value());
    rbFontTwo.setTag(FontFile.RASA.value());
    List<String> fonts = viewStateHelper.getContentConstant().getSettingsFontType();
    FontFile[] fontFiles = FontFile.values();
    for (String font : fonts) {
      for (FontFile fontFile : fontFiles) {
        if (font.equals(fontFile.value())) {
          switch (fontFile) {
            case MUKTAVAANI:
              rbFontOne.setVisibility(View.VISIBLE);
              rbFontOne.setTypeface(ResourcesCompat.getFont(this, R.font.ghela_regular));
              break;
            case RASA:
              rbFontTwo.setVisibility(View.VISIBLE);
              rbFontTwo.setTypeface(ResourcesCompat.getFont(this, R.font.ghela_regular));
              break;
          }
        }
      }
    }
    updateFontSelection();
    // At least three configured spacing values are needed. Button i is tagged with value i, and
    // the explanation WebView later reads the checked button's tag.
    lineSpacingValues = viewStateHelper.getContentConstant().getSettingsLineSpacing();
    rbLineSpacingOne.setTag(lineSpacingValues.get(0));
    rbLineSpacingTwo.setTag(lineSpacingValues.get(1));
    rbLineSpacingThree.setTag(lineSpacingValues.get(2));
    updateLineSpacingSelection();
    // Each configured settings name reveals its row; rows not named stay as the layout defines
    // them.
    List<String> settingsScreen = viewStateHelper.getContentConstant().getReaderSettings();
    if (settingsScreen != null && !settingsScreen.isEmpty()) {
      SettingsScreen[] settings = SettingsScreen.values();
      for (String screen : settingsScreen) {
        for (SettingsScreen setting : settings) {
          if (setting.value().equals(screen)) {
            switch (setting) {
              case SETTINGS_FONT_SIZE:
                if (llParentFonts.getVisibility() != View.VISIBLE) {
                  llParentFonts.setVisibility(View.VISIBLE);
                }
                if (viewFonts.getVisibility() != View.VISIBLE) {
                  viewFonts.setVisibility(View.VISIBLE);
                }
                llParentFontSize.setVisibility(View.VISIBLE);
                break;
              case SETTINGS_FONT_TYPE:
                if (llParentFonts.getVisibility() != View.VISIBLE) {
                  llParentFonts.setVisibility(View.VISIBLE);
                }
                if (viewFonts.getVisibility() != View.VISIBLE) {
                  viewFonts.setVisibility(View.VISIBLE);
                }
                rgFont.setVisibility(View.VISIBLE);
                break;
              case SETTINGS_LINE_SPACING:
                rgLineSpacing.setVisibility(View.VISIBLE);
                viewLineSpacing.setVisibility(View.VISIBLE);
                break;
              case SETTINGS_THEMES:
                llParentTheme.setVisibility(View.VISIBLE);
                viewTheme.setVisibility(View.VISIBLE);
                break;
              case SETTINGS_LANGUAGE:
                rvLanguage.setVisibility(View.VISIBLE);
                viewRvLanguage.setVisibility(View.VISIBLE);
                break;
              case SETTINGS_EXPLANATIONS:

                // The explanations row shows only when the active verse is available and has
                // highlight JSON; otherwise its label is cleared as well.
                boolean showExplanations;
                if (readerLangId != -1) {
                  if (isVerseUnavailable(langVerse)) {
                    showExplanations = false;
                  } else {
                    showExplanations = !TextUtils.isEmpty(langVerse.highlightJson);
                  }
                }  else {
                  if (isVerseUnavailable(currentVerse)) {
                    showExplanations = false;
                  } else {
                    showExplanations = !TextUtils.isEmpty(currentVerse.highlightJson);
                  }
                }
                if (showExplanations) {
                  tvLableExplanations.setText(viewStateHelper.getUiText().getReaderToolbarExplanations());
                  llExplanationsList.setVisibility(View.VISIBLE);
                  viewExplanationList.setVisibility(View.VISIBLE);
                } else {
                  tvLableExplanations.setText(null);
                  llExplanationsList.setVisibility(View.GONE);
                  viewExplanationList.setVisibility(View.GONE);
                }
                break;
              case SETTINGS_AUTO_NIGHT_MODE:
                llAutoNightMode.setVisibility(View.VISIBLE);
                break;
            }
          }
        }
      }
      llAutoNightMode.setVisibility(View.GONE);
    }
  }

  private void popAllFragments() {
    // Pops every back stack entry, including the first, before recreate().
    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  /**
   * Update line spacing selection.
   */
  public void updateLineSpacingSelection() {
    ColorPalette themeModel = themeHelper.getThemeModel();
    // Checks the button whose configured value equals the stored factor exactly; stored "1.5"
    // matches a configured 1.5. With nothing stored the value is 0, and when no button matches,
    // all three keep their state.
    String lineSpaceFactor =
        (String) appSettingManager.getValueFromAppSettings(PreferenceKey.lineSpacing);
    double value;
    if (!TextUtils.isEmpty(lineSpaceFactor)) {
      value = Double.parseDouble(lineSpaceFactor);
    } else {
      value = 0;
    }
    if (value == lineSpacingValues.get(0)) {
      rbLineSpacingOne.setChecked(true);
      rbLineSpacingOne.setTextColor(Color.parseColor(themeModel.getReaderSettingsActiveColor()));
      rbLineSpacingTwo.setChecked(false);
      rbLineSpacingTwo.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
      rbLineSpacingThree.setChecked(false);
      rbLineSpacingThree.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
    } else if (value == lineSpacingValues.get(1)) {
      rbLineSpacingOne.setChecked(false);
      rbLineSpacingOne.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
      rbLineSpacingTwo.setChecked(true);
      rbLineSpacingTwo.setTextColor(Color.parseColor(themeModel.getReaderSettingsActiveColor()));
      rbLineSpacingThree.setChecked(false);
      rbLineSpacingThree.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
    } else if (value == lineSpacingValues.get(2)) {
      rbLineSpacingOne.setChecked(false);
      rbLineSpacingOne.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
      rbLineSpacingTwo.setChecked(false);
      rbLineSpacingTwo.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
      rbLineSpacingThree.setChecked(true);
      rbLineSpacingThree.setTextColor(Color.parseColor(themeModel.getReaderSettingsActiveColor()));
    }
  }


  /**
   * Update font selection.
   */
  public void updateFontSelection() {
    ColorPalette themeModel = themeHelper.getThemeModel();
    // With no stored font nothing changes, and a font name other than the two known ones also
    // leaves both buttons as they are.
    String fontFile =
        (String) appSettingManager.getValueFromAppSettings(PreferenceKey.fontType);
    if (TextUtils.isEmpty(fontFile)) return;
    if (fontFile.equalsIgnoreCase(FontFile.MUKTAVAANI.value())) {
      rbFontOne.setChecked(true);
      rbFontTwo.setChecked(false);
      rbFontOne.setTextColor(Color.parseColor(themeModel.getReaderSettingsActiveColor()));
      rbFontTwo.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
    } else if (fontFile.equalsIgnoreCase(FontFile.RASA.value())) {
      rbFontOne.setChecked(false);
      rbFontTwo.setChecked(true);
      rbFontOne.setTextColor(Color.parseColor(themeModel.getReaderSettingsTextColor()));
      rbFontTwo.setTextColor(Color.parseColor(themeModel.getReaderSettingsActiveColor()));
    }
  }

  private void setupExplanations() {
    // Starts empty and takes the saved list only when one exists.
    selectedExplanationTypes = new ArrayList<>();
    if (preferenceStore.getPreferenceArray(this,
            "explanationTypesArray") != null) {
      selectedExplanationTypes = preferenceStore.getKeyValArray(this,
              "explanationTypesArray", "explanationType");
    }

    allExplanationTypes = viewStateHelper.getContentConstant().getSettingsExplanations();

    explanationTypeItems = new ArrayList<>();
    // A row is ticked when the saved list contains its item; any unticked row clears the static
    // all-selected flag.
    for (KeyValue item : allExplanationTypes) {
      if (selectedExplanationTypes.contains(item)) {
        explanationTypeItems.add(new SelectableItem(item, true));
      } else {
        explanationTypeItems.add(new SelectableItem(item, false));
        if (allExplanationsSelected) allExplanationsSelected = false;
      }
    }
    explanationTypesAdapter =
        new ExplanationsTypesAdapter(this, explanationTypeItems, new ExplanationsListener() {
          @Override
          public void onViewAction(View view, int pos, boolean isSelected, KeyValue item) {
            // Ticking adds the item once and recomputes the flag: it stays true only if every row
            // is ticked, not counting the row whose value equals txt_explanations_all.
            if (!isSelected) {
              explanationTypeItems.get(pos).setSelected(true);
              if (!selectedExplanationTypes.contains(item)) {
                selectedExplanationTypes.add(item);
              }
              allExplanationsSelected = true;
              for (SelectableItem boo : explanationTypeItems) {
                if (!boo.getSelected() && !boo.getItem()
                    .getValue()
                    .equalsIgnoreCase(getString(R.string.txt_explanations_all))) {
                  allExplanationsSelected = false;
                }
              }
            } else {
              // Unticking removes the item and every entry carrying the all value, since not every
              // type is selected any more. The filtering runs on a copy, because removing from the
              // list being iterated would throw a ConcurrentModificationException.
              explanationTypeItems.get(pos).setSelected(false);
              selectedExplanationTypes.remove(item);
              allExplanationsSelected = false;
              List<KeyValue> list = new ArrayList<>(selectedExplanationTypes);
              for (KeyValue items : selectedExplanationTypes) {
                if (items.getValue().equals(ExplanationType.SETTINGS_EXPLANATIONS_ALL.value())) {
                  list.remove(items);
                }
              }
              selectedExplanationTypes.clear();
              selectedExplanationTypes.addAll(list);
              list.clear();
            }
            explanationTypesAdapter.notifyDataSetChanged();
            // Saves the selection and reloads the active verse's text with its highlight JSON, so
            // the reader shows the current type choice.
            preferenceStore.setKeyValArray(ReaderActivity.this,
                    "explanationTypesArray", "explanationType",
                    selectedExplanationTypes);
            if (readerFragment != null && readerFragment.isAdded()) {
              if (readerLangId != -1 && !isVerseUnavailable(langVerse)) {
                readerFragment.loadVerseText(langVerse.vText, langVerse.highlightJson);
              } else if (!isVerseUnavailable(currentVerse)) {
                readerFragment.loadVerseText(currentVerse.vText, currentVerse.highlightJson);
              }
            }
          }

          @Override
          public void onViewAction(View view, int pos, boolean isSelected) {
            // The all row toggles every type; a row that was not ticked selects them all.
            updateExplanationSelection(explanationTypeItems, !isSelected);
          }
        });
    rvExplanationTypes.setLayoutManager(new LinearLayoutManager(this));
    rvExplanationTypes.setHasFixedSize(true);
    rvExplanationTypes.setAdapter(explanationTypesAdapter);
  }

  /**
   * Ticks or unticks every row except the one whose value equals txt_essential. Unticking
   * everything leaves only the essential type in the saved list; ticking everything saves every
   * configured type. The choice is saved and the verse text reloaded as for single rows.
   */
  private void updateExplanationSelection(List<SelectableItem> explanationTypeItems, boolean isChecked) {
    allExplanationsSelected = isChecked;
    for (SelectableItem item : explanationTypeItems) {
      if (item.getItem().getValue().equalsIgnoreCase(getString(R.string.txt_essential))) {
        continue;
      }
      item.setSelected(isChecked);
    }
    explanationTypesAdapter.notifyDataSetChanged();
    if (isChecked) {
      selectedExplanationTypes.clear();
      selectedExplanationTypes.addAll(allExplanationTypes);
    } else {
      selectedExplanationTypes.clear();
      for (KeyValue item : allExplanationTypes) {
        if (ExplanationType.SETTINGS_EXPLANATIONS_ESSENTIAL.value().equals(item.getValue())) {
          selectedExplanationTypes.add(item);
        }
      }
    }
    preferenceStore.setKeyValArray(this,
            "explanationTypesArray", "explanationType",
            selectedExplanationTypes);
    if (readerFragment != null && readerFragment.isAdded()) {
      if (readerLangId != -1 && !isVerseUnavailable(langVerse)) {
        readerFragment.loadVerseText(langVerse.vText, langVerse.highlightJson);
      } else if (!isVerseUnavailable(currentVerse)) {
        readerFragment.loadVerseText(currentVerse.vText, currentVerse.highlightJson);
      }
    }
  }

  private void showExplanations(CommentPartsModel part) {
    final List<StringPair> mDummyData = new ArrayList<>();

    for (int i = 0; i < 4; i++) {
      mDummyData.add(new StringPair("Notes" + i, getString(R.string.txt_dummy_notes_highlights)));
    }

    NotesHighlightsInReaderAdapter mDummyAdapter = new NotesHighlightsInReaderAdapter(this, mDummyData);
    rvNotes.setLayoutManager(new LinearLayoutManager(this));
    rvNotes.setAdapter(mDummyAdapter);

    Map<Integer, Integer> infoIdMaps = new HashMap<>();
    // Pairs comment ids with comment text ids by position, the text id list driving the loop. A
    // repeated comment id keeps its last text id: ids [5, 5] with text ids [10, 11] give {5=11}.
    for (int i = 0; i < part.getVCommentTextIds().size(); i++) {
      infoIdMaps.put(part.getVCommentIds().get(i), part.getVCommentTextIds().get(i));
    }
    // A single part whose text id is -1 has no explanation, so nothing opens.
    if (infoIdMaps.size() == 1) {
      Map.Entry<Integer, Integer> entry = infoIdMaps.entrySet().iterator().next();
      Integer infoTextId = entry.getValue();
      if (infoTextId == -1) return;
    }
    if (readerLangId != -1 && !isVerseUnavailable(langVerse)) {
      // The regex matches the literal characters backslash, r, backslash, n stored in the text and
      // replaces them with a real CR LF, so highlight offsets apply to the converted text.
      verseText = langVerse.vText.replaceAll("\\\\r\\\\n", "\r\n");
      Type listType = new TypeToken<List<ReaderPosition>>() {
      }.getType();
      // Highlight spans come from the same verse as the text, langVerse under an override or
      // currentVerse otherwise.
      highlightSpans = gson.fromJson(langVerse.highlightJson, listType);
    } else {
      verseText = currentVerse.vText.replaceAll("\\\\r\\\\n", "\r\n");
      Type listType = new TypeToken<List<ReaderPosition>>() {
      }.getType();
      highlightSpans = gson.fromJson(currentVerse.highlightJson, listType);
    }

    logExplanationClick(part);
    loadExplanations(infoIdMaps);

    // The sheet opens 300 ms later, with its height set by expandMainSheet.
    handler.postDelayed(() -> {
      rlParentSheet.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
      rlParentSheet.requestLayout();
      expandMainSheet();
    }, 300L);
  }

  private void logExplanationClick(CommentPartsModel part) {
    // Logs the verse, the part's comment types, comment ids, text ids and the content language.
    Map<String, String> explanationClick = new HashMap<>();
    explanationClick.put("vseqno", String.valueOf(currentVerse.vSeqNo));
    explanationClick.put("type", part.getCommentTypes().toString());
    explanationClick.put("tagid", part.getVCommentIds().toString());
    explanationClick.put("infoid", part.getVCommentTextIds().toString());
    explanationClick.put("langid", String.valueOf(resourceHelper.getContentLanguageIdFromAppSettings()));
    logFlurryEvent("reader_explanation_click", explanationClick);
  }

  private void showExplanationHtml(List<InfoText> text) {
    // JavaScript is enabled for the template, and the imageClick bridge lets images in the
    // explanation text open full screen.
    tvJustifiedExplanations.getSettings().setJavaScriptEnabled(true);
    tvJustifiedExplanations.getSettings().setDefaultTextEncodingName("UTF-8");
    tvJustifiedExplanations.addJavascriptInterface(new WebViewJavaScriptInterface(), "imageClick");
    StringBuilder html = new StringBuilder();
    // A single explanation is titled by its highlighted text with line breaks flattened to spaces,
    // and always ends with a separator.
    if (text.size() == 1) {
      String infoText = convertImageTags(text.get(0).infoText);
      String infoTitle = text.get(0).infoTextTitle.replaceAll("\\r\\n", " ");
      html.append("<div class=\"main-info\"><div class=\"h2Toggle explanationTitle\" onclick=\"expandToggle(this)\">");
      html.append("<span class=\"explanationHeaderTitleStyle\">").append(infoTitle).append("</span></div>");
      html.append("<div class=\"explanationContent\"><p class=\"normal\">").append(infoText);
      html.append("<span class=\"explanationSeperatorStyle\"></span>");
      html.append("</p>");
      html.append("</div></div>");
    } else {
      for (int i = 0; i < text.size(); i++) {
        // With several explanations each header comes from the count template. For 3 texts the
        // second gets {sequence} = 2 and {total} = 3, both in translated digits, and {tag} = its
        // title. Every block except the last ends with a separator.
        String commentHeader =
            viewStateHelper.getUiText().getExplanationCount().replace("{total}",
                this.viewStateHelper.getTranslatedNumber(String.valueOf(
                    text.size()))).replace("{sequence}",
                this.viewStateHelper.getTranslatedNumber(String.valueOf(
                    i + 1))).replace("{tag}",
                text.get(i).infoTextTitle);

        String infoText = convertImageTags(text.get(i).infoText);
        html.append("<div class=\"main-info\"><div class=\"h2Toggle explanationTitle\" ");
        html.append("onclick=\"expandToggle(this)\"><div class=\"explanationHeaderStyle\">");
        html.append("</div>").append("<span class=\"explanationHeaderTitleStyle\">");
        html.append(commentHeader).append("</span></div>").append(
            "<div class=\"explanationContent\"><p class=\"normal\">");
        html.append(infoText);
        if (i != text.size() - 1) {
          html.append("<span class=\"explanationSeperatorStyle\"></span>");
        }
        html.append("</p>");
        html.append("</div></div>");
      }
    }
    tvJustifiedExplanations.setWebChromeClient(new WebChromeClient());
    // The HTML is not loaded directly: the asset template loads, and the content is passed to its
    // formatInfo function once the page finishes.
    tvJustifiedExplanations.loadUrl("file:///android_asset/ExplanationTemplate.html");
    applyExplanationColors();
    loadExplanationWebView(html);
  }

  private void loadExplanationWebView(StringBuilder html) {
    // Each size is its base plus the font index; an index of 2 turns the body size of 12.36 into
    // 14.36 pt.
    double fontIndex = appSettingManager.getFontIndexFromAppSettings();
    headingFontSize = 13.5;
    bodyFontSize = 12.36;
    titleFontSize = 15;
    subTitleFontSize = 14;
    verseFontSize = 13.5;
    footerFontSize = 8;
    smallFontSize = 12;
    captionFontSize = 14;
    headingFontSize += fontIndex;
    bodyFontSize += fontIndex;
    titleFontSize += fontIndex;
    subTitleFontSize += fontIndex;
    verseFontSize += fontIndex;
    footerFontSize += fontIndex;
    smallFontSize += fontIndex;
    captionFontSize += fontIndex;
    tvJustifiedExplanations.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        // Line spacing comes from the checked spacing button's tag, so a button must be checked,
        // which updateLineSpacingSelection does when the stored factor matches. A factor of 1.5 is
        // sent as 150.0%.
        int optId = rgLineSpacing.getCheckedRadioButtonId();
        CustomRadioButton selectedSpacing = findViewById(optId);
        double lineSpacing = (double) selectedSpacing.getTag();
        lineSpacing = lineSpacing * 100;
        ColorPalette themeModel = themeHelper.getThemeModel();
        // Every value is wrapped in single quotes inside a JavaScript call; the quotes and line
        // breaks in the html are escaped, but a quote in a colour breaks the call.
        view.loadUrl("javascript:formatInfo(" + "'" + CommonUtils.escapeForScript(html) + "'" + ", " + "'" +
            themeModel.getListSeparatorColor() + "'" + ", " + "'" +
            themeModel.getHeaderTextColor() + "'" + ", " + "'" +
            themeModel.getHeaderBackgroundColor() + "'" + "," + "'" +
            themeModel.getReaderExplanationTitleBackgroundColor() + "'" + ", " + "'" +
            themeModel.getReaderExplanationTitleTextColor() + "'" + ", " + "'" +
            themeModel.getReaderExplanationBodyBackgroundColor() + "'" + ", " + "'" +
            themeModel.getReaderTextColor() + "'" + ", " + "'" +
            themeModel.getHeaderBackgroundColor() + "'" + ", " +
            "'" + headingFontSize + "pt" + "'" + ", " +
            "'" + bodyFontSize + "pt" + "'" + ", " +
            "'" + titleFontSize + "pt" + "'" + ", " +
            "'" + subTitleFontSize + "pt" + "'" + ", " +
            "'" + verseFontSize + "pt" + "'" + ", " +
            "'" + footerFontSize + "pt" + "'" + ", " +
            "'" + smallFontSize + "pt" + "'" + ", " +
            "'" + captionFontSize + "pt" + "'" + ", " +
            "'" + lineSpacing + "%" + "')");
      }
    });
  }

  private void applyExplanationColors() {
    // Recolours the explanation view, the explanation sheet's background and the notes and
    // explanations buttons from the current theme.
    ColorPalette theMod = themeHelper.getThemeModel();
    tvJustifiedExplanations.setBackgroundColor(Color.parseColor(theMod.getReaderExplanationBodyBackgroundColor()));

    LayerDrawable slideDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.drawable_slide_view_background);
    GradientDrawable slideShape = (GradientDrawable) slideDrawable.findDrawableByLayerId(R.id.slide_background);
    slideShape.setColor(Color.parseColor(theMod.getReaderExplanationBodyBackgroundColor()));
    slideExplanations.setBackground(slideDrawable);
    LayerDrawable notesButtonDrawable =
        (LayerDrawable) getResources().getDrawable(R.drawable.drawable_notes_button_reader);
    GradientDrawable notesShape = (GradientDrawable) notesButtonDrawable.findDrawableByLayerId(R.id.btn_shape_notes);
    notesShape.setColor(Color.parseColor(theMod.getReaderHighlightPopupButtonBackgroundColor()));
    btnNotes.setBackground(notesButtonDrawable);
    LayerDrawable explanationButtonDrawable =
        (LayerDrawable) getResources().getDrawable(R.drawable.drawable_explanations_button_reader);

    GradientDrawable explanationShape =
        (GradientDrawable) explanationButtonDrawable.findDrawableByLayerId(R.id.btn_shape_explanations);

    explanationShape.setColor(Color.parseColor(theMod.getReaderExplanationsPopupButtonBackgroundColor()));
    btnExplanations.setBackground(explanationButtonDrawable);
  }

  /**
   * Shows an asset image in a full screen zoomable dialog; path is relative to the assets folder.
   * If the asset cannot be opened, the error is logged and no dialog appears.
   */
  private void showFullImage(String path) {

    final Dialog dialog = new Dialog(this, R.style.FullImageDialogTheme);

    LayoutInflater inflater = LayoutInflater.from(this);

    View layout = inflater.inflate(R.layout.dialog_full_image, null);

    CustomTextView close = (CustomTextView) layout.findViewById(R.id.iv_close_image);

    PhotoView fullImage = (PhotoView) layout.findViewById(R.id.iv_full_image);

    close.setOnClickListener(view -> {
      dialog.dismiss();
    });

    try {
      AssetManager assetManager = getAssets();
      InputStream ims = assetManager.open(path);
      Drawable d = Drawable.createFromStream(ims, null);
      fullImage.setImageDrawable(d);
    } catch (IOException io) {
      timber.log.Timber.e(io);
      return;
    }
    dialog.setContentView(layout);
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  private void loadExplanations(final Map<Integer, Integer> infoIdMaps) {
    // Highlight texts are computed on the calling thread before the query starts, from the spans
    // and text that showExplanations set.
    final Map<Integer, String> mapHighlightTexts = mapHighlightTexts(infoIdMaps);
    // Info texts load on an io thread and arrive on the main thread, where they replace
    // infoTextList, are retitled with the highlighted texts and are shown. Errors are only logged,
    // and the WebView is then not reloaded.
    Subscription infoDataSubscription = infoTextsForMap(infoIdMaps)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<InfoText>>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          @Override public void onNext(List<InfoText> infoTextList) {
            updateInfoTexts(infoTextList);
          }

          public void updateInfoTexts(List<InfoText> textList) {

            ReaderActivity.this.infoTextList.clear();
            ReaderActivity.this.infoTextList.addAll(textList);
            // Titles of the explanations are the highlighted parts of the verse text
            for (int i = 0; i < ReaderActivity.this.infoTextList.size(); i++) {
              if (mapHighlightTexts.containsKey(ReaderActivity.this.infoTextList.get(i).infoTextID)) {
                ReaderActivity.this.infoTextList.get(i).infoTextTitle =
                    mapHighlightTexts.get(ReaderActivity.this.infoTextList.get(i).infoTextID);
              }
            }
            sortAndShowExplanations(ReaderActivity.this.infoTextList);
          }
        });
    // Tracked in compositeSubscription alongside the activity's other subscriptions.
    compositeSubscription.add(infoDataSubscription);
  }

  private void sortAndShowExplanations(List<InfoText> text) {
    // Shortest title first; see TitleLengthComparator.
    Collections.sort(text, new ReaderActivity.TitleLengthComparator());
    showExplanationHtml(text);
  }

  /**
   * Gets current verse.
   *
   * @return the current verse
   */
  public Verses getCurrentVerse() {
    return currentVerse;
  }

  private Map<Integer, String> mapHighlightTexts(Map<Integer, Integer> infoIdMaps) {
    // For each comment id and its text id, finds the first span whose unit is the comment id and
    // whose index is the text id. It then maps the text id to verseText between the span's page
    // and end offsets: page 4 and end 9 of "the light" give "light". Ids with no matching span get
    // no entry.
    Map<Integer, Integer> infoIdMapCopy = new HashMap<>(infoIdMaps);
    Map<Integer, String> highlightTextMap = new HashMap<>();
    for (Integer parentSeqId : infoIdMapCopy.keySet()) {
      Integer childSeqId = infoIdMaps.get(parentSeqId);
      timber.log.Timber.d("INLOOP -->> PARENT ---" +
          ">> entry key -- " + parentSeqId + " , entry value -- " + childSeqId);
      for (ReaderPosition span : highlightSpans) {
        if (span.getUnit() == parentSeqId && span.getIndex() == childSeqId) {
          String subString = verseText.substring(span.getPage(), span.getEnd());
          highlightTextMap.put(childSeqId, subString);
          break;
        }
      }
    }
    return highlightTextMap;
  }

  private Observable<List<InfoText>> infoTextsForMap(final Map<Integer, Integer> infoIdMap) {
    // Emits one list of info texts in the resolved language. It emits an error when no language id
    // is found or the query throws SQLiteException. The language is the search offset for a search
    // result, the app setting without an override, or the override.
    List<Integer> infoIds = new ArrayList<>(infoIdMap.values());
    return Observable.create(subscriber -> {
      Integer langId;
      try {
        if (fromSearchResult && searchBundleData != null) {
          langId = searchBundleData.getOffset();
        } else {
          if (readerLangId == -1) {
            langId = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.readerLangID);
          } else {
            langId = readerLangId;
          }
        }
        if (langId == null) {
          subscriber.onError(new Throwable("readerLangId is null"));
          return;
        }
        subscriber.onNext(contentDbHelper.getInfoTextsByIds(langId, infoIds, null, null));
        subscriber.onCompleted();
      } catch (SQLiteException e) {
        subscriber.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  @Override public void onBackStackChanged() {
    // When the reader returns to the top, restores the search icon, bookmark and back icon, unless
    // the explanation types sheet is open with its own close icon. Over note, info or quiz screens
    // both icons are hidden, except in search results.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_reader);
    if (fragment instanceof ReaderFragment) {
      if (!explanationTypesSheetBehavior.isVisible()) {
        showViews(ivNavigationSearch);
        if (!fromSearchResult && !isSearchBookmarkHidden()) {
          showViews(ivBookmark);
        }
        ivNavigationMenu.setText(getString(R.string.icon_back));
      }
    } else if (fragment instanceof AddNoteFragment ||
        fragment instanceof InfoFragment ||
        fragment instanceof QuizFragment) {
      if (!fromSearchResult) {
        ivBookmark.setVisibility(View.GONE);
        ivNavigationSearch.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onBackPressed() {
    // Back goes through the same layered closing as the navigation icon.
    handleBack();
  }


  private void expandMainSheet() {
    // The sheet height is derived from the root view: 2/3 in portrait and 3/5 in landscape by
    // integer division, so 1800 px gives 1200 px and 1000 px gives 600 px. The main sheet and the
    // explanations sheet open together.
    int parentHeight = llRootView.getHeight();
    final int phoneOrientation = getResources().getConfiguration().orientation;
    final int baseHeight =
        phoneOrientation == Configuration.ORIENTATION_PORTRAIT ? parentHeight / 3 * 2 : parentHeight / 5 * 3;
    rlParentSheet.getHeight();
    rlParentSheet.getLayoutParams().height = baseHeight;
    mainSheetBehavior.show();
    explanationsSheetBehavior.show();
  }

  @Override public void onPlayerError() {
  }

  @Override public void onPreparing(Song song, boolean isModelUpdated) {
  }

  @Override public void onCompleting() {
  }

  @Override public void onSwitchLast(Song lastSong) {
    // The player moved to the previous song, so the reader follows to the previous verse that has
    // audio, after flagging the change with direction 0.
    ReaderBundleData bundleData = getBundleData();
    if (bundleData == null) {
      return;
    }
    bundleData.setVerseChangedWithDirection(true, 0);
    List<VerseIdMap> verseIdMaps = bundleData.getVerseIdMaps();
    if (verseIdMaps == null || verseIdMaps.isEmpty()) return;

    if (playlistVerseIds == null) playlistVerseIds = new ArrayList<>();
    // The flattened id list is built once and reused; an existing list is kept even if the
    // bundle's maps change.
    if (playlistVerseIds.isEmpty()) {
      playlistVerseIds.clear();
      List<Integer> verseIds = collectVerseIds(verseIdMaps);
      playlistVerseIds.addAll(verseIds);
    }
    goToPreviousVerse(currentVerse.vSeqNo, playlistVerseIds, bundleData, verseIdMaps, true);
    // The strip is refreshed because history moves may change the header and list title.
    updateContentStrip();
  }

  /**
   * Concatenates each map's verses in list order: [10, 11] and [20, 21] give [10, 11, 20, 21]. A
   * verse in two maps appears twice.
   */
  private List<Integer> collectVerseIds(List<VerseIdMap> verseIdMaps) {
    List<Integer> verseIds = new ArrayList<>();
    for (VerseIdMap idMap : verseIdMaps) {
      verseIds.addAll(idMap.getVerses());
    }
    return verseIds;
  }

  private void goToPreviousVerse(int currentSeqNo, List<Integer> verseIds, ReaderBundleData data,
                                 List<VerseIdMap> verseIdMaps, boolean playAudio) {
    // History mode treats each VerseIdMap as one history entry. The current entry is found once
    // (same header id, tab name and first verse) and cached. Moving back selects the previous
    // entry, copies its header id and tab name into the bundle and opens its first verse; at the
    // first entry nothing happens.
    if (data.getFromHistory()) {
      if (cachedHeaderVerseMap == null) {
        for (VerseIdMap idMap : verseIdMaps) {
          if (idMap.getHeaderItemId() == data.getHeaderItemId() &&
              idMap.getTabName().equalsIgnoreCase(data.getExpandableItemData().getTitle()) &&
              idMap.getVerses().get(0) == currentVerse.vSeqNo) {
            cachedHeaderVerseMap = idMap;
            break;
          }
        }
      }

      int currentIndex = verseIdMaps.indexOf(cachedHeaderVerseMap);
      if (currentIndex == 0) {
        return;
      }
      currentIndex--;
      VerseIdMap previousIdMap = verseIdMaps.get(currentIndex);
      data.setHeaderItemId(previousIdMap.getHeaderItemId());
      String tabName = previousIdMap.getTabName();
      data.getExpandableItemData().setTitle(tabName);
      playPreviousVerse(0, previousIdMap.getVerses(), data, verseIdMaps, playAudio);
      // The cache moves after the verse opens, so the next move starts from this entry.
      cachedHeaderVerseMap = previousIdMap;
    } else {
      // Normal mode: at the first verse of the current header, the header id moves to the previous
      // map and the call repeats. The repeat no longer sees a first verse, so it steps back in the
      // flat list. With maps [10, 11] and [20, 21] and verse 20 open, the header moves to the
      // first map and flat index 2 - 1 = 1 gives verse 11; at the very first verse nothing
      // happens.
      if (isFirstVerseOfHeader(currentSeqNo, verseIdMaps, data)) {
        for (VerseIdMap idMap : verseIdMaps) {
          if (idMap.getHeaderItemId() == data.getHeaderItemId()) {
            int currentIndex = verseIdMaps.indexOf(idMap);
            if (currentIndex != 0) {
              currentIndex--;
              VerseIdMap previousIdMap = verseIdMaps.get(currentIndex);
              data.setHeaderItemId(previousIdMap.getHeaderItemId());
              goToPreviousVerse(currentSeqNo, verseIds, data, verseIdMaps, playAudio);
            }

            break;
          }
        }
      } else {
        int currentIndex = verseIds.indexOf(currentSeqNo);
        currentIndex--;
        playPreviousVerse(currentIndex, verseIds, data, verseIdMaps, playAudio);
      }
    }
  }

  private void playPreviousVerse(int currentIndex, List<Integer> verseIds, ReaderBundleData data,
                                 List<VerseIdMap> verseIdMaps, boolean playAudio) {
    // A negative index means there is no earlier verse, so nothing changes.
    if (currentIndex < 0) {
      return;
    }
    // The verse loads in the search language for search results, otherwise in the content
    // language; the override is not used.
    int currentLang;
    if (fromSearchResult && searchBundleData != null) {
      currentLang = searchBundleData.getOffset();
    } else {
      currentLang = resourceHelper.getContentLanguageIdFromAppSettings();
    }
    final Verses verse = contentDbHelper.getVersesById(verseIds.get(currentIndex), currentLang, true, true);
    // From the player, verses without audio are skipped by stepping back again. A verse with audio
    // has the old reading progress saved, becomes the current verse and is shown, and the playlist
    // index moves to it. From a swipe the verse is shown and playCurrentVerse decides about audio.
    if (playAudio) {
      if (verse.isAudioAvailable) {
        if (readerFragment != null && readerFragment.isAdded()) {
          readerFragment.hideButtonBar();
        }
        skipAudioResume = false;
        if (readerFragment != null) {
          readerFragment.saveReadingProgress();
        }
        data.setSequenceNo(verse.vSeqNo);
        PlayList playList = data.getPlayList();
        if (playList != null) {
          playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(verse.vSeqNo));
        }
        currentVerse = verse;
        tvToolBarTitle.setText(currentVerse.vsName);
        readerFragment.showVerse(currentVerse);
      } else {
        goToPreviousVerse(verse.vSeqNo, verseIds, data, verseIdMaps, true);
      }
    } else {
      if (readerFragment != null && readerFragment.isAdded()) {
        readerFragment.hideButtonBar();
      }
      skipAudioResume = false;
      if (readerFragment != null) {
        readerFragment.saveReadingProgress();
      }
      data.setSequenceNo(verse.vSeqNo);
      currentVerse = verse;
      tvToolBarTitle.setText(currentVerse.vsName);
      readerFragment.showVerse(currentVerse);
      playCurrentVerse(data);
    }
  }

  private boolean isFirstVerseOfHeader(int currentSeqNo, List<VerseIdMap> verseIdMaps,
                                       ReaderBundleData data) {
    // True when the verse is at index 0 of any map carrying the bundle's header id.
    boolean firstVerseOfHeader = false;
    for (VerseIdMap idMap : verseIdMaps) {
      if (idMap.getHeaderItemId() == data.getHeaderItemId()) {
        List<Integer> verses = idMap.getVerses();
        int index = verses.indexOf(currentSeqNo);
        if (index == 0) {
          firstVerseOfHeader = true;
          break;
        }
      }
    }
    return firstVerseOfHeader;
  }

  /**
   * Mirror of goToPreviousVerse, moving forward; with playAudio true it skips verses without
   * audio.
   */
  private void goToNextVerse(int vSeqNo, List<Integer> verseIds, ReaderBundleData data,
                             List<VerseIdMap> verseIdMaps, boolean playAudio) {

    // History mode: from the cached entry it moves to the next one, opening its first verse; at
    // the last entry nothing happens.
    if (data.getFromHistory()) {
      if (cachedHeaderVerseMap == null) {
        for (VerseIdMap idMap : verseIdMaps) {
          if (idMap.getHeaderItemId() == data.getHeaderItemId() &&
              idMap.getTabName().equalsIgnoreCase(data.getExpandableItemData().getTitle()) &&
              idMap.getVerses().get(0) == currentVerse.vSeqNo) {
            cachedHeaderVerseMap = idMap;
            break;
          }
        }
      }

      int currentIndex = verseIdMaps.indexOf(cachedHeaderVerseMap);
      if (currentIndex == verseIdMaps.size() - 1) {
        return;
      }
      currentIndex++;
      VerseIdMap nextIdMap = verseIdMaps.get(currentIndex);
      data.setHeaderItemId(nextIdMap.getHeaderItemId());
      String tabName = nextIdMap.getTabName();
      data.getExpandableItemData().setTitle(tabName);
      playNextVerse(0, nextIdMap.getVerses(), data, verseIdMaps, playAudio);
      cachedHeaderVerseMap = nextIdMap;
    } else {
      // Normal mode: with maps [10, 11] and [20, 21] and verse 11 open, 11 is the last verse of
      // the first header, so the header moves to the second map. On the repeat 11 is not in that
      // map, so flat index 1 + 1 = 2 gives verse 20. At the last map's last verse nothing happens.
      if (isLastVerseOfHeader(vSeqNo, verseIdMaps, data)) {
        for (VerseIdMap idMap : verseIdMaps) {
          if (idMap.getHeaderItemId() == data.getHeaderItemId()) {

            if (data.getFromHistory()) {
              if (!idMap.getTabName().equalsIgnoreCase(data.getExpandableItemData().getTitle())
                  || idMap.getVerses().get(0) != currentVerse.vSeqNo) {
                continue;
              }
            }

            cachedHeaderVerseMap = idMap;


            int currentIndex = verseIdMaps.indexOf(cachedHeaderVerseMap);
            if (currentIndex != verseIdMaps.size() - 1) {
              currentIndex++;
              VerseIdMap nextIdMap = verseIdMaps.get(currentIndex);
              data.setHeaderItemId(nextIdMap.getHeaderItemId());
              goToNextVerse(vSeqNo, verseIds, data, verseIdMaps, playAudio);
            }
            break;
          }
        }
      } else {
        int currentIndex = verseIds.indexOf(vSeqNo);
        currentIndex++;
        playNextVerse(currentIndex, verseIds, data, verseIdMaps, playAudio);
      }
    }
  }

  private void playNextVerse(int currentIndex, List<Integer> verseIds, ReaderBundleData data,
                             List<VerseIdMap> verseIdMaps, boolean playAudio) {
    // An index past the end means there is no later verse.
    if (currentIndex >= verseIds.size()) {
      return;
    }
    int currentLang;
    if (fromSearchResult && searchBundleData != null) {
      currentLang = searchBundleData.getOffset();
    } else {
      currentLang = resourceHelper.getContentLanguageIdFromAppSettings();
    }
    // Same language choice as playPreviousVerse: the search language or the content language.
    final Verses verse = contentDbHelper.getVersesById(verseIds.get(currentIndex), currentLang, true, true);
    if (playAudio) {
      if (verse.isAudioAvailable) {
        if (readerFragment != null && readerFragment.isAdded()) {
          readerFragment.hideButtonBar();
        }
        skipAudioResume = false;
        if (readerFragment != null) {
          readerFragment.saveReadingProgress();
        }
        data.setSequenceNo(verse.vSeqNo);
        PlayList playList = data.getPlayList();
        if (playList != null) {
          playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(verse.vSeqNo));
        }
        currentVerse = verse;
        tvToolBarTitle.setText(currentVerse.vsName);
        // Unlike the previous-verse path, the verse is shown only while the reader fragment is
        // added.
        if (readerFragment != null && readerFragment.isAdded()) {
          readerFragment.showVerse(currentVerse);
        }
      } else {
        goToNextVerse(verse.vSeqNo, verseIds, data, verseIdMaps, true);
      }
    } else {
      if (readerFragment != null && readerFragment.isAdded()) {
        readerFragment.hideButtonBar();
      }
      skipAudioResume = false;
      if (readerFragment != null) {
        readerFragment.saveReadingProgress();
      }
      data.setSequenceNo(verse.vSeqNo);
      currentVerse = verse;
      tvToolBarTitle.setText(currentVerse.vsName);
      if (readerFragment != null && readerFragment.isAdded()) {
        readerFragment.showVerse(currentVerse);
      }
      playCurrentVerse(data);
    }
  }

  /**
   * Prepares audio for a verse just opened by a swipe. With audio and a playlist, the index moves
   * to the verse. Running playback is paused and restarted through resetAndPrepare(true);
   * automatic traversal on a verse that is marked read and changed with direction 0 also passes
   * true, and every other case passes false. A verse without audio pauses and hides the player.
   */
  private void playCurrentVerse(ReaderBundleData data) {
    AppConfig appConfig = AppConfig.getInstance();
    if (currentVerse.isAudioAvailable) {
      PlayList playList = data.getPlayList();
      if (playList == null) {
        return;
      }
      playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(currentVerse.vSeqNo));
      playList.prepare();
      if (appConfig.isPlaying()) {
        appConfig.pause();
        appConfig.resetAndPrepare(true);
      } else if (appConfig.isAutomaticTraversalOn() &&
          data.getMarkedAsRead() &&
          data.getVerseChanged() &&
          data.getSwipeDirection() == 0
      ) {
        appConfig.resetAndPrepare(true);
      } else {
        appConfig.resetAndPrepare(false);
      }
    } else {
      hideMusicPlayer(true);
    }
  }

  private boolean isLastVerseOfHeader(int vSeqNo, List<VerseIdMap> verseIdMaps,
                                      ReaderBundleData data) {
    // True when the verse is the last one of a map with the bundle's header id; in history mode
    // only the map whose tab and first verse match the current verse counts. A verse missing from
    // a map gives index -1, which counts only for an empty map.
    boolean lastVerseOfHeader = false;
    for (VerseIdMap idMap : verseIdMaps) {
      if (idMap.getHeaderItemId() == data.getHeaderItemId()) {

        if (data.getFromHistory()) {
          if (!idMap.getTabName().equalsIgnoreCase(data.getExpandableItemData().getTitle())
              || idMap.getVerses().get(0) != currentVerse.vSeqNo) {
            continue;
          }
        }

        List<Integer> verses = idMap.getVerses();
        int index = verses.indexOf(vSeqNo);
        if (index == verses.size() - 1) {
          lastVerseOfHeader = true;
          break;
        }
      }
    }
    return lastVerseOfHeader;
  }

  @Override public void onSwitchNext(Song nextSong) {
    // The player moved to the next song, so the reader moves to the next verse with audio, after
    // flagging the change with direction 1.
    ReaderBundleData bundleData = getBundleData();
    if (bundleData == null) {
      return;
    }
    bundleData.setVerseChangedWithDirection(true, 1);

    List<VerseIdMap> verseIdMaps = bundleData.getVerseIdMaps();
    if (verseIdMaps == null || verseIdMaps.isEmpty()) return;

    if (playlistVerseIds == null) playlistVerseIds = new ArrayList<>();
    if (playlistVerseIds.isEmpty()) {
      playlistVerseIds.clear();
      List<Integer> verseIds = collectVerseIds(verseIdMaps);
      playlistVerseIds.addAll(verseIds);
    }
    goToNextVerse(currentVerse.vSeqNo, playlistVerseIds, bundleData, verseIdMaps, true);
    updateContentStrip();
  }

  @Override public void onPlayStatusChanged(boolean isPlaying) {
  }

  @Override public void onPlayModeChanged(int mode) {
  }

  @Override public void onComplete(Song song) {
    // When a song ends, the active verse (langVerse under an override) is passed to the reader's
    // automatic marking.
    if (readerFragment != null && readerFragment.isAdded()) {
      if (readerLangId != -1) {
        readerFragment.autoMarkIfAudio(langVerse);
      } else {
        readerFragment.autoMarkIfAudio(currentVerse);
      }
    }
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch restarts the reader's screen timeout before normal dispatch.
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_reader);
    if (fragment instanceof ReaderFragment) {
      if (fragment.isAdded()) ((ReaderFragment) fragment).applyScreenTimeout();
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Toggles full screen.
   *
   * @return true when full screen is being entered
   */
  public boolean toggleFullScreen() {
    // isFullScreen changes only when a slide ends, so a toggle during a slide sees the old value,
    // and the new slide is ignored while an animator set runs.
    if (!isFullScreen) {
      enterFullScreen();
      return true;
    } else {
      exitFullScreen();
      return false;
    }
  }

  /**
   * Exit full screen.
   */
  public void exitFullScreen() {
    if (isFullScreen) {
      slideOutToolbar(toolBarMain, llBottomViewForReaderActivity, flMusicPlayer);
      // The strips swap only when the search bar is closed; an open search bar keeps both hidden.
      if (llParentSearch.getVisibility() != View.VISIBLE) {
        llContentStripFullScreen.setVisibility(View.GONE);
        llContentStrip.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Enter full screen.
   */
  public void enterFullScreen() {
    if (!isFullScreen) {
      // Same rule as exitFullScreen: an open search bar keeps both strips hidden.
      if (llParentSearch.getVisibility() != View.VISIBLE) {
        llContentStripFullScreen.setVisibility(View.VISIBLE);
        llContentStrip.setVisibility(View.GONE);
      }
      hideKeyBoard(toolBarMain);
      slideInToolbar(toolBarMain, llBottomViewForReaderActivity, flMusicPlayer);
    }
  }

  /**
   * Navigate verse.
   *
   * @param isSwipeLeft the is swipe left
   */
  public void navigateVerse(boolean isSwipeLeft) {
    // A left swipe goes to the next verse and a right swipe to the previous one, recorded as
    // direction 0 and 1. The language override is dropped first, so the new verse loads in the
    // content language and the settings views are rebuilt; the toolbar options and strip are then
    // refreshed for the verse now open.
    ReaderBundleData data = getBundleData();
    data.setVerseChangedWithDirection(true, isSwipeLeft ? 0 : 1);
    List<VerseIdMap> verseIdMaps = data.getVerseIdMaps();

    if (verseIdMaps == null || verseIdMaps.isEmpty()) return;

    if (playlistVerseIds.isEmpty()) {
      playlistVerseIds.clear();
      List<Integer> verseIds = collectVerseIds(verseIdMaps);
      playlistVerseIds.addAll(verseIds);
    }
    readerLangId = -1;
    langVerse = null;
    setupSettingsViews();
    if (isSwipeLeft) {
      goToNextVerse(currentVerse.vSeqNo, playlistVerseIds, data, verseIdMaps, false);
    } else {
      goToPreviousVerse(currentVerse.vSeqNo, playlistVerseIds, data, verseIdMaps,
          false);
    }
    setupToolbarOptions();
    updateContentStrip();
    // The bookmark stays hidden in search results and search history entries; otherwise it shows
    // when the verse is available.
    if (fromSearchResult || isSearchBookmarkHidden()) {
      ivBookmark.setVisibility(View.GONE);
    } else {
      showViews(ivBookmark);
    }
  }

  private void loadReadingPlans() {
    // Reads all plans on an io thread, wraps each one in SelectReadingPlan and appends the whole
    // list on the main thread. Errors are only logged and leave the list as it was.
    Subscription readingPlansDataSubscription = readingPlansObservable().flatMap(Observable::from)
        .map(SelectReadingPlan::new)
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<SelectReadingPlan>>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          @Override public void onNext(List<SelectReadingPlan> readingPlanList) {
            addReadingPlans(readingPlanList);
          }

          public void addReadingPlans(List<SelectReadingPlan> reading) {
            readingPlans.addAll(reading);
          }
        });

    compositeSubscription.add(readingPlansDataSubscription);
  }


  private Observable<List<ReadingPlans>> readingPlansObservable() {
    // Emits the user's reading plans once, or an error on SQLiteException.
    return Observable.create(subscriber -> {
      try {
        CommonUtils.getDeviceId();
        subscriber.onNext(readingPlanDbHelper.getAllReadingPlans());
        subscriber.onCompleted();
      } catch (SQLiteException e) {
        subscriber.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }


  /**
   * Slide in toolbar.
   *
   * @param toolbar     the toolbar
   * @param bottomBar   the bottom bar
   * @param musicPlayer the music player layout
   */
  public void slideInToolbar(final View toolbar, final View bottomBar, final View musicPlayer) {
    // Enters full screen: the bottom bar slides down and the toolbar up by their own heights. The
    // player slides down by screenHeight minus its bottom minus 50, so 1920 - 1700 - 50 = 170 px.
    ValueAnimator bottomBarAnimator =
        ValueAnimator.ofInt(0, bottomBar.getHeight());
    bottomBarAnimator.setDuration(300);
    bottomBarAnimator.addUpdateListener(
        updatedAnimator -> bottomBar.setTranslationY((Integer) updatedAnimator.getAnimatedValue()));

    ValueAnimator toolbarAnimator =
        ValueAnimator.ofInt(0, -toolbar.getHeight());
    toolbarAnimator.setDuration(300);
    toolbarAnimator.addUpdateListener(
        animator -> toolbar.setTranslationY((Integer) animator.getAnimatedValue()));

    ValueAnimator musicPlayerAnimator = ValueAnimator.ofInt(0, screenHeight - musicPlayer.getBottom() - 50);
    musicPlayerAnimator.setDuration(300);
    musicPlayerAnimator.addUpdateListener(updatedAnimator -> musicPlayer.setTranslationY((Integer) updatedAnimator
        .getAnimatedValue()));

    // Starts only when no slide is running; isFullScreen becomes true when this one ends.
    if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
        !bottomBarAnimators.isRunning()) {
      toolbarHideAnimators.playTogether(toolbarAnimator, bottomBarAnimator, musicPlayerAnimator);
      toolbarHideAnimators.start();
      toolbarHideAnimators.addListener(new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
        }

        @Override public void onAnimationEnd(Animator animation) {
          isFullScreen = true;
        }

        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
      });
    }
    // A visible player leaves 80sdp of padding under the reader in full screen.
    if(flMusicPlayer.getVisibility()==View.VISIBLE){
      int bottomPadding = (int) getResources().getDimension(R.dimen._80sdp);
      frameReader.setPadding(0, 0, 0, bottomPadding);
    }
  }

  /**
   * Slide out toolbar.
   *
   * @param toolbar     the toolbar
   * @param bottomBar   the bottom bar
   * @param musicPlayer the music player layout
   */
  private void slideOutToolbar(final View toolbar, final View bottomBar, final View musicPlayer) {
    // Leaves full screen by animating the toolbar and the bottom bar from their shifted positions
    // back to 0.
    ValueAnimator toolbarAnimator =
        ValueAnimator.ofInt(-toolbar.getHeight(), 0);
    toolbarAnimator.setDuration(300);
    toolbarAnimator.addUpdateListener(
        updatedAnimator -> toolbar.setTranslationY((Integer) updatedAnimator.getAnimatedValue()));

    ValueAnimator bottomBarAnimator =
        ValueAnimator.ofInt(bottomBar.getHeight(), 0);
    bottomBarAnimator.setDuration(300);
    bottomBarAnimator.addUpdateListener(
        updatedAnimator -> bottomBar.setTranslationY((Integer) updatedAnimator.getAnimatedValue()));

    ValueAnimator musicPlayerAnimator = ValueAnimator.ofInt(screenHeight - 50, 0);
    bottomBarAnimator.setDuration(300);
    bottomBarAnimator.addUpdateListener(
        valueAnimator -> musicPlayer.setTranslationY((Integer) valueAnimator.getAnimatedValue()));

    // As in slideInToolbar, nothing starts while any set runs; isFullScreen clears when the slide
    // ends, and the reader padding follows the player's visibility.
    if (!toolbarHideAnimators.isRunning() && !toolbarShowAnimators.isRunning() &&
        !bottomBarAnimators.isRunning()) {
      toolbarShowAnimators.playTogether(bottomBarAnimator, toolbarAnimator, musicPlayerAnimator);
      toolbarShowAnimators.start();
      toolbarShowAnimators.addListener(new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
        }

        @Override public void onAnimationEnd(Animator animation) {
          isFullScreen = false;
        }

        @Override public void onAnimationCancel(Animator animation) {
        }

        @Override public void onAnimationRepeat(Animator animation) {
        }
      });
      updateFramePadding();
    }
  }

  private void showLanguageTutorial() {
    // Loads the configured language tutorial texts; the dialog's OK then recreates the activity so
    // the picked language applies.
    pendingInfoTexts = new ArrayList<>();
    List<Integer> infoTextIds = viewStateHelper.getContentConstant().getInlineHelpText().getReaderLang();
    loadTutorialContent(true, infoTextIds);
  }

  private void loadTutorialContent(boolean isLang, List<Integer> infoTextIds) {
    // isLang picks the dialog shown once the texts arrive: the language tutorial or the night mode
    // tutorial.
    Subscription infoDataSubscription = infoTextsObservable(infoTextIds)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<InfoText>>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          @Override public void onNext(List<InfoText> infoTextList) {
            updatePendingInfoTexts(infoTextList);
          }

          public void updatePendingInfoTexts(List<InfoText> infoTextList) {
            pendingInfoTexts.clear();
            pendingInfoTexts.addAll(infoTextList);
            if (isLang) {
              showLanguageTutorialDialog(pendingInfoTexts);
            } else {
              showNightModeTutorialDialog(pendingInfoTexts);
            }
          }
        });
    compositeSubscription.add(infoDataSubscription);
  }

  private void showLanguageTutorialDialog(List<InfoText> pendingInfoTexts) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    AppContentDisplayDialog dialog =
        AppContentDisplayDialog.newInstance(new DialogButtonListener() {
          // Marks the language tutorial as viewed in the stored settings JSON, so later picks
          // recreate directly, and then applies the pick.
          @Override public void onPositiveButtonClick() {
            ReaderSettings tutorial = getTutorialViewed();
            tutorial.setReaderLang(true);
            String tutorialSettings = gson.toJson(tutorial);
            appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, tutorialSettings);
            popAllFragments();
            recreate();
          }
        });
    dialog.setInfoTexts(pendingInfoTexts);
    dialog.show(ft, "dialog");
  }

  private void showNightModeTutorialDialog(List<InfoText> pendingInfoTexts) {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    AppContentDisplayDialog dialog =
        AppContentDisplayDialog.newInstance(new DialogButtonListener() {
          // Only records that the night mode tutorial was seen; nothing is recreated.
          @Override public void onPositiveButtonClick() {
            ReaderSettings tutorial = getTutorialViewed();
            tutorial.setReaderNightMode(true);
            String tutorialSettings = gson.toJson(tutorial);
            appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, tutorialSettings);
          }
        });
    dialog.setInfoTexts(pendingInfoTexts);
    dialog.show(ft, "dialog");
  }

  private Observable<List<InfoText>> infoTextsObservable(List<Integer> textIds) {
    // Same language choice and error handling as infoTextsForMap, for a list of tutorial text ids.
    return Observable.create(subscriber -> {
      Integer langId;
      try {
        if (fromSearchResult && searchBundleData != null) {
          langId = searchBundleData.getOffset();
        } else {
          if (readerLangId == -1) {
            langId = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.readerLangID);
          } else {
            langId = readerLangId;
          }
        }
        if (langId == null) {
          subscriber.onError(new Throwable("readerLangId is null"));
          return;
        }
        subscriber.onNext(contentDbHelper.getInfoTextsByIds(langId, textIds, null, null));
        subscriber.onCompleted();
      } catch (SQLiteException e) {
        subscriber.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Built anew on each call so it takes the current theme: the outer layer uses the search border
   * colour and the inner layer the header colour.
   */
  private LayerDrawable createSearchBackground() {
    ColorPalette themeModel = themeHelper.getThemeModel();
    ShapeDrawable internalStroke =
        new ShapeDrawable();
    internalStroke.getPaint().setColor(
        Color.parseColor(themeModel.getHeaderBackgroundColor()));
    ShapeDrawable externalStroke =
        new ShapeDrawable();
    externalStroke.getPaint().setColor(Color.parseColor(
        themeModel.getGlobalSearchBorderColor()));
    Drawable[]
        layers = new Drawable[] {externalStroke, internalStroke};
    LayerDrawable layerDrawable = new LayerDrawable(layers);
    layerDrawable.setLayerInset(0, 0, 0, 0, 0);
    // Inner layer leaves a one pixel bottom border of the outer colour
    layerDrawable.setLayerInset(1, 0, 0, 0, 1);
    return layerDrawable;

  }

  /**
   * Recolours the toolbar for the sheet or fragment currently shown.
   */
  public void updateToolbarState() {
    // Picks the selected tab from what is showing. Option one is selected while the explanation
    // types sheet is open and explanations are not a settings row; otherwise the choice follows
    // the top fragment, with audio selected over the reader while the player is visible. Other
    // fragments, such as the quiz, leave the colours unchanged.
    List<String> settingsScreen = viewStateHelper.getContentConstant().getReaderSettings();
    boolean isExplanationShow =
        explanationTypesSheetBehavior != null && slideExplanationsType.isShown();

    if (isExplanationShow &&
        !settingsScreen.contains(SettingsScreen.SETTINGS_EXPLANATIONS.value())) {
      updateToolbarIcons(ivToolbarOptionOne, ivToolbarOptionTwo, ivInfo, ivToolbarOptionFour,
          ivToolbarOptionThree);
      updateToolbarTexts(tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionFour);
      return;
    }
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_reader);
    if (fragment instanceof ReaderFragment) {
      if (flMusicPlayer.getVisibility() == View.VISIBLE) {
        updateToolbarIcons(ivToolbarOptionThree, ivInfo, ivToolbarOptionTwo, ivToolbarOptionFour,
            ivToolbarOptionOne);
        updateToolbarTexts(tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionFour);
      } else {
        updateToolbarIcons(null, ivInfo, ivToolbarOptionOne, ivToolbarOptionTwo, ivToolbarOptionFour,
            ivToolbarOptionThree);
        updateToolbarTexts(null, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionThree, tvToolbarOptionFour);
      }
      updateFramePadding();
    } else if (fragment instanceof AddNoteFragment) {
      updateToolbarIcons(ivToolbarOptionTwo, ivInfo, ivToolbarOptionOne, ivToolbarOptionFour,
          ivToolbarOptionThree);
      updateToolbarTexts(tvToolbarOptionTwo, tvToolbarOptionThree, tvToolbarOptionOne, tvToolbarOptionFour);
    } else if (fragment instanceof InfoFragment) {
      updateToolbarIcons(ivInfo, ivToolbarOptionTwo, ivToolbarOptionOne, ivToolbarOptionFour,
          ivToolbarOptionThree);
      updateToolbarTexts(null, tvToolbarOptionThree, tvToolbarOptionTwo, tvToolbarOptionOne, tvToolbarOptionFour);
    }
  }

  private void updateFramePadding() {
    // Adds 100sdp of padding under the reader while the player shows and none when it is GONE;
    // INVISIBLE leaves the padding as it was.
    if (flMusicPlayer.getVisibility() == View.VISIBLE) {
      int bottomPadding =
          (int) getResources().getDimension(R.dimen._100sdp);
      frameReader.setPadding(0, 0, 0, bottomPadding);
    } else if (flMusicPlayer.getVisibility() == View.GONE) {
      frameReader.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Returns the current time rounded to the nearest quarter hour.
   *
   * @return the hour of day and minute joined by a colon
   */
  public String getTimeString() {
    // Rounds the minutes to the nearest quarter hour: 0–7 become 0, 8–22 become 15, 23–37 become
    // 30, 38–52 become 45, and 53 and up become 60, which the lenient Calendar rolls into the next
    // hour, so 10:55 gives "11:0". Minutes are not zero-padded.
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date());
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    int minutes = cal.get(Calendar.MINUTE);
    if (minutes < 8) {
      cal.set(Calendar.MINUTE, 0);
    } else if (minutes < 23) {
      cal.set(Calendar.MINUTE, 15);
    } else if (minutes < 38) {
      cal.set(Calendar.MINUTE, 30);
    } else if (minutes < 53) {
      cal.set(Calendar.MINUTE, 45);
    } else {
      cal.set(Calendar.MINUTE, 60);
    }
    return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
  }

  /**
   * Bridge exposed to the explanation WebView under the name imageClick.
   */
  public class WebViewJavaScriptInterface {

    @JavascriptInterface
    @Keep
    public void imageClickCallback(final String path) {
      // JavaScript interface calls arrive on a WebView thread, so the dialog is posted to the UI
      // thread; taps are dropped while isClickDisabled() returns true.
      if (isClickDisabled()) {
        return;
      }
      runOnUiThread(() -> showFullImage(path));
    }
  }

  /**
   * Orders info texts by the length of their titles.
   */
  public class TitleLengthComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
      // Both arguments must be InfoText; the raw Comparator casts them.
      return compareTitles((InfoText) lhs, (InfoText) rhs);
    }

    public int compareTitles(InfoText lhs, InfoText rhs) {
      // Negative when lhs has the shorter title: "ab" against "abcd" gives 2 - 4 = -2, so shorter
      // titles sort first, and equal lengths keep their order under the stable Collections.sort.
      return lhs.infoTextTitle.length() - rhs.infoTextTitle.length();
    }
  }


}
