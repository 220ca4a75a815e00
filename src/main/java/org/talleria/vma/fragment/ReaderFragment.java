/*
 * Shows one verse as HTML inside a WebView-backed justified text view and records how the user
 * reads it. Verse text plus a JSON list of highlight positions becomes span HTML (buildSpanList →
 * buildSpanHtml → buildPageHtml). The HTML is stored in htmlContent and pushed into a bundled
 * template page through a changeSettings JavaScript call once the page finishes loading. Reading
 * time, scroll or audio progress, mark-as-read, favourites and reading-plan membership are written
 * to the per-user database and mirrored in AppDataManager. Gestures toggle full screen and swipe
 * between verses, and the search field re-highlights matches. initReader must run, via
 * onActivityCreated, before showVerse or openSearchResult, because those use userDatabaseHelper,
 * themeModel and the bound views.
 */
package org.talleria.vma.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.data.load.AppDataManager;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Verses;
import com.library.db.table.user.Bookmarks;
import com.library.db.table.user.ContinueReading;
import com.library.db.table.user.ReadingPlanVerses;
import com.library.db.table.user.ReadingPlans;
import com.library.db.table.user.SelectReadingPlan;
import com.library.keys.PreferenceKey;
import com.library.model.InlineHelpFeatures;
import com.library.model.Song;
import com.library.player.AppConfig;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.language.KeyValue;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;
import com.library.util.date.DateFormatter;
import com.library.util.settings.ReaderSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.listeners.PreferenceUtils;
import org.talleria.vma.listeners.ReadingPlanChangeListener;
import org.talleria.vma.dialog.AppContentDisplayDialog;
import org.talleria.vma.dialog.ReadingPlanListDialog;
import org.talleria.vma.model.reader.ExpandableItemBundleData;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.model.reader.comment.CommentPartsModel;
import org.talleria.vma.model.reader.comment.ReaderPosition;
import org.talleria.vma.utils.Callback;
import org.talleria.vma.utils.JustifiedTextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Also receives reading-plan dialog results through handleItem, where each SparseBooleanArray key
 * is a plan id and its value says whether the current verse should belong to that plan.
 */
public class ReaderFragment extends BaseContentFragment implements ReadingPlanChangeListener<SparseBooleanArray> {
  /**
   * Cache from which initReader takes the user database helper for current_user_id;
   * toggleFavourite instead uses the inherited databaseHelperCache.
   */
  private final DatabaseHelperCache databaseHelperCache2 = General.getInstance().getAppComponent().providerDatabaseHelperCache();
  private final AppDataManager appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
  /**
   * Read intervals in milliseconds for the verse on screen. showVerse and openSearchResult clear
   * it. saveReadingProgress (on each pause) and markAsRead2 append to it, and markAsRead2 sums it
   * to get the total duration stored with the read mark.
   */
  private final List<Long> readDurations = new ArrayList<>();
  Unbinder unbinder;

  /**
   * Built in registerScrollDirectionListener and fed by touchListener. It is set to null in
   * onDestroyView, after which touchListener returns false and lets the views handle touches
   * themselves.
   */
  public GestureDetector gestureDetector;
  /**
   * Last reading position as a percentage. It comes from the scroll listener, from audio progress
   * while audio plays, or from a saved continue-reading record in restoreScrollPosition.
   * Continue-reading and statistics rows store this value.
   */
  public float scrollPercent;

  /**
   * Assigned in initReader; every database path in this fragment depends on it being set first.
   */
  private UserDatabaseHelper userDatabaseHelper;
  /**
   * Actual pixel font size sent to the page. The font buttons shift it by the step between
   * neighbouring entries in fontSizes, and buildPageHtml or loadDisplaySettings reload it from
   * settings.
   */
  private double fontSize;
  private List<Double> fontSizes;
  /**
   * Multiplier that applyJsSettings turns into a CSS percentage, for example 1.5 becomes 150.0%.
   * An empty setting gives 0.0.
   */
  private double lineSpacing;
  private String fontFile;
  private String textColor;
  private String phraseTextColor;
  private String bodyBackgroundColor;
  /**
   * Verse currently shown. showVerse and openSearchResult set it, and most handlers read its
   * vSeqNo without a null check.
   */
  private Verses verses;
  /**
   * Called once from onActivityCreated after initReader, so it must be set before the activity is
   * created.
   */
  private Callback<ReaderFragment> readyCallback;
  private ViewTreeObserver.OnScrollChangedListener scrollPercentListener;
  private String timesReadTextColor;
  private String timesReadBackgroundColor;
  private ViewTreeObserver.OnScrollChangedListener scrollDirectionListener;

  @BindView(R.id.ll_parent_button_bottom)
  CustomLinearLayout llParentButtonBottom;
  @BindView(R.id.tv_favourite)
  public CustomTextView tvFavourite;

  @BindView(R.id.ll_favourite)
  CustomLinearLayout llFavourite;
  @BindView(R.id.tv_mark_as_read)
  public CustomTextView tvMarkAsRead;
  @BindView(R.id.ll_mark_as_read)
  CustomLinearLayout llMarkAsRead;
  @BindView(R.id.tv_total_read_verses)
  CustomTextView tvTotalReadVerses;
  @BindView(R.id.ll_root)
  LinearLayout llRoot;
  @BindView(R.id.sv_root)
  public ScrollView svRoot;
  @BindView(R.id.ll_parent_favourite)
  CustomLinearLayout llParentFavourite;
  @BindView(R.id.ll_parent_mark_as_read)
  CustomLinearLayout llParentMarkAsRead;
  @BindView(R.id.ll_parent_reading_plan)
  CustomLinearLayout llParentReadingPlan;
  @BindView(R.id.tv_reading_plan)
  public CustomTextView tvReadingPlan;
  @BindView(R.id.ll_reading_plan)
  CustomLinearLayout llReadingPlan;
  @BindView(R.id.fl_main_root)
  FrameLayout flMainRoot;
  @BindView(R.id.tv_justify_verse)
  JustifiedTextView tvJustifiedVerse;
  @BindView(R.id.ll_empty_view)
  CustomLinearLayout llEmptyView;
  @BindView(R.id.iv_empty_message)
  CustomTextView ivEmptyMessage;
  @BindView(R.id.tv_empty_message)
  CustomTextView tvEmptyMessage;
  @BindView(R.id.ll_empty_message)
  CustomLinearLayout llEmptyMessage;
  @BindView(R.id.tv_end_verse_separator)
  CustomTextView tvEndVerseSeparator;
  @BindView(R.id.iv_reading_plan)
  CustomTextView ivReadingPlan;
  @BindView(R.id.iv_mark_as_read)
  CustomTextView ivMarkAsRead;
  @BindView(R.id.iv_favourite)
  CustomTextView ivFavourite;

  // Span List along with everything required to create the HTML to show
  private List<Integer> openIds;
  /**
   * closeIds, openClasses and closeClasses run in parallel with openIds. Index j in all four lists
   * describes the same open highlight, and trackSpanBoundary always adds or removes at the same
   * index in each list.
   */
  private List<Integer> closeIds;
  private List<String> openClasses;
  private List<String> closeClasses;
  /**
   * One entry per distinct text position, holding snapshots of the open lists. buildSpanHtml
   * renders from it, and the JavaScript click callback finds the tapped entry by its getPrevPos
   * value.
   */
  private List<CommentPartsModel> spans;
  /**
   * Explanation types from resources. loadVerseText refuses to render without them, and
   * buildSpanHtml matches their keys against the span comment types.
   */
  private List<KeyValue> explanationTypes;
  /**
   * Positions parsed from the highlight JSON; buildSpanList sorts them in place by getPage.
   */
  private List<ReaderPosition> highlights;
  /**
   * Complete reader HTML from buildPageHtml. It is re-sent to the page whenever a display setting
   * changes, so settings can change without rebuilding spans.
   */
  private String htmlContent;
  private String sourceText = "";
  /**
   * Scroll offset seen by the previous scroll-direction callback. The 50 px threshold is measured
   * between consecutive callbacks, not as a running total.
   */
  private int lastScrollY;
  private ReadingPlanListDialog readingPlanDialog;
  private ColorPalette themeModel;
  /**
   * Tracks whether full screen is on. It is set by scroll direction and by the double tap, which
   * takes the value returned by toggleFullScreen.
   */
  private boolean bottomBarHidden;
  /**
   * Shared by the double-tap handler, which has a 200 ms window, and the JavaScript word-click
   * callback, which has a 100 ms window.
   */
  private long lastTapTime;
  /**
   * -1 until the first scroll when the verse was opened from continue reading. That first scroll
   * is only timestamped. After that, bar toggles are ignored within 500 ms of the last recorded
   * time.
   */
  private long lastAutoScrollTime = -1;
  private int totalReadCount = 0;
  /**
   * Receives the CommentPartsModel of a tapped span from webViewStringClickCallback; it may be
   * null, in which case taps do nothing.
   */
  private PreferenceUtils clickListener;
  /**
   * Attached to the web view, the scroll view and the empty view so double taps and flings work
   * over all of them. It returns the detector's answer, or false when the detector is gone.
   */
  private final View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override public boolean onTouch(View v, MotionEvent event) {
      boolean result = false;
      if (gestureDetector != null) {
        gestureDetector.onTouchEvent(event);
        v.performClick();
        result = gestureDetector.onTouchEvent(event);
      }
      return result;
    }
  };
  /**
   * Clears FLAG_KEEP_SCREEN_ON. applyScreenTimeout posts it after the configured minutes, and
   * onPause runs it at once.
   */
  private Runnable screenTimeoutRunnable;

  /**
   * Start of the current read interval in milliseconds, or -1 before any verse was shown. onResume
   * restarts it only when it is not -1, so time spent paused is excluded.
   */
  private long readStartTime = -1;

  /**
   * Indicates that a search should be performed with the next verse loaded
   */
  private boolean searchPending = false;
  /**
   * Set false by openSearchResult while it writes the search text programmatically, so
   * searchWatcher ignores that write, and set true again afterwards.
   */
  private boolean searchActive = false;

  /**
   * If content is reloaded after the user performs a search, this search will be saved and
   * performed once the new content is loaded
   */
  private String pendingSearch = "";

  /**
   * True lets a delayed word click go through. A confirmed double tap sets it false, so the click
   * that arrives within 250 ms is dropped, and the delayed runnable then sets it back to true.
   */
  private boolean ignoreTap = true;

  /**
   * Butter Knife binds the annotated views here; onDestroyView releases them through unbinder.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_reader, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  /**
   * initReader runs before readyCallback, so a callback that calls showVerse finds the database
   * helper, theme and listeners ready. The scroll listeners are registered last because they read
   * the bound scroll view.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initReader();
    if (readyCallback != null) {
      readyCallback.onResult(this);
    }
    registerScrollPercentListener();
    registerScrollDirectionListener();
  }

  /**
   * The search watcher is attached only while resumed and removed in onPause, so a paused fragment
   * never reacts to the activity's search field. applyTheme(true) refreshes the native colours
   * without resending the page content.
   */
  @Override public void onResume() {
    super.onResume();
    applyScreenTimeout();
    if (readStartTime != -1) {
      readStartTime = System.currentTimeMillis();
    }
    getReaderActivity().etSearch.addTextChangedListener(searchWatcher);
    applyTheme(true);
  }

  /**
   * Plain cast of getActivity(). It returns null once detached, which is why several callers check
   * for null first.
   */
  private ReaderActivity getReaderActivity() {
    return (ReaderActivity) getActivity();
  }

  /**
   * Keep-screen-on is cleared at once. Progress is saved only when frame_reader currently holds an
   * added ReaderFragment, which adds one read interval and updates continue reading.
   */
  @Override public void onPause() {
    runScreenTimeout();
    if (getActivity() != null) {
      Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_reader);
      if (fragment instanceof ReaderFragment && fragment.isAdded()) {
        saveReadingProgress();
      }
      getReaderActivity().etSearch.removeTextChangedListener(searchWatcher);
    }
    super.onPause();
  }

  /**
   * Web client and scroll listeners are removed while the views are still bound. References are
   * then dropped so delayed runnables and callbacks find nulls, and unbinding comes last after
   * super.
   */
  @Override public void onDestroyView() {
    clearWebViewClient();
    unregisterScrollListeners();
    readyCallback = null;
    gestureDetector = null;
    tvJustifiedVerse = null;
    screenTimeoutRunnable = null;
    if (getActivity() != null) {
      getReaderActivity().etSearch.removeTextChangedListener(searchWatcher);
    }
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onDetach() {
    clearWebViewClient();
    super.onDetach();
  }

  /**
   * Builds one StateListDrawable per button (mark as read, reading plan, favourite). The selected
   * state shows the filled shape in that button's active colour. The unselected state shows the
   * outline shape with a 1sdp stroke in the inline button colour. setButtonState only toggles the
   * selected flag, and these drawables supply the look.
   */
  private void applyTheme(boolean shouldReloadContent) {
    themeModel = themeManager.getThemeModel();
    llRoot.setBackgroundColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    llParentButtonBottom.setBackgroundColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    svRoot.setBackgroundColor(Color.parseColor(themeModel.getBodyBackgroundColor()));
    llEmptyView.setBackgroundColor(Color.parseColor(themeModel.getEmptyViewBackgroundColor()));

    GradientDrawable bgShapeInitial = (GradientDrawable) ContextCompat.getDrawable(getActivity(),
        R.drawable.ic_reader_page_mark_as_read_button_unselect);
    GradientDrawable bgShapeMarkAsRead = (GradientDrawable) ContextCompat.getDrawable(getActivity(),
        R.drawable.ic_reader_page_mark_as_read_button_select);

    bgShapeInitial.setStroke((int) getResources().getDimension(R.dimen._1sdp),
        Color.parseColor(themeModel.getReaderInlineButtonColor()));
    bgShapeMarkAsRead.setColor(Color.parseColor(themeModel.getReaderReadButtonActiveColor()));
    StateListDrawable states = new StateListDrawable();
    states.addState(new int[] { android.R.attr.state_selected }, bgShapeMarkAsRead);
    states.addState(new int[] { -android.R.attr.state_selected }, bgShapeInitial);
    llMarkAsRead.setBackground(states);

    GradientDrawable bgShapeInitialReading = (GradientDrawable) ContextCompat.getDrawable(getActivity(),
        R.drawable.ic_reader_page_reading_plan_button_unselect);
    GradientDrawable bgShapeReading = (GradientDrawable) ContextCompat.getDrawable(getActivity(),
        R.drawable.ic_reader_page_reading_plan_button_select);

    bgShapeInitialReading.setStroke((int) getResources().getDimension(R.dimen._1sdp),
        Color.parseColor(themeModel.getReaderInlineButtonColor()));
    bgShapeReading.setColor(Color.parseColor(themeModel.getReaderReadingPlanButtonActiveColor()));
    StateListDrawable statesReading = new StateListDrawable();
    statesReading.addState(new int[] { android.R.attr.state_selected }, bgShapeReading);
    statesReading.addState(new int[] { -android.R.attr.state_selected }, bgShapeInitialReading);
    llReadingPlan.setBackground(statesReading);

    GradientDrawable bgShapeInitialFav = (GradientDrawable) ContextCompat.getDrawable(getActivity(),
        R.drawable.ic_reader_page_favourite_button_unselect);
    GradientDrawable bgShapeFav = (GradientDrawable) ContextCompat.getDrawable(getActivity(),
        R.drawable.ic_reader_page_favourite_button_select);

    bgShapeInitialFav.setStroke((int) getResources().getDimension(R.dimen._1sdp),
        Color.parseColor(themeModel.getReaderInlineButtonColor()));
    bgShapeFav.setColor(Color.parseColor(themeModel.getReaderFavouriteButtonActiveColor()));
    StateListDrawable statesFav = new StateListDrawable();
    statesFav.addState(new int[] { android.R.attr.state_selected }, bgShapeFav);
    statesFav.addState(new int[] { -android.R.attr.state_selected }, bgShapeInitialFav);
    llFavourite.setBackground(statesFav);

    // Cached font, spacing and colours are refreshed first. When shouldReloadContent is false they
    // are pushed straight into the loaded page with the current htmlContent. When it is true, only
    // the native views and cached values change.
    loadDisplaySettings();
    if (!shouldReloadContent) {
      applyJsSettings(tvJustifiedVerse, htmlContent, lineSpacing, fontSize, fontFile, textColor, bodyBackgroundColor,
          fontSize + 7.0, phraseTextColor, timesReadTextColor, timesReadBackgroundColor);
    }
  }

  /**
   * Removal is attempted only while the observer is alive, because a dead ViewTreeObserver throws
   * on listener changes.
   */
  private void unregisterScrollListeners() {
    ViewTreeObserver vto = svRoot.getViewTreeObserver();
    if (vto.isAlive()) {
      if (scrollPercentListener != null) {
        vto.removeOnScrollChangedListener(scrollPercentListener);
      }
      if (scrollDirectionListener != null) {
        vto.removeOnScrollChangedListener(scrollDirectionListener);
      }
    }
  }

  /**
   * The status bar height comes from the platform dimen, the action bar height from the theme
   * attribute (0 if missing), and the screen height from display metrics. These are captured once
   * at registration, so they reflect the configuration at that moment.
   */
  private void registerScrollPercentListener() {
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    final int statusBarHeight = getResources().getDimensionPixelSize(resourceId);

    final int actionBarHeight;
    TypedValue tv = new TypedValue();
    if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    } else {
      actionBarHeight = 0;
    }
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    final int screenHeight = metrics.heightPixels;

    scrollPercentListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        int offset = svRoot.getScrollY();
        if (offset <= 0) {
          return;
        }
        // Example: content 3000 px, screen 1920, status 63, action bar 147, bottom bar 150 gives
        // range 3000-1920+360 = 1440, so an offset of 720 gives 50%. Offsets of 0 or less return
        // early and leave scrollPercent unchanged.
        int range = svRoot.getChildAt(0).getHeight() - screenHeight + (statusBarHeight + actionBarHeight + llParentButtonBottom.getHeight());
        scrollPercent = 100 * (float) offset / range;
      }
    };
    svRoot.getViewTreeObserver().addOnScrollChangedListener(scrollPercentListener);
  }

  /**
   * Scrolling down by more than 50 px between two callbacks enters full screen, and scrolling up
   * by more than 50 px leaves it. Each change starts a 500 ms window in which further changes are
   * ignored, which stops the bar from flickering.
   */
  private void registerScrollDirectionListener() {
    scrollDirectionListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        int scrollY = svRoot.getScrollY();
        if (scrollY <= 0)
          return;
        // When the verse came from continue reading, restoreScrollPosition scrolls automatically.
        // The first such scroll only records the time, so that jump does not hide the bar.
        if (getReaderActivity().getBundleData().getFromContinueReading() && lastAutoScrollTime == -1) {
          lastAutoScrollTime = System.currentTimeMillis();
          return;
        }
        if ((System.currentTimeMillis() - lastAutoScrollTime) > 500) {
          // Example: lastScrollY 100 and scrollY 180 is a down move of 80 px, which is over 50, so
          // the bar hides if it was shown. A move of 30 px does nothing, but lastScrollY still
          // advances below.
          if (lastScrollY < scrollY) {
            // Scrolling DOWN
            if ((scrollY - lastScrollY) > 50) {
              if (!bottomBarHidden) {
                getReaderActivity().enterFullScreen();
                bottomBarHidden = true;
                lastAutoScrollTime = System.currentTimeMillis();
              }
            }
          } else {
            // Scrolling UP
            // Only bother checking if the button bar has been hidden
            if ((lastScrollY - scrollY) > 50) {
              if (bottomBarHidden) {
                getReaderActivity().exitFullScreen();
                bottomBarHidden = false;
                lastAutoScrollTime = System.currentTimeMillis();
              }
            }
          }
        }
        lastScrollY = scrollY;
      }
    };

    // Set to now so the first double tap within 200 ms of registration is ignored.
    lastTapTime = System.currentTimeMillis();

    gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
      }

      // Receives the down, move and up events of the second tap. Only ACTION_DOWN acts, and only
      // if more than 200 ms have passed since lastTapTime. Setting ignoreTap false cancels the
      // word click that the same taps fire in the page.
      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
          long currentTime = System.currentTimeMillis();
          // Taps within 200 ms of the previous one are ignored
          if (lastTapTime + 200 < currentTime) {
            ignoreTap = false;
            lastTapTime = System.currentTimeMillis();
            bottomBarHidden = getReaderActivity().toggleFullScreen();
          }
        }
        return true;
      }

      // A downward drag of more than 550 px is never treated as a swipe. Otherwise the gesture
      // must be mostly horizontal, with more than 200 px of travel and more than 200 px/s of
      // speed. Example: dx -300, dy 40, vx -1200 moves to the next verse; dx +300 moves to the
      // previous one.
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        try {
          float diffY = e2.getY() - e1.getY();
          float diffX = e2.getX() - e1.getX();
          if (diffY > 550) {
            return false;
          } else if (Math.abs(diffX) > Math.abs(diffY)) {
            if (Math.abs(diffX) > 200 && Math.abs(velocityX) > 200) {
              if (diffX > 0) {
                goToPreviousVerse();
              } else {
                goToNextVerse();
              }
              result = true;
            }
          }
        } catch (Exception exception) {
          timber.log.Timber.e(exception);
        }
        return result;
      }
    });

    svRoot.getViewTreeObserver().addOnScrollChangedListener(scrollDirectionListener);
  }

  public void hideButtonBar() {
    llParentButtonBottom.setVisibility(View.GONE);
  }

  public void goToPreviousVerse() {
    if (getActivity() == null) {
      return;
    }
    getReaderActivity().navigateVerse(false);
  }

  public void goToNextVerse() {
    if (getActivity() == null) {
      return;
    }
    getReaderActivity().navigateVerse(true);
  }

  /**
   * One read interval ends here and is appended to readDurations. It is recorded as an unfinished
   * statistic unless the verse is already marked read. Plan timestamps are updated when the screen
   * is the reading-plan list or the verse belongs to the active plan. Continue reading is then
   * saved with scroll or audio progress.
   */
  public void saveReadingProgress() {
    if (getActivity() == null) {
      return;
    }
    long readTime = System.currentTimeMillis() - readStartTime;
    readDurations.add(readTime);
    ReaderBundleData bundleData = getReaderActivity().getBundleData();
    int vSeqNo = bundleData.getSequenceNo();
    // rpId is the header item id on the reading-plan screen, the active plan's id if the verse is
    // in it, or 0 otherwise.
    ReadingPlans readingPlans = userDatabaseHelper.getActiveReadingPlan(CommonUtils.getDeviceId());
    int rpId = getReadingPlanIdForVerse(vSeqNo, readingPlans);
    if (!llMarkAsRead.isSelected()) {
      addVerseStatistics(rpId, vSeqNo, false, readTime);
    }
    ExpandableItemBundleData expandableItemBundleData = bundleData.getExpandableItemData();
    if (expandableItemBundleData != null) {
      String type = expandableItemBundleData.getTitle();
      boolean isVerseExist = readingPlans != null && userDatabaseHelper.isVerseExistInReadingPlanVerses(
          readingPlans.rpID, vSeqNo, readingPlans.deviceID, false);
      if ((!TextUtils.isEmpty(type) && type.equalsIgnoreCase("reading_plans")) || isVerseExist) {
        ReadingPlans actualSelectedReadingPlan = userDatabaseHelper.getReadingPlanById(rpId, false);
        if (actualSelectedReadingPlan != null) {
          updateReadingPlanTime(actualSelectedReadingPlan, readTime);
          updateReadingPlanVerseTime(actualSelectedReadingPlan, vSeqNo, readTime);
        }
      }
      updateUserVerseTime(vSeqNo, readTime);
    }
    AppConfig appConfig = AppConfig.getInstance();
    if (isAudioPlaying()) {
      Song song = appConfig.getPlayingSong();
      if (song != null) {
        // While audio plays, progress replaces scroll position. For example, progress 30000 of
        // duration 120000 gives 25%. The divisor goes through CommonUtils.getSafeDivisor.
        scrollPercent = (float) (100 * appConfig.getProgress()) / CommonUtils.getSafeDivisor(song.getDuration());
      }
    }
    // Saved under the plan id and, for a non-zero plan, again under 0. The general
    // continue-reading entry then also points at this verse.
    saveContinueReading(rpId, vSeqNo, scrollPercent, isAudioPlaying());
    if (rpId != 0) {
      saveContinueReading(0, vSeqNo, scrollPercent, isAudioPlaying());
    }
  }

  /**
   * These three helpers pass readTime to the matching lastUpdated updates for the user verse, the
   * plan verse and the plan itself.
   */
  private void updateUserVerseTime(int vSeqNo, long readTime) {
    userDatabaseHelper.updateLastUpdatedInUserVerses(vSeqNo, CommonUtils.getDeviceId(), readTime);
  }

  private void updateReadingPlanVerseTime(ReadingPlans readingPlans, int vSeqNo, long readTime) {
    userDatabaseHelper.updateLastUpdatedInReadingPlanVerses(readingPlans.rpID, vSeqNo, readTime, readingPlans.deviceID);
  }

  private void updateReadingPlanTime(ReadingPlans readingPlans, long readTime) {
    userDatabaseHelper.updateLastUpdatedInReadingPlan(readingPlans.rpID, readingPlans.deviceID, readTime);
  }

  /**
   * Without a content language id nothing is saved. The record also carries the header item id and
   * the expandable item title, so getExpandableItemData must not be null here. SQLite errors are
   * logged and dropped.
   */
  private void saveContinueReading(int rpId, int vSeqNo, float scrollPercent, boolean withAudio) {
    Integer readerLangId;
    try {
      readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
      if (readerLangId == null) {
        return;
      }
      userDatabaseHelper.addOrUpdateContinueReading(readerLangId, rpId, vSeqNo, getReaderActivity().getBundleData().getHeaderItemId(),
          scrollPercent,
          withAudio, getReaderActivity().getBundleData().getExpandableItemData().getTitle());
    } catch (SQLiteException exception) {
      timber.log.Timber.e(exception);
    }
  }

  /**
   * Detaches the WebViewClient and pending callbacks from the verse view.
   */
  private void clearWebViewClient() {
    if (tvJustifiedVerse != null) {
      tvJustifiedVerse.setWebViewClient(null);
      tvJustifiedVerse.removeCallbacks(null);
    }
  }

  /**
   * Only used if set before onActivityCreated, which is the single place it is called.
   */
  public void setReadyCallback(Callback<ReaderFragment> callback) {
    readyCallback = callback;
  }

  /**
   * Resets progress, selects the user's database by current_user_id, and enables JavaScript. It
   * registers WebViewJavaScriptInterface under the name wordClick, which the template page uses
   * for word clicks and load notifications. updateDailyTarget(true) fills the target label without
   * a snackbar.
   */
  public void initReader() {
    scrollPercent = 0;
    int userId = resourceProvider.getInteger("current_user_id");
    userDatabaseHelper = (UserDatabaseHelper) databaseHelperCache2.getDatabaseHelper(String.valueOf(userId));
    applyTheme(true);
    tvJustifiedVerse.getSettings().setBuiltInZoomControls(false);
    tvJustifiedVerse.getSettings().setDisplayZoomControls(false);
    tvJustifiedVerse.getSettings().setJavaScriptEnabled(true);
    tvJustifiedVerse.addJavascriptInterface(new WebViewJavaScriptInterface(), "wordClick");
    updateDailyTarget(true);
    ViewGroup rl_button_bottom = (ViewGroup) getActivity().findViewById(R.id.ll_parent_button_bottom);
    setupFontAndSpacingListeners();

    // Checks the activity again when it runs, because it can fire minutes after posting.
    screenTimeoutRunnable = new Runnable() {
      @Override
      public void run() {
        if (getReaderActivity() != null) {
          getReaderActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
      }
    };
    tvJustifiedVerse.setOnTouchListener(touchListener);
    svRoot.setOnTouchListener(touchListener);
    llEmptyView.setOnTouchListener(touchListener);
    // Inline help appears until its positive button stores the reader-features tutorial flag.
    if (!getReaderActivity().getTutorialViewed().getReaderFeatures()) {
      showInlineHelp();
    }

    // The reading-plan and mark-as-read buttons get a 20sdp left margin in portrait and 60sdp in
    // landscape; onConfigurationChanged repeats this choice.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      int margin = (int) getResources().getDimension(R.dimen._20sdp);
      setButtonMargin(margin);
    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      int margin = (int) getResources().getDimension(R.dimen._60sdp);
      setButtonMargin(margin);
    }
  }

  /**
   * The bookmark icon is selected only when the stored bookmark's vSeqNo equals the shown verse.
   * No bookmark or another verse clears it, and verses must be non-null.
   */
  private void updateBookmarkState() {
    Bookmarks bookmark = userDatabaseHelper.getBookmark();
    ReaderActivity activity = getReaderActivity();
    if (activity == null) {
      return;
    }
    if (bookmark == null) {
      activity.ivBookmark.setSelected(false);
    } else if (bookmark.vSeqNo == verses.vSeqNo) {
      activity.ivBookmark.setSelected(true);
    } else {
      activity.ivBookmark.setSelected(false);
    }
  }

  /**
   * Today's date in dd-MM-yyyy format keys the count of verses read. Example: target 5 and 3 read
   * fills {read_count} with "2 " and {target} with "5". At or above target the achieved text
   * shows. The snackbar fires only when the count equals the target and toastDisable is false, so
   * it appears when the target is first reached.
   */
  public void updateDailyTarget(boolean toastDisable) {
    String text = "";
    //Creating current date for getting the verses read today.
    Date date = new Date();
    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", DateFormatter.DEFAULT_LOCALE);
    String dateString = format.format(date);

    //Getting verses read today and the daily target.
    int currentReadCount = (int) userDatabaseHelper.getVerseReadStatistics(dateString);
    int dailyTarget = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetVerses);

    //Checking User reach the Target or not.
    if (dailyTarget > currentReadCount) {
      text = translationHelper.getUiText()
          .getReaderDailyReadingTargetNotAchive()
          .replace("{read_count}", translationHelper.getTranslatedNumber(dailyTarget - currentReadCount + " "))
          .replace("{target}", translationHelper.getTranslatedNumber(dailyTarget + ""));
      tvTotalReadVerses.setText(text);
    } else {
      text = translationHelper.getUiText().getReaderDailyReadingTargetAchive();
      tvTotalReadVerses.setText(text);
      if (dailyTarget == currentReadCount) {
        if (!toastDisable) {
          showSnackbar(tvJustifiedVerse, translationHelper.getUiText().getReaderDailyReadingTargetAchive(), null, null);
        }
      }
    }
  }

  private void showInlineHelp() {
    InlineHelpFeatures inlineHelpText = translationHelper.getContentConstant().getInlineHelpText();
    if (inlineHelpText != null) {
      loadInlineHelp(inlineHelpText.getReaderFeatures());
    }
  }

  /**
   * Info texts load on an io thread and the dialog opens on the main thread; the subscription
   * joins the shared subscriptions list.
   */
  private void loadInlineHelp(List<Integer> ids) {
    Subscription subscription = fetchInfoTexts(ids).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<InfoText>>() {
          @Override
          public void onNext(List<InfoText> infoTexts) {
            showInfoTexts(infoTexts);
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void showInfoTexts(List<InfoText> infoTexts) {
            showInlineHelpDialog(infoTexts);
          }

          @Override
          public void onCompleted() {
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * Display dialog for InlineHelpText in ReaderScreen.
   */
  public void showInlineHelpDialog(List<InfoText> infoTextList) {
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    DialogButtonListener buttonListener = new DialogButtonListener() {

      @Override
      public void onPositiveButtonClick() {
        ReaderActivity activity = getReaderActivity();
        if (activity == null) {
          return;
        }
        ReaderSettings readerSettings = activity.getTutorialViewed();
        readerSettings.setReaderFeatures(true);
        String valueInString = gson.toJson(readerSettings);
        appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, valueInString);
      }
    };
    AppContentDisplayDialog dialog = AppContentDisplayDialog.newInstance(buttonListener);
    dialog.setInfoTexts(infoTextList);
    dialog.show(transaction, "dialog");
  }

  /**
   * A missing content language id or an SQLite failure is reported through onError, which
   * loadInlineHelp logs.
   */
  private Observable<List<InfoText>> fetchInfoTexts(final List<Integer> ids) {
    return Observable.create(emitter -> {
      try {
        Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
        if (readerLangId == null) {
          emitter.onError(new Throwable("readerLangId is null"));
          return;
        }
        emitter.onNext(getReaderActivity().contentDbHelper.getInfoTextsByIds(readerLangId, ids, null, null));
        emitter.onCompleted();
      } catch (SQLiteException ex) {
        emitter.onError(ex);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Passed to ReadingPlanListDialog as its callback and shown as a single OK alert.
   */
  private void showRemoveVerseAlert() {
    showConfirmationDialog(translationHelper.getUiText().getAlertTitle(),
        translationHelper.getUiText().getReaderManageRpVerseCanNotBeRemovedAlert(), translationHelper.getUiText().getAlertOk(), null,
        null);
  }

  /**
   * Explanation types are reread from resources on every call. An empty result stops rendering, so
   * the page keeps its previous content.
   */
  public void loadVerseText(String verseText, String jsonLayout) {
    explanationTypes =
        resourceProvider.getKeyValArray(getActivity(), "explanationTypesArray", "explanationType");
    // The verse is rendered only once explanation types are available
    if (explanationTypes == null || explanationTypes.isEmpty()) {
      return;
    }
    renderVerseHighlights(verseText, jsonLayout);
  }

  /**
   * Skipped when the fragment is not visible or the verse changed. Without a continue-reading
   * record the page-supplied values are used. Otherwise the saved percent is mapped back through
   * the same range as the scroll listener: range 1440 at 50% scrolls to 720. When the user
   * navigated here to play and the record was read with audio, playback seeks to that share of the
   * song and starts.
   */
  private void restoreScrollPosition(final int scrollX, final int scrollY) {
    if (!isVisible()) {
      return;
    }
    if (getReaderActivity().getBundleData().getVerseChanged()) {
      return;
    }
    ContinueReading autoMarkData = getReaderActivity().getBundleData().getContinueReading();
    if (autoMarkData == null) {
      scrollToPosition(scrollX, scrollY);
      return;
    }
    scrollPercent = autoMarkData.lastReadPosition;
    int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
    int statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);

    int actionBarHeight;
    TypedValue tv = new TypedValue();
    if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    } else {
      actionBarHeight = 0;
    }
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int screenHeight = metrics.heightPixels;

    float position = ((float) (svRoot.getChildAt(0).getHeight() - screenHeight)
        + (actionBarHeight + statusBarHeight + llParentButtonBottom.getHeight())) * scrollPercent / 100;
    if (position > 0) {
      svRoot.smoothScrollTo(0, (int) position);
    }
    if (getReaderActivity().getBundleData().getNavigateToPlay() && autoMarkData.lastReadWithAudio) {
      AppConfig appConfig = AppConfig.getInstance();
      Song song = appConfig.getPlayingSong();
      if (song != null) {
        appConfig.seekTo((int) ((song.getDuration() / 100L) * (scrollPercent)));
        appConfig.play(true);
      }
    }
  }

  /**
   * Position = (scrollX / scrollY) × content height minus status, action and bottom bar heights.
   * Example: 1/2 of 3000 minus 360 is 1140. Results of 0 or less leave the view at the top.
   */
  private void scrollToPosition(final int scrollX, final int scrollY) {
    int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
    int statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);

    int actionBarHeight;
    TypedValue tv = new TypedValue();
    if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    } else {
      actionBarHeight = 0;
    }
    float position = (((float) scrollX / (float) scrollY) * svRoot.getChildAt(0).getHeight())
        - (statusBarHeight + actionBarHeight + llParentButtonBottom.getHeight());
    if (position <= 0) {
      return;
    }
    svRoot.smoothScrollTo(0, (int) position);
  }

  /**
   * Wires the activity's reading controls to this fragment. The font buttons also ask an
   * ActionFragment in frame_reader to reload, if that container holds one. Line spacing and font
   * radio buttons store their choice in app settings and push it to the page at once.
   */
  public void setupFontAndSpacingListeners() {
    fontSizes = translationHelper.getContentConstant().getSettingsFontSize();

    //Increase Font on Click
    getReaderActivity().ivIncreaseFont.setOnClickListener((View v) -> {
      increaseFontSize();
      Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_reader);
      if (fragment instanceof ActionFragment) {
        ((ActionFragment) fragment).reloadContent();
      }
    });

    //Decrease Font on Click
    getReaderActivity().ivDecreaseFont.setOnClickListener((View v) -> {
      decreaseFontSize();
      Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_reader);
      if (fragment instanceof ActionFragment) {
        ((ActionFragment) fragment).reloadContent();
      }
    });

    //Setting LineSpacing on RadioButton from RadioGroup on Click
    getReaderActivity().rgLineSpacing.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
      // Each line-spacing radio button carries its Double multiplier as its tag; the value is
      // saved as a string and reparsed by loadDisplaySettings.
      RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
      lineSpacing = (Double) radioButton.getTag();
      //Setting LineSpacing in AppSetting
      appSettingManager.setValueInAppSettings(PreferenceKey.lineSpacing, String.valueOf(lineSpacing));
      applyJsSettings(tvJustifiedVerse, htmlContent, lineSpacing, fontSize, fontFile, textColor, bodyBackgroundColor, fontSize + 7.0,
          phraseTextColor, timesReadTextColor, timesReadBackgroundColor);
      //Updating LineSpacing state on ReaderActivity.
      getReaderActivity().updateLineSpacingSelection();
      Fragment fragment = getFragmentManager().findFragmentById(R.id.frame_reader);
      if (fragment instanceof ActionFragment) {
        ((ActionFragment) fragment).showEmptyState();
      }

      Map<String, String> params = new HashMap<>();
      params.put("vseqno", String.valueOf(verses.vSeqNo));
      params.put("font_size", String.valueOf(fontSize));
      params.put("line_spacing", String.valueOf(lineSpacing));
      ((BaseActivity) getActivity()).logFlurryEvent("reader_settings_lineSpacing", params);
    });

    //Setting Font on RadioButton from RadioGroup on Click
    getReaderActivity().rgFont.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
      RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
      // The font path is the txt_font_file prefix plus the radio button's tag, the same shape
      // loadDisplaySettings builds from the fontType setting.
      fontFile = getContext().getString(R.string.txt_font_file) + radioButton.getTag();
      applyJsSettings(tvJustifiedVerse, htmlContent, lineSpacing, fontSize, fontFile, textColor, bodyBackgroundColor, fontSize + 7.0,
          phraseTextColor, timesReadTextColor, timesReadBackgroundColor);
      //Setting fontType in AppSetting.
      appSettingManager.setValueInAppSettings(PreferenceKey.fontType, fontFile);
      //Updating Font state on ReaderActivity.
      ((ReaderActivity) getActivity()).updateFontSelection();
    });

    // The state is read from the switch itself and stored under autoNightMode; only switching it
    // off touches the night and theme settings.
    getReaderActivity().switchAutoNightMode.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
      boolean autoNightMode = getReaderActivity().switchAutoNightMode.isChecked();
      appSettingManager.setValueInAppSettings(PreferenceKey.autoNightMode, autoNightMode);
      if (!autoNightMode) {
        // Night ends with the switch: the cached palette is rebuilt from the chosen theme.
        appSettingManager.setValueInAppSettings(PreferenceKey.nightMode, false);
        themeManager.changeTheme((String) appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme));
      }
    });
  }

  /**
   * Moves to the next font size in the font size list.
   */
  public void increaseFontSize() {
    // This local shadows the field: it holds the stored list value, while this.fontSize is the
    // actual pixel size sent to the page.
    double fontSize = appSettingManager.getFontIndexFromAppSettings();
    if (fontSizes != null && !fontSizes.isEmpty()) {
      int index = fontSizes.indexOf(fontSize);
      if (index != -1 && index != (fontSizes.size() - 1)) {
        double nextFontSize = fontSizes.get(index + 1);
        double deltaChange = nextFontSize - fontSizes.get(index);
        fontSize = nextFontSize;//Assigning new FontSize.
        this.fontSize += deltaChange;//Current Font Change.
      }
      applyJsSettings(tvJustifiedVerse, htmlContent, lineSpacing, this.fontSize, fontFile, textColor, bodyBackgroundColor,
          this.fontSize + 7.0, phraseTextColor, timesReadTextColor, timesReadBackgroundColor);
      timber.log.Timber.i("INCREMENT" + " -->" + fontSize);
      //Updating Application Setting.
      appSettingManager.setValueInAppSettings(PreferenceKey.fontSize, String.valueOf(fontSize));

      Map<String, String> params = new HashMap<>();
      params.put("vseqno", String.valueOf(verses.vSeqNo));
      params.put("font_size", String.valueOf(this.fontSize));
      params.put("line_spacing", String.valueOf(lineSpacing));
      ((BaseActivity) getActivity()).logFlurryEvent("reader_settings_font_size", params);
    }
  }

  /**
   * Moves to the previous font size in the font size list.
   */
  public void decreaseFontSize() {
    double fontSize = appSettingManager.getFontIndexFromAppSettings();
    if (fontSizes != null && !fontSizes.isEmpty()) {
      int index = fontSizes.indexOf(fontSize);
      if (index > 0) {
        double previousFontSize = fontSizes.get(index - 1);
        double deltaChange = previousFontSize - fontSizes.get(index);
        fontSize = previousFontSize;//Assigning new FontSize.
        this.fontSize += deltaChange;//Current Font Change.
      }
      applyJsSettings(tvJustifiedVerse, htmlContent, lineSpacing, this.fontSize, fontFile, textColor, bodyBackgroundColor,
          this.fontSize + 7.0, phraseTextColor, timesReadTextColor, timesReadBackgroundColor);
      //Updating Application Setting.
      appSettingManager.setValueInAppSettings(PreferenceKey.fontSize, String.valueOf(fontSize));

      Map<String, String> params = new HashMap<>();
      params.put("vseqno", String.valueOf(verses.vSeqNo));
      params.put("font_size", String.valueOf(this.fontSize));
      params.put("line_spacing", String.valueOf(lineSpacing));
      ((BaseActivity) getActivity()).logFlurryEvent("reader_settings_font_size", params);
    }
  }

  private void rerenderWithSearch(String searchString) {
    this.pendingSearch = searchString.replaceAll("(^\u0acd|\u0acd$)", "");
    renderVerseHighlights(verses.vText, verses.highlightJson);
  }

  /**
   * Builds a javascript: URL calling changeSettings with ten quoted arguments. For example,
   * lineSpacing 1.5 and fontSize 18 give '150.0%' and '18.0px', and callers pass fontSize + 7 as
   * the larger size. A null view makes this a no-op, which lets callers run after onDestroyView.
   */
  private void applyJsSettings(WebView textView, String viewHtml, double lineSpacing, double fontSize, String fontFamily,
      String textColor, String bodyBackgroundColor, double fontSizeForJSon, String phraseTextColor, String timesReadTextColor,
      String timesReadBackgroundColor) {
    if (textView == null) {
      return;
    }
    // The HTML and the settings are embedded in single-quoted JavaScript arguments. The quotes in
    // the HTML are escaped so that they do not end the string early.
    StringBuilder jsMethod = new StringBuilder("javascript:changeSettings('");
    jsMethod.append(escapeJsString(viewHtml))
        .append("', '")
        .append(100.0 * lineSpacing)
        .append("%','")
        .append(fontSize)
        .append("px','")
        .append(fontFamily)
        .append("','")
        .append(textColor)
        .append("','")
        .append(bodyBackgroundColor)
        .append("','")
        .append(fontSizeForJSon)
        .append("px', '")
        .append(phraseTextColor)
        .append("', '")
        .append(timesReadTextColor)
        .append("', '")
        .append(timesReadBackgroundColor)
        .append("')");
    textView.loadUrl(jsMethod.toString());
  }

  /**
   * Replaces each ' with \' so the HTML fits inside a single-quoted JavaScript argument; null
   * stays null.
   */
  private static String escapeJsString(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("'", "\\'");
  }

  /**
   * The count label is shown for a non-empty query and hidden for an empty one. findAllAsync
   * reports its totals to the FindListener set in renderVerseHighlights, which updates the label
   * text.
   */
  private void highlightSearchMatches(String query) {
    if (query.length() > 0) {
      if (getReaderActivity().tvSearchResultCount.getVisibility() != View.VISIBLE) {
        getReaderActivity().tvSearchResultCount.setVisibility(View.VISIBLE);
      }
    } else {
      getReaderActivity().tvSearchResultCount.setVisibility(View.GONE);
    }
    query = query.replaceAll("(^\u0acd|\u0acd$)", "");
    tvJustifiedVerse.findAllAsync(query);
  }

  /**
   * The text is written while searchActive is false, so searchWatcher ignores it. searchPending
   * stays true until the user next edits the field, which then triggers a full re-render. The
   * highlighted verse is built off the main thread and the reading-plan button is refreshed.
   */
  public void openSearchResult(String searchText, String searchResultHighlight, int searchResultCount, Verses verses) {
    this.readStartTime = System.currentTimeMillis();
    this.readDurations.clear();
    searchPending = true;
    searchActive = false;
    this.verses = verses;
    getReaderActivity().etSearch.setText(searchText);
    if (!TextUtils.isEmpty(searchText)) {
      getReaderActivity().etSearch.setSelection(searchText.length());
    }
    searchActive = true;
    if (getReaderActivity().tvSearchResultCount.getVisibility() != View.VISIBLE) {
      getReaderActivity().tvSearchResultCount.setVisibility(View.VISIBLE);
      updateSearchResultCount(searchResultCount);
    }
    highlightVerseAsync(searchResultHighlight, this.verses);
    refreshReadingPlanButton(this.verses.vSeqNo);
  }

  /**
   * Highlight JSON is built on the computation scheduler and rendered on the main thread through
   * loadVerseText.
   */
  private void highlightVerseAsync(String query, Verses verses) {
    Subscription subscription = buildHighlightsObservable(query, verses).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override
          public void onNext(String jsonLayout) {
            loadHighlights(jsonLayout);
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void loadHighlights(String jsonLayout) {
            loadVerseText(verses.vText, jsonLayout);
          }

          @Override
          public void onCompleted() {
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * Combines the verse's stored highlights with one start and one end entry per search match. The
   * query is compiled as a case-insensitive Unicode regular expression, so regex characters in it
   * keep their regex meaning. Example: "ab" in "xabyab" adds ids 100001 at 1..3 and 100002 at
   * 4..6.
   */
  private Observable<String> buildHighlightsObservable(final String query, final Verses verses) {
    return Observable.create(emitter -> {
      List<ReaderPosition> positionList = new ArrayList<>();
      if (!TextUtils.isEmpty(verses.highlightJson)) {
        positionList.addAll(
            gson.fromJson(verses.highlightJson, new TypeToken<List<ReaderPosition>>() {
            }
                .getType()));
      }
      // Append search results to the highlight list
      Matcher matcher;
      int highlightCount = 0;
      try {
        // Literal backslash-r-backslash-n sequences become real CR LF first, so match offsets line
        // up with the text that buildSpanHtml slices.
        String verseText = verses.vText.replaceAll("\\\\r\\\\n", "\r\n");
        Pattern pattern =
            Pattern.compile(query, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // Get all search matches create highlights from them
        matcher = pattern.matcher(verseText);
        while (matcher.find()) {
          highlightCount++;
          positionList.add(
              new ReaderPosition(100000 + highlightCount, matcher.start(), "s", "e", "h", -1, matcher.end()));
          positionList.add(new ReaderPosition(100000 + highlightCount, matcher.end(), "e"));
        }
        emitter.onNext(gson.toJson(positionList));
        emitter.onCompleted();
      } catch (SQLiteException ex) {
        emitter.onError(ex);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  public void setClickListener(PreferenceUtils clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Called by the template page's JavaScript, which runs off the main thread. Both methods
   * therefore touch views only through handler posts.
   */
  public class WebViewJavaScriptInterface {
    /**
     * start is a span position as text and is compared with String.valueOf(getPrevPos()). A click
     * within 100 ms of the last tap only refreshes the timestamp. Otherwise the lookup waits 250
     * ms so a double tap can clear ignoreTap first. If several spans share the position, the last
     * one wins.
     */
    @JavascriptInterface @Keep public void webViewStringClickCallback(final String start) {
      long currentTime = System.currentTimeMillis();
      if (lastTapTime + 100 > currentTime) {
        lastTapTime = System.currentTimeMillis();
      } else {
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            if (ignoreTap) {
              CommentPartsModel partPosition = null;
              for (CommentPartsModel vClickable : spans) {
                if (String.valueOf(vClickable.getPrevPos()).equals(start)) {
                  partPosition = vClickable;
                }
              }
              if (partPosition != null) {
                if (clickListener != null) {
                  clickListener.onItemSelected(partPosition);
                }
              }
            }
            ignoreTap = true;
          }
        }, 250);
      }
    }

    /**
     * The page reports it has loaded. A null button bar means the views were unbound, so the call
     * returns. The bar is shown, a pending re-render search runs after 750 ms and is cleared, and
     * the live search text is reapplied after 750 ms. The scroll position is restored after 500
     * ms, once layout has settled.
     */
    @JavascriptInterface @Keep public void webViewDataLoaded(final int scrollX, final int scrollY) {
      if (llParentButtonBottom == null) {
        return;
      }
      showButtonBar();
      // pendingSearch is applied only after searchWatcher has cleared searchPending, which
      // rerenderWithSearch depends on.
      if (!searchPending && !TextUtils.isEmpty(pendingSearch)) {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The activity could have closed in the meantime
            if (getActivity() == null) {
              return;
            }
            highlightSearchMatches(pendingSearch);
            pendingSearch = "";
          }
        }, 750);
      }
      if (searchPending || !TextUtils.isEmpty(getReaderActivity().etSearch.getText().toString())) {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // The activity could have closed in the meantime
            if (getActivity() == null) {
              return;
            }
            highlightSearchMatches(getReaderActivity().etSearch.getText().toString());
          }
        }, 750);
      }

      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // The activity could have closed in the meantime
          if (getActivity() == null) {
            return;
          }
          restoreScrollPosition(scrollX, scrollY);
        }
      }, 500);
    }
  }

  private final TextWatcher searchWatcher = new TextWatcher() {
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (searchPending && !searchActive) {
        return;
      }
      if (searchPending) {
        searchPending = false;
        if (s != null) {
          String query = s.toString().replaceAll("^\u0acd", "");
          rerenderWithSearch(query);
        }
      } else {
        if (s != null) {
          String query = s.toString().replaceAll("^\u0acd", "");
          highlightSearchMatches(query);
        }
      }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
    }
  };

  /**
   * Without highlight JSON, the plain text is wrapped and the template is loaded directly. With
   * JSON, the span lists are reset and the positions are parsed for loadTemplate. Either way the
   * page is an empty template, and its onPageFinished callback injects htmlContent and the display
   * settings.
   */
  private void renderVerseHighlights(String verseText, String jsonLayout) {
    if (TextUtils.isEmpty(jsonLayout)) {
      StringBuilder contentBuilder = new StringBuilder();
      // Verse text may be empty or null
      if (!TextUtils.isEmpty(verseText)) {
        contentBuilder.append(verseText.replaceAll("\\\\r\\\\n", "\r\n"));
      }
      buildPageHtml(contentBuilder, false);
    } else {
      // Initialize left, open and right, close tag lists
      openIds = new ArrayList<>();
      closeIds = new ArrayList<>();
      openClasses = new ArrayList<>();
      spans = new ArrayList<>();
      closeClasses = new ArrayList<>();
      sourceText = verseText;
      // Parse the JSON list of all span tags to highlight
      highlights = gson.fromJson(jsonLayout, new TypeToken<List<ReaderPosition>>() {
      }.getType());
      loadTemplate();
    }
    tvJustifiedVerse.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView view, String url) {
        applyJsSettings(view, htmlContent, lineSpacing, fontSize, fontFile, textColor, bodyBackgroundColor, fontSize + 7.0,
            phraseTextColor, timesReadTextColor, timesReadBackgroundColor);
      }
    });

    tvJustifiedVerse.setFindListener(new WebView.FindListener() {

      @Override
      public void onFindResultReceived(int activeMatchOrdinal, int numberOccurrences, boolean isDoneCounting) {
        updateSearchResultCount(numberOccurrences);
      }
    });
  }

  /**
   * The singular template is used only for exactly one match. Zero and larger counts take the
   * plural text, which is written to both the normal and full-screen labels.
   */
  private void updateSearchResultCount(int numberOccurrences) {
    StringBuilder stringBuilder = new StringBuilder();
    if (numberOccurrences == 1) {
      stringBuilder.append(translationHelper.getUiText().getReaderSearchResultCount());
    } else {
      stringBuilder.append(translationHelper.getUiText().getReaderSearchResultsCount());
    }
    String text = stringBuilder.toString().replace("{search_count}", translationHelper.getTranslatedNumber(numberOccurrences + ""));
    getReaderActivity().tvSearchResultCount.setText(text);
    getReaderActivity().tvSearchResultCountForFullScreen.setText(text);
  }

  // WebView based methods

  /**
   * Builds the span HTML in the background and then loads the reader template
   */
  private void loadTemplate() {
    Subscription spanListSubscription = buildSpanListObservable().subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override
          public void onNext(String verseText) {
            loadTemplateHtml(verseText);
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void loadTemplateHtml(String verseText) {
            tvJustifiedVerse.loadUrl("file:///android_asset/ReaderTemplate.html");
          }

          @Override
          public void onCompleted() {
          }
        });
    subscriptions.add(spanListSubscription);
  }

  /**
   * Goes through all highlight positions and creates the list of span parts
   *
   * @return the page HTML built from the span parts
   */
  private String buildSpanList() {
    if (!highlights.isEmpty()) {
      // The input list is never guaranteed to be sorted, so sort here
      Collections.sort(highlights, new java.util.Comparator<ReaderPosition>() {
        @Override
        public int compare(ReaderPosition o1, ReaderPosition o2) {
          return o1.getPage() - o2.getPage();
        }
      });
      // Initialize parts with the first item
      int currUnit;
      if (!highlights.isEmpty()) {
        // The first entry seeds the lists and the current position; the loop below then compares
        // each entry with its predecessor.
        trackSpanBoundary(highlights.get(0).getQuote(), 0);
        currUnit = highlights.get(0).getPage();
      } else {
        currUnit = 0;
      }
      // Skip the first item and start at the second
      for (int i = 1; i < highlights.size(); i++) {
        if (highlights.get(i).getPage() == highlights.get(i - 1).getPage()) {
          // If the position has not changed, simply add new parts to the list
          trackSpanBoundary(highlights.get(i).getQuote(), i);
        } else {
          // Save the previous part
          spans.add(
              new CommentPartsModel(currUnit, new ArrayList<>(openIds), new ArrayList<>(closeIds),
                  new ArrayList<>(openClasses), new ArrayList<>(closeClasses)));
          // Save the updated parts
          trackSpanBoundary(highlights.get(i).getQuote(), i);
          currUnit = highlights.get(i).getPage();
        }
      }
      // Make sure to add the last part
      spans.add(new CommentPartsModel(currUnit, new ArrayList<>(openIds), new ArrayList<>(closeIds),
          new ArrayList<>(openClasses), new ArrayList<>(closeClasses)));
    }
    return buildSpanHtml();
  }

  /**
   * Creates the span HTML of the verse text
   */
  private String buildSpanHtml() {
    StringBuilder spanned = new StringBuilder();
    sourceText = sourceText.replaceAll("\\\\r\\\\n", "\r\n");

    // If there are no spans created here return the original String
    if (spans == null || spans.isEmpty()) {
      spanned.append(sourceText);
      return buildPageHtml(spanned, true);
    }
    // Add the first, untagged substring if it is not empty
    if (spans.get(0).getPrevPos() != 0) {
      spanned.append("<span>").append(sourceText, 0, spans.get(0).getPrevPos()).append("</span>");
    }

    // Bounds are checked against ReaderActivity.langVerse when readerLangId is not -1, otherwise
    // against verses. Any position past that text's length discards the spans and falls back to
    // the whole plain text.
    for (int i = 0; i < spans.size() - 1; i++) {
      // Positions beyond the verse text fall back to the plain text
      if (ReaderActivity.readerLangId != -1) {
        if (spans.get(i).getPrevPos() > ReaderActivity.langVerse.vText.length()
            || spans.get(i + 1).getPrevPos() > ReaderActivity.langVerse.vText.length()) {
          spanned.setLength(0);
          return buildPageHtml(spanned.append(sourceText), true);
        }
      } else {
        if (spans.get(i).getPrevPos() > verses.vText.length() || spans.get(i + 1).getPrevPos() > verses.vText.length()) {
          spanned.setLength(0);
          return buildPageHtml(spanned.append(sourceText), true);
        }
      }
      String unspannedSectionTemp = sourceText.substring(spans.get(i).getPrevPos(), spans.get(i + 1).getPrevPos());
      StringBuilder openTagTemp = new StringBuilder();
      // A span gets classes and an onclick only when both its comment-id list and style-type list
      // are non-empty. Style w maps to b and l to c when the comment type at the same index
      // matches an explanation type key. Style h maps to hi whatever the type.
      if (!spans.get(i).getVCommentIds().isEmpty() && !spans.get(i).getStyleTypes().isEmpty()) {
        openTagTemp.append(" class = \"");
        for (int j = 0; j < spans.get(i).getStyleTypes().size(); j++) {
          for (KeyValue type : explanationTypes) {
            if (type.getKey().equals(spans.get(i).getCommentTypes().get(j))) {
              if (spans.get(i).getStyleTypes().get(j).equalsIgnoreCase("w")) {
                openTagTemp.append(" b ");
              } else if (spans.get(i).getStyleTypes().get(j).equalsIgnoreCase("l")) {
                openTagTemp.append(" c ");
              }
            }
          }
          if (spans.get(i).getStyleTypes().get(j).equalsIgnoreCase("h")) {
            openTagTemp.append(" hi ");
          }
        }
        openTagTemp.append("\" ");
        // The quotes are escaped later, when the HTML is passed inside a single-quoted
        // JavaScript string in applyJsSettings.
        openTagTemp.append("onclick=\"fetchMeaning(")
            .append(spans.get(i).getPrevPos())
            .append(",'")
            .append("')\"");
      }
      spanned.append("<span").append(openTagTemp).append(">").append(unspannedSectionTemp).append("</span>");
    }
    // The final segment maps w to b and l to c directly, without the explanation-type lookup, and
    // adds no hi class.
    String unspannedSection = sourceText.substring(spans.get(spans.size() - 1).getPrevPos());
    StringBuilder openTag = new StringBuilder();
    if (!spans.get(spans.size() - 1).getVCommentIds().isEmpty() && !spans.get(spans.size() - 1).getStyleTypes().isEmpty()) {
      openTag.append(" class = \"");
      for (int j = 0; j < spans.get(spans.size() - 1).getStyleTypes().size(); j++) {
        if (spans.get(spans.size() - 1).getStyleTypes().get(j).equalsIgnoreCase("w")) {
          openTag.append(" b ");
        } else if (spans.get(spans.size() - 1).getStyleTypes().get(j).equalsIgnoreCase("l")) {
          openTag.append(" c ");
        }
      }
      openTag.append("\" ");
      openTag.append("onclick=\"fetchMeaning(")
          .append(spans.get(spans.size() - 1).getPrevPos())
          .append(",'")
          .append("')\"");
    }

    spanned.append("<span").append(openTag).append(">").append(unspannedSection).append("</span>");
    return buildPageHtml(spanned, true);
  }

  /**
   * Creates the final HTML for the page.
   *
   * @param spanned the verse text with its spans
   * @param isHighlighted whether the HTML is returned instead of loading the template directly
   */
  private String buildPageHtml(StringBuilder spanned, boolean isHighlighted) {
    //Getting currentFontSize and lineSpacing.
    fontSize = appSettingManager.getActualFontSize();//Getting fontsize from Application Setting.
    String lineSpacingValue = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.lineSpacing);
    lineSpacing = !TextUtils.isEmpty(lineSpacingValue) ? Double.parseDouble(lineSpacingValue) : 0.0;
    fontFile = getContext().getString(R.string.txt_font_file) + appSettingManager.getValueFromAppSettings(PreferenceKey.fontType);

    //Getting all the required colors for the fragment from the theme model.
    themeModel = themeManager.getThemeModel();
    textColor = themeModel.getReaderTextColor();
    bodyBackgroundColor = themeModel.getBodyBackgroundColor();
    phraseTextColor = themeModel.getReaderPhraseTextColor();
    timesReadTextColor = themeModel.getListOfVerseTimesReadTextColor();
    timesReadBackgroundColor = themeModel.getListOfVerseTimesReadBackgroundColor();
    tvJustifiedVerse.setBackgroundColor(Color.parseColor(bodyBackgroundColor));

    // Each CR LF gains a paragraph break after it, so the text is split into p elements in the
    // template.
    String spannedText = spanned.toString().replaceAll("\\r\\n", "\r\n</p><p>");
    spanned.setLength(0);
    spanned.append(spannedText);
    // Highlights that span a paragraph break are closed before the break and reopened after it
    Pattern p = Pattern.compile("(<span[^<>]+>)([^<]+)(<\\/p><p>)");
    String verseText = spanned.toString();
    boolean hasSplitHighlight;
    // Repeats until no span opening is followed by plain text and then a break. Example: <span
    // class="b">ab CRLF</p><p>cd becomes <span class="b">ab CRLF</span></p><p><span class="b">cd.
    // Another break after cd is handled on the next pass.
    do {
      Matcher m = p.matcher(verseText);
      hasSplitHighlight = m.find();
      if (hasSplitHighlight) {
        verseText = verseText.replaceAll("(<span[^<>]+>)([^<]+)(<\\/p><p>)", "$1$2</span>$3$1");
      }
    } while (hasSplitHighlight);
    spanned.setLength(0);
    String readCount = "";
    if (verses != null) {
      // The title paragraph appears unless the content constant is "0". It uses langVerse when
      // readerLangId is not -1, and it is skipped for unavailable verses or empty titles.
      if (!translationHelper.getContentConstant().getReaderDisplayVerseTitle().equals("0")) {
        if (getReaderActivity() != null) {
          if (ReaderActivity.readerLangId != -1) {
            if (!getReaderActivity().isVerseUnavailable(ReaderActivity.langVerse) && !TextUtils.isEmpty(ReaderActivity.langVerse.vTitle)) {
              spanned.append("<p id=\"vachtitle\" class=\"titleVach\" >").append(ReaderActivity.langVerse.vTitle).append("</p>");
            }
          } else {
            if (!getReaderActivity().isVerseUnavailable(verses) && !TextUtils.isEmpty(verses.vTitle)) {
              spanned.append("<p id=\"vachtitle\" class=\"titleVach\" >").append(verses.vTitle).append("</p>");
            }
          }
        }
      }
      // The count comes from the database on every build. Counts above 1 use the plural template
      // and 0 or 1 the singular, with {read_count} replaced by the translated number.
      totalReadCount = userDatabaseHelper.getTotalReadingCount(CommonUtils.getDeviceId(), verses.vSeqNo);
      StringBuilder builder = new StringBuilder();
      if (totalReadCount > 1) {
        builder.append(translationHelper.getUiText().getReaderTimesRead());
      } else {
        builder.append(translationHelper.getUiText().getReaderTimeRead());
      }
      readCount = builder.toString().replace("{read_count}", translationHelper.getTranslatedNumber(totalReadCount + ""));
    }
    // Page body: the readerBody div holding one outer paragraph, followed by the read count
    // between header and footer resource strings.
    spanned.append("<div id=\"readerBody\">")
        .append("<p>")
        .append(verseText)
        .append("</p>")
        .append("</div>")
        .append(getString(R.string.txt_html_read_count_headers))
        .append(readCount)
        .append(" ")
        .append(getString(R.string.txt_html_read_count_footer));
    htmlContent = spanned.toString();
    // With isHighlighted true the HTML is returned to buildSpanHtml. With false the template is
    // loaded here and "" is returned. htmlContent is set in both cases.
    if (isHighlighted) {
      return htmlContent;
    } else {
      tvJustifiedVerse.loadUrl("file:///android_asset/ReaderTemplate.html");
    }
    return "";
  }

  /**
   * Modifies the open and close lists when tags are opened and closed
   */
  private void trackSpanBoundary(String quote, int index) {
    if (quote.equalsIgnoreCase("s")) {
      openIds.add(highlights.get(index).getUnit());
      closeIds.add(highlights.get(index).getIndex());
      closeClasses.add(highlights.get(index).getTitle());
      openClasses.add(highlights.get(index).getSubtitle());
    } else if (quote.equalsIgnoreCase("e")) {
      // Remove the tags whose start tag was encountered from the lists
      for (int j = 0; j < openIds.size(); j++) {
        if (openIds.get(j) == highlights.get(index).getUnit()) {
          openIds.remove(j);
          closeIds.remove(j);
          closeClasses.remove(j);
          openClasses.remove(j);
        }
      }
    }
  }

  /**
   * Loads font, line spacing and theme colors used by the reader page
   */
  private void loadDisplaySettings() {
    //getting current font size from AppSetting Helper.
    fontSize = appSettingManager.getActualFontSize();
    String lineSpacingValue = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.lineSpacing);
    lineSpacing = !TextUtils.isEmpty(lineSpacingValue) ? Double.parseDouble(lineSpacingValue) : 0.0;
    fontFile = getContext().getString(R.string.txt_font_file) + appSettingManager.getValueFromAppSettings(PreferenceKey.fontType);

    themeModel = themeManager.getThemeModel();
    textColor = themeModel.getReaderTextColor();
    bodyBackgroundColor = themeModel.getBodyBackgroundColor();
    phraseTextColor = themeModel.getReaderPhraseTextColor();
    timesReadTextColor = themeModel.getListOfVerseTimesReadTextColor();
    timesReadBackgroundColor = themeModel.getListOfVerseTimesReadBackgroundColor();
    tvJustifiedVerse.setBackgroundColor(Color.parseColor(bodyBackgroundColor));
  }

  /**
   * Wraps buildSpanList; an SQLite failure is only logged and the observable emits nothing.
   */
  private Observable<String> buildSpanListObservable() {
    return Observable.create(emitter -> {
      try {
        emitter.onNext(buildSpanList());
        emitter.onCompleted();
      } catch (SQLiteException ex) {
        timber.log.Timber.e(ex);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Starts a new read interval and clears earlier durations. It sets the info tab and the
   * favourite, mark-as-read and bookmark states, then renders either verses or, when readerLangId
   * is not -1, ReaderActivity.langVerse. An unavailable verse shows the empty view and returns
   * before the scroll reset, the plan button refresh and the audio callback registration.
   */
  public void showVerse(Verses verses) {
    this.verses = verses;
    this.readStartTime = System.currentTimeMillis();
    this.readDurations.clear();
    //Checking vInfoJson for the current verse.
    if (getReaderActivity() != null) {
      if (ReaderActivity.readerLangId != -1) {
        if (!getReaderActivity().isVerseUnavailable(ReaderActivity.langVerse) && !TextUtils.isEmpty(ReaderActivity.langVerse.vInfoJson)) {
          getReaderActivity().llInfoTab.setVisibility(View.VISIBLE);
        } else {
          getReaderActivity().llInfoTab.setVisibility(View.GONE);
        }
      } else {
        if (!getReaderActivity().isVerseUnavailable(this.verses) && !TextUtils.isEmpty(this.verses.vInfoJson)) {
          getReaderActivity().llInfoTab.setVisibility(View.VISIBLE);
        } else {
          getReaderActivity().llInfoTab.setVisibility(View.GONE);
        }
      }
    }
    boolean fav = appDataManager.isFavorite(this.verses.vSeqNo);
    setButtonState(llFavourite, tvFavourite, ivFavourite, fav, Color.parseColor(themeModel.getReaderFavouriteButtonActiveColor()));
    // With readerLangId -1 the mark-as-read button always starts unselected. Otherwise it is
    // selected only when langVerse is recorded as read and the bundle says it was marked as read.
    if (ReaderActivity.readerLangId == -1) {
      setButtonState(llMarkAsRead, tvMarkAsRead, ivMarkAsRead, false,
          Color.parseColor(themeModel.getReaderReadButtonActiveColor()));
    } else if (ReaderActivity.langVerse != null && appDataManager.isReadVerse(ReaderActivity.langVerse.vSeqNo) &&
        getReaderActivity().getBundleData().getMarkedAsRead()) {
      setButtonState(llMarkAsRead, tvMarkAsRead, ivMarkAsRead, true,
          Color.parseColor(themeModel.getReaderReadButtonActiveColor()));
    } else {
      setButtonState(llMarkAsRead, tvMarkAsRead, ivMarkAsRead, false,
          Color.parseColor(themeModel.getReaderReadButtonActiveColor()));
    }

    tvReadingPlan.setText(translationHelper.getUiText().getReaderReadingPlan());
    tvFavourite.setText(translationHelper.getUiText().getReaderMarkFavourite());
    tvMarkAsRead.setText(translationHelper.getUiText().getReaderMarkAsRead());
    updateBookmarkState();
    if (ReaderActivity.readerLangId == -1) {
      // Toolbar title for an unavailable verse: the special name when the verse is not available
      // in this language, vsName when its text is empty, otherwise nothing.
      if (getReaderActivity().isVerseUnavailable(this.verses)) {
        if (this.verses != null) {
          if (this.verses.isNotAvailableForCurrentLang()) {
            getReaderActivity().tvToolBarTitle.setText(this.verses.getNotAvailableVerseVsName());
          } else {
            if (TextUtils.isEmpty(this.verses.vText)) {
              getReaderActivity().tvToolBarTitle.setText(this.verses.vsName);
            } else {
              getReaderActivity().tvToolBarTitle.setText(null);
            }
          }
        } else {
          getReaderActivity().tvToolBarTitle.setText(null);
        }
        setEmptyViewVisible(true);
        return;
      }

      setEmptyViewVisible(false);
      getReaderActivity().tvToolBarTitle.setText(this.verses.vsName);//Setting vachanamrut name using vsname
      loadVerseText(this.verses.vText, this.verses.highlightJson);
    } else {
      final Verses finalLangVerse = ReaderActivity.langVerse;
      if (getReaderActivity().isVerseUnavailable(ReaderActivity.langVerse)) {
        if (ReaderActivity.langVerse != null) {
          if (ReaderActivity.langVerse.isNotAvailableForCurrentLang()) {
            getReaderActivity().tvToolBarTitle.setText(ReaderActivity.langVerse.getNotAvailableVerseVsName());
          } else {
            if (TextUtils.isEmpty(ReaderActivity.langVerse.vText)) {
              getReaderActivity().tvToolBarTitle.setText(ReaderActivity.langVerse.vsName);
            } else {
              getReaderActivity().tvToolBarTitle.setText(null);
            }
          }
        } else {
          getReaderActivity().tvToolBarTitle.setText(null);
        }
        setEmptyViewVisible(true);
        return;
      }

      setEmptyViewVisible(false);
      getReaderActivity().tvToolBarTitle.setText(
          finalLangVerse.vsName);//Setting vachanamrut name using vsname
      loadVerseText(finalLangVerse.vText, finalLangVerse.highlightJson);
    }
    svRoot.scrollTo(0, 0);
    refreshReadingPlanButton(this.verses.vSeqNo);
    AppConfig.getInstance().addCallback(getReaderActivity());
  }

  /**
   * The empty view and the scroll view are shown one at a time; the empty state also sets its
   * message and icon.
   */
  private void setEmptyViewVisible(boolean isEmptyViewVisible) {
    if (isEmptyViewVisible) {
      llEmptyView.setVisibility(View.VISIBLE);
      tvEmptyMessage.setText(translationHelper.getUiText().getReaderNoVerseAvailable());
      svRoot.setVisibility(View.GONE);
      ivEmptyMessage.setText(R.string.icon_continue_read);
    } else {
      llEmptyView.setVisibility(View.GONE);
      svRoot.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Favourite toggles directly. Reading plan starts an asynchronous load of this verse's plan ids
   * and opens the dialog at once, and showReadingPlanSelection refreshes the dialog when the ids
   * arrive. Mark as read only acts while the button is unselected, so a verse cannot be marked
   * twice from here.
   */
  @OnClick({ R.id.ll_parent_favourite, R.id.ll_parent_reading_plan, R.id.ll_parent_mark_as_read }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.ll_parent_favourite:
        toggleFavourite();
        break;
      case R.id.ll_parent_reading_plan:
        loadReadingPlans();
        readingPlanDialog =
            new ReadingPlanListDialog(verses != null ? verses.vSeqNo : -1, getReaderActivity(), getReaderActivity().readingPlans, this,
                selectReadingPlan -> showRemoveVerseAlert());
        readingPlanDialog.show();
        break;
      case R.id.ll_parent_mark_as_read:
        //A verse already marked as read can not be marked again.
        if (!llMarkAsRead.isSelected()) {
          Map<String, String> params = new HashMap<>();
          params.put("vseqno", String.valueOf(verses.vSeqNo));
          if (ReaderActivity.readerLangId != -1) {
            params.put("langid", String.valueOf(ReaderActivity.readerLangId));
          } else {
            params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
          }
          ((BaseActivity) getActivity()).logFlurryEvent("reader_mark_read", params);
          markAsRead();
        }
        break;
    }
  }

  /**
   * The new state is the opposite of AppDataManager's current flag. It is applied in memory,
   * flagged in the bundle, logged, shown on the button, and written to the current user's
   * database. SQLite errors are logged.
   */
  private void toggleFavourite() {
    int userId = resourceProvider.getInteger("current_user_id");
    UserDatabaseHelper currentUserDatabase = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId));
    try {
      boolean fav = !appDataManager.isFavorite(verses.vSeqNo);
      appDataManager.addRemoveFavourite(verses, fav);
      getReaderActivity().getBundleData().setFavouriteChanged(true);
      Map<String, String> params = new HashMap<>();
      params.put("vseqno", String.valueOf(verses.vSeqNo));
      params.put("status ", String.valueOf(fav));
      if (ReaderActivity.readerLangId != -1) {
        params.put("langid", String.valueOf(ReaderActivity.readerLangId));
      } else {
        params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
      }
      ((BaseActivity) getActivity()).logFlurryEvent("reader_favourite", params);
      setButtonState(llFavourite, tvFavourite, ivFavourite, fav, Color.parseColor(themeModel.getReaderFavouriteButtonActiveColor()));
      currentUserDatabase.toggleFavourite(CommonUtils.getDeviceId(), verses.vSeqNo, fav);
    } catch (SQLiteException exception) {
      timber.log.Timber.e(exception);
    }
  }

  public void markAsRead() {
    markAsRead2(isReadingPlanSource(), getReaderActivity().getBundleData().getSequenceNo());
  }

  /**
   * True when the reader was opened from the reading-plan list; expandable item data must be
   * present.
   */
  private boolean isReadingPlanSource() {
    return getReaderActivity().getBundleData().getExpandableItemData().getTitle().equalsIgnoreCase("reading_plans");
  }

  /**
   * The mark-as-read icon switches between icon_done_two and icon_continue_read. Selecting the
   * layout and its two texts drives the StateListDrawables built in applyTheme.
   */
  private void setButtonState(CustomLinearLayout linearLayout, CustomTextView textView, CustomTextView textViewBased, boolean toSetState,
      int color) {
    if (linearLayout == llMarkAsRead) {
      ivMarkAsRead.setText(toSetState ? R.string.icon_done_two : R.string.icon_continue_read);
    }
    linearLayout.setSelected(toSetState);
    textViewBased.setSelected(toSetState);
    textView.setSelected(toSetState);
  }

  /*
   * Marks the verse as read when auto mark is enabled, the verse has audio and it is not marked yet.
   */
  public void autoMarkIfAudio(Verses verses) {
    Boolean autoMarkAsRead = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.autoMarkAsRead);
    // A missing setting counts as off; an already selected mark-as-read button prevents a second
    // mark.
    if (autoMarkAsRead != null && autoMarkAsRead.booleanValue() && verses.isAudioAvailable && !llMarkAsRead.isSelected()) {
      markAsRead();
    }
  }

  /**
   * The stored read duration is the sum of all intervals, for example 40000 + 25000 + 10000 =
   * 75000 ms. The statistic gets only the latest interval. From the sections screen the verse is
   * also marked directly in user data and in memory. Plan id 0 is used when the verse is in no
   * active plan and not opened from plans. Otherwise the header plan or the active plan is used.
   */
  private void markAsRead2(boolean fromReadingPlanSource, int vSeqNo) {
    timber.log.Timber.d("markAsRead() called with: fromReadingPlanList = [" + fromReadingPlanSource + "], vSeqNo = [" + vSeqNo + "]");
    long readTime = System.currentTimeMillis() - readStartTime;
    readDurations.add(readTime);
    long totalReadDuration = 0;
    for (Long duration : readDurations) {
      totalReadDuration += duration;
    }
    if (getReaderActivity().getBundleData().getExpandableItemData().getTitle().equalsIgnoreCase("sections")) {
      userDatabaseHelper.markVerseAsReadInUserVerseData(CommonUtils.getDeviceId(), verses.vSeqNo);
      appDataManager.addRemoveReadVerse(verses, true);
    }
    final long totalDuration = totalReadDuration;
    checkActiveReadingPlan(vSeqNo).flatMap(isActive -> {
      if (!isActive && !fromReadingPlanSource) {
        // Mark Verse As Read In DB without Any Reading Plan
        return markVerseReadInDbObservable(0, vSeqNo, totalDuration)
            .flatMap(done -> addVerseStatisticsObservable(0, vSeqNo, true, readTime))
            .flatMap(done -> resetReadingPlanObservable(0));
      }
      // Mark Verse As Read In Active Reading Plan
      int rpId;
      if (fromReadingPlanSource) {
        rpId = getReaderActivity().getBundleData().getHeaderItemId();
      } else {
        // When isActive is true, checkActiveReadingPlan found an active plan, so this lookup
        // returns a plan at that point.
        rpId = userDatabaseHelper.getActiveReadingPlan(CommonUtils.getDeviceId()).rpID;
      }
      final int planId = rpId;
      return markAsReadInDbObservable(rpId, vSeqNo, totalDuration, isActive.booleanValue())
          .flatMap(done -> addVerseStatisticsObservable(planId, vSeqNo, true, readTime))
          .flatMap(done -> resetReadingPlanObservable(planId));
    }).toBlocking().subscribe(new Observer<Boolean>() {
      @Override
      public void onNext(Boolean markAsRead) {
        onMarked(markAsRead);
      }

      @Override
      public void onError(Throwable e) {
        timber.log.Timber.e(e);
      }

      public void onMarked(Boolean markAsRead) {
        readStartTime = System.currentTimeMillis();
        getReaderActivity().getBundleData().setMarkedAsRead(markAsRead.booleanValue());
        onVerseMarkedRead();
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  /**
   * Recounts reads and updates only the count in the loaded page through updateVerseCount. It
   * refreshes the daily target, which may show the snackbar, selects the button, updates the
   * content strip and may auto-advance.
   */
  private void onVerseMarkedRead() {
    totalReadCount = userDatabaseHelper.getTotalReadingCount(CommonUtils.getDeviceId(), verses.vSeqNo);
    StringBuilder builder = new StringBuilder();
    if (totalReadCount > 1) {
      builder.append(translationHelper.getUiText().getReaderTimesRead());
    } else {
      builder.append(translationHelper.getUiText().getReaderTimeRead());
    }
    String readCount = builder.toString().replace("{read_count}", translationHelper.getTranslatedNumber(totalReadCount + ""));
    tvJustifiedVerse.loadUrl("javascript:updateVerseCount('" + readCount + "')");
    updateDailyTarget(false);
    setButtonState(llMarkAsRead, tvMarkAsRead, ivMarkAsRead, true,
        Color.parseColor(themeModel.getReaderReadButtonActiveColor()));
    getReaderActivity().updateContentStrip();
    autoSwipeAfterRead();
  }

  /**
   * The value read is the autoSwipeWhenMarkAsRead setting. When it is on, the next verse opens
   * after 500 ms; null counts as off.
   */
  private void autoSwipeAfterRead() {
    Boolean autoMarkAsRead = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.autoSwipeWhenMarkAsRead);
    //Navigate to next verse if auto swipe setting is ON.
    if (autoMarkAsRead != null && autoMarkAsRead.booleanValue()) {
      //Navigate to next verse.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          goToNextVerse();
        }
      }, 500);
    }
  }

  /**
   * Resets the reading plan stored with continue reading for the current content language.
   */
  private Observable<Boolean> resetReadingPlanObservable(final int rpId) {
    return Observable.create(emitter -> {
      try {
        resetReadingPlanDb(rpId);
        emitter.onNext(true);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Clears the plan reference kept in continue reading for the current content language; nothing
   * happens without a language id.
   */
  private void resetReadingPlanDb(int rpId) {
    Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
    if (readerLangId == null) {
      return;
    }
    userDatabaseHelper.resetReadingPlanFromContinueReading(rpId, readerLangId);
  }

  /**
   * Marks the verse as read in local and Db
   */
  private Observable<Boolean> markVerseReadInDbObservable(final int rpId, final int vSeqNo, final long totalReadDuration) {
    return Observable.create(emitter -> {
      try {
        String deviceComId = CommonUtils.getDeviceId();
        userDatabaseHelper.addOrUpdateUserVerseDataInReadingScreen(vSeqNo, deviceComId, totalReadDuration);
        List<ReadingPlanVerses> readingPlanVerses = userDatabaseHelper.getReadingPlanVersesByRpId(rpId, CommonUtils.getDeviceId());
        appDataManager.insertOrUpdateLocalReadingPlanVersesMap(rpId, readingPlanVerses);
        emitter.onNext(true);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Mark Verse As Read in LocalRpVersesMap and DB And Update Reading Plan Status
   */
  private Observable<Boolean> markAsReadInDbObservable(final int rpId, final int vSeqNo, final long totalReadDuration,
      final boolean isActive) {
    timber.log.Timber.d("markAsReadInDb() called with: rpId = [" + rpId + "], vSeqNo = [" + vSeqNo + "], readTime = ["
        + totalReadDuration + "], isActive = [" + isActive + "]");
    return Observable.create(emitter -> {
      try {
        ReadingPlans readingPlan = userDatabaseHelper.getReadingPlanById(rpId, false);
        String deviceComId = readingPlan == null ? CommonUtils.getDeviceId() : readingPlan.deviceID;
        userDatabaseHelper.markVerseAsRead(rpId, vSeqNo, deviceComId, totalReadDuration, isActive, result -> {
          updateReadingPlanStatus(readingPlan, false);
          showLastVerseDialog(result.intValue());
        });
        List<ReadingPlanVerses> readingPlanVerses = userDatabaseHelper.getReadingPlanVersesByRpId(rpId, readingPlan.deviceID);
        appDataManager.insertOrUpdateLocalReadingPlanVersesMap(rpId, readingPlanVerses);
        emitter.onNext(true);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Posted to the UI thread because it can be reached from the database callback; the argument is
   * not used in the message.
   */
  private void showLastVerseDialog(final int readingPlanId) {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showConfirmationDialog(translationHelper.getUiText().getAlertTitle(),
            translationHelper.getUiText().getReaderLastVerseRead(), translationHelper.getUiText().getAlertOk(), null, null);
      }
    });
  }

  /**
   * Runs the reset on an io thread; the emitted plan id is ignored.
   */
  private void updateReadingPlanStatus(ReadingPlans readingPlanDataModel, boolean isCompleted) {
    Subscription subscription = resetReadingPlanRecordObservable(readingPlanDataModel, isCompleted).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Integer>() {
          @Override
          public void onNext(Integer integer) {
            ignoreResult(integer);
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void ignoreResult(Integer integer) {
          }

          @Override
          public void onCompleted() {
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * Checks whether the verse is added to the active reading plan.
   */
  private Observable<Boolean> checkActiveReadingPlan(final int vSeqNo) {
    ReadingPlans activeReadingPlan = userDatabaseHelper.getActiveReadingPlan(CommonUtils.getDeviceId());
    if (activeReadingPlan == null) {
      return Observable.just(Boolean.valueOf(false));
    }
    return Observable.create(emitter -> {
      try {
        emitter.onNext(isVerseInPlan(vSeqNo, activeReadingPlan));
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  private boolean isVerseInPlan(int vSeqNo, ReadingPlans activeReadingPlan) {
    return userDatabaseHelper.isVerseExistInReadingPlanVerses(activeReadingPlan.rpID, vSeqNo, activeReadingPlan.deviceID,
        false);
  }

  private Observable<Boolean> addVerseStatisticsObservable(final int rpId, final int vSeqNo, final boolean isCompleted,
      final long readTime) {
    return Observable.create(emitter -> {
      try {
        addVerseStatistics(rpId, vSeqNo, isCompleted, readTime);
        emitter.onNext(true);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Adds the verse to the reading statistics
   *
   * @param isCompleted whether the verse was marked as read
   */
  private void addVerseStatistics(int rpId, int vSeqNo, boolean isCompleted, long readTime) {
    AppConfig appConfig = AppConfig.getInstance();
    if (isAudioPlaying()) {
      Song song = appConfig.getPlayingSong();
      if (song != null) {
        scrollPercent = (float) (100 * appConfig.getProgress()) / CommonUtils.getSafeDivisor(song.getDuration());
      }
    }
    ReadingPlans readingPlan = userDatabaseHelper.getReadingPlanById(rpId, false);
    ReaderBundleData bundle = getReaderActivity().getBundleData();
    ExpandableItemBundleData data = bundle.getExpandableItemData();
    String sourceScreen = data != null ? data.getTitle() : null;
    int readerLangId =
        ReaderActivity.readerLangId == -1 ? languageSettings.getContentLanguageIdFromAppSettings().intValue() : ReaderActivity.readerLangId;
    userDatabaseHelper.addVerseStatisticsInReadingScreen(vSeqNo, rpId, readStartTime, readTime,
        readingPlan == null ? CommonUtils.getDeviceId() : readingPlan.deviceID, isCompleted, isAudioPlaying(), sourceScreen,
        readerLangId, bundle.getHeaderItemId(), scrollPercent, bundle.getReference());
  }

  /**
   * Audio counts as playing when the music player bar is visible or the player is playing
   */
  private boolean isAudioPlaying() {
    return getReaderActivity().flMusicPlayer.getVisibility() == View.VISIBLE
        || AppConfig.getInstance().isPlaying();
  }

  /**
   * Will return the reading plan id or 0 depend upon the currently browsing Source Screen
   */
  private int getReadingPlanIdForVerse(int vSeqNo, ReadingPlans readingPlans) {
    int rpId;
    if (isReadingPlanSource()) {
      rpId = getReaderActivity().getBundleData().getHeaderItemId();
    } else if (readingPlans != null
        && userDatabaseHelper.isVerseExistInReadingPlanVerses(readingPlans.rpID, vSeqNo, readingPlans.deviceID, false)) {
      rpId = readingPlans.rpID;
    } else {
      rpId = 0;
    }
    return rpId;
  }

  /**
   * Emits the plan id after resetReadingPlanRecord; errors go to updateReadingPlanStatus's logger.
   */
  private Observable<Integer> resetReadingPlanRecordObservable(final ReadingPlans readingPlanDataModel, final boolean isCompleted) {
    return Observable.create(emitter -> {
      try {
        resetReadingPlanRecord(readingPlanDataModel, isCompleted);
        emitter.onNext(readingPlanDataModel.rpID);
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Resets the plan for the current content language with the completed flag, then reloads the
   * plan's verses into AppDataManager's local map.
   */
  private void resetReadingPlanRecord(ReadingPlans readingPlanDataModel, boolean isCompleted) {
    if (readingPlanDataModel == null) {
      return;
    }
    Integer readerLangId = languageSettings.getContentLanguageIdFromAppSettings();
    userDatabaseHelper.resetReadingPlan(
        readingPlanDataModel.rpID,
        readingPlanDataModel.deviceID,
        readerLangId, isCompleted);
    List<ReadingPlanVerses> readingPlanVerses = userDatabaseHelper.getReadingPlanVersesByRpId(readingPlanDataModel.rpID,
        readingPlanDataModel.deviceID);
    appDataManager.insertOrUpdateLocalReadingPlanVersesMap(readingPlanDataModel.rpID, readingPlanVerses);
  }

  /**
   * Keep device on for N minutes set by Settings Screen
   */
  public void applyScreenTimeout() {
    handler.removeCallbacks(screenTimeoutRunnable);
    Integer screenTimeout = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.screenTimeoutDuration);
    if (screenTimeout != null && screenTimeout != 0 && getReaderActivity() != null) {
      getReaderActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      handler.postDelayed(screenTimeoutRunnable, screenTimeout * 60 * 1000);
    }
  }

  /**
   * Runs the runnable directly, so the keep-screen-on flag is cleared the moment the fragment
   * pauses.
   */
  private void runScreenTimeout() {
    screenTimeoutRunnable.run();
  }

  /**
   * Rebuilds the theme drawables and resends settings and the current HTML to the loaded page
   * without re-rendering spans.
   */
  public void refresh() {
    applyTheme(false);
  }

  /**
   * Fetches the ids of the plans that contain the current verse on an io thread and passes them on
   * only while the fragment is still attached.
   */
  public void loadReadingPlans() {
    Subscription subscription = readingPlanIdsObservable().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Integer>>() {
          @Override
          public void onNext(final List<Integer> integers) {
            deliverPlanIds(integers);
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void deliverPlanIds(List<Integer> rpIds) {
            if (getActivity() == null) {
              return;
            }
            showReadingPlanSelection(rpIds);
          }

          @Override
          public void onCompleted() {
          }
        });
    subscriptions.add(subscription);
  }

  private Observable<List<Integer>> readingPlanIdsObservable() {
    return Observable.create(emitter -> {
      try {
        emitter.onNext(userDatabaseHelper.getAllReadingPlansByVerseId(verses.vSeqNo));
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * The filter marks each of the activity's plans as selected when its id is in selectedIds and
   * lets every plan through. On completion the updated list is handed to the open dialog, if there
   * is one, and redrawn.
   */
  public void showReadingPlanSelection(final List<Integer> selectedIds) {
    if (getActivity() == null) {
      return;
    }
    Subscription loadObservable =
        Observable.from(getReaderActivity().readingPlans).filter(readingPlan -> {
          readingPlan.setSelected(selectedIds.contains(readingPlan.rpID));
          return true;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SelectReadingPlan>() {

          @Override
          public void onNext(SelectReadingPlan activeReadingPlanModels) {
            deliverPlan(activeReadingPlanModels);
          }

          @Override
          public void onCompleted() {
            if (readingPlanDialog == null) {
              return;
            }
            readingPlanDialog.setPlans(getReaderActivity().readingPlans);
            readingPlanDialog.refresh();
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void deliverPlan(SelectReadingPlan activeReadingPlanModel) {
          }
        });
    subscriptions.add(loadObservable);
  }

  @Override public void reset() {
  }

  /**
   * Logs the change with the verse and language, then persists the checked states.
   */
  @Override
  public void handleItem(SparseBooleanArray indexToCheckedStateMap) {
    Map<String, String> params = new HashMap<>();
    params.put("vseqno", String.valueOf(verses.vSeqNo));
    if (ReaderActivity.readerLangId != -1) {
      params.put("langid", String.valueOf(ReaderActivity.readerLangId));
    } else {
      params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
    }
    ((BaseActivity) getActivity()).logFlurryEvent("reader_manage_readingplan", params);
    saveReadingPlanChanges(indexToCheckedStateMap);
  }

  /**
   * Errors are silently dropped. Completion flags the bundle so the caller knows plans changed and
   * re-checks the reading-plan button.
   */
  private void saveReadingPlanChanges(SparseBooleanArray indexToCheckedStateMap) {
    Subscription subscription = saveReadingPlanObservable(indexToCheckedStateMap).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<Void>() {
          @Override public void onNext(Void aVoid) {
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override public void onCompleted() {
            getReaderActivity().getBundleData().setReadingPlanChanged(true);
            refreshReadingPlanButton(verses.vSeqNo);
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * Keys are plan ids. Example: {3:true, 7:false} adds the verse to plan "3" and removes it from
   * "7" in a single database call. AppDataManager's local array is then refreshed for every id in
   * both lists. Only completion is signalled.
   */
  private Observable<Void> saveReadingPlanObservable(final SparseBooleanArray indexToCheckedStateMap) {
    return Observable.create(emitter -> {
      try {
        List<String> addSelectedRpIds = new ArrayList<>();
        List<String> removeRpIds = new ArrayList<>();
        for (int i = 0; i < indexToCheckedStateMap.size(); i++) {
          int id = indexToCheckedStateMap.keyAt(i);
          boolean checked = indexToCheckedStateMap.get(id);
          if (checked) {
            addSelectedRpIds.add(String.valueOf(id));
          } else {
            removeRpIds.add(String.valueOf(id));
          }
        }
        userDatabaseHelper.insertOrUpdateVerseInReadingPlan(addSelectedRpIds, removeRpIds, CommonUtils.getDeviceId(), verses.vSeqNo);
        for (String id : addSelectedRpIds) {
          appDataManager.addOrUpdateReadingPlanInLocalArray(
              Integer.parseInt(id), CommonUtils.getDeviceId());
        }
        for (String id : removeRpIds) {
          appDataManager.addOrUpdateReadingPlanInLocalArray(
              Integer.parseInt(id), CommonUtils.getDeviceId());
        }
        emitter.onCompleted();
      } catch (SQLException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  /**
   * Uses the one-argument isVerseExistInReadingPlanVerses, with no plan id, to select or clear the
   * reading-plan button.
   */
  private void refreshReadingPlanButton(final int vSeqNo) {
    Subscription subscription = isVerseInReadingPlanObservable(vSeqNo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {

          @Override
          public void onNext(Boolean isChecked) {
            updateReadingPlanButton(isChecked);
          }

          @Override
          public void onError(Throwable e) {
            timber.log.Timber.e(e);
          }

          public void updateReadingPlanButton(Boolean isChecked) {
            setButtonState(llReadingPlan, tvReadingPlan, ivReadingPlan, isChecked.booleanValue(),
                Color.parseColor(themeModel.getReaderReadingPlanButtonActiveColor()));
          }

          @Override
          public void onCompleted() {
          }
        });
    subscriptions.add(subscription);
  }

  private Observable<Boolean> isVerseInReadingPlanObservable(final int vSeqNo) {
    return Observable.create(emitter -> {
      try {
        emitter.onNext(userDatabaseHelper.isVerseExistInReadingPlanVerses(vSeqNo));
        emitter.onCompleted();
      } catch (SQLiteException e) {
        emitter.onError(e);
      }
    }, Emitter.BackpressureMode.BUFFER);
  }


  /**
   * Reads orientation from the current resources rather than newConfig and applies the same
   * margins as initReader.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      int margin = (int) getResources().getDimension(R.dimen._20sdp);
      setButtonMargin(margin);

    } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      int margin = (int) getResources().getDimension(R.dimen._60sdp);
      setButtonMargin(margin);
    }
  }

  /**
   * One LayoutParams object with wrap_content size and only a left margin is shared by both
   * buttons and replaces their previous params.
   */
  private void setButtonMargin(int margin) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(margin, 0, 0, 0);
    llParentReadingPlan.setLayoutParams(params);
    llParentMarkAsRead.setLayoutParams(params);
  }

  /**
   * Only acts when the bar is hidden, after 250 ms, on KitKat or later. The bar and the
   * daily-target label stay hidden when the verse is unavailable, using langVerse when
   * readerLangId is not -1 and verses otherwise.
   */
  public void showButtonBar() {
    if (llParentButtonBottom.getVisibility() != View.VISIBLE) {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getReaderActivity() != null) {
            if (ReaderActivity.readerLangId != -1 && getReaderActivity().isVerseUnavailable(ReaderActivity.langVerse)) {
              llParentButtonBottom.setVisibility(View.GONE);
              tvTotalReadVerses.setVisibility(View.GONE);
            } else if (getReaderActivity().isVerseUnavailable(verses)) {
              llParentButtonBottom.setVisibility(View.GONE);
              tvTotalReadVerses.setVisibility(View.GONE);
            } else {
              llParentButtonBottom.setVisibility(View.VISIBLE);
              tvTotalReadVerses.setVisibility(View.VISIBLE);
            }
          }
        }
      }, 250);
    }
  }
}
