/*
 * Runs the home screen. After the activity is created, refreshUi loads the current user's database
 * helper, the saved background image, the loader tint, the translated labels and the button block
 * size, then notifies the callback and marks the data as loaded. Button clicks either open the
 * reader at the user's bookmark or last visited verse, or ask the host HomeActivity to navigate or
 * toggle its drawer. A reader result with request code 11 can store the last read verse and then
 * opens the verse list. The host can fade the buttons in and turn navigation off while the spinner
 * shows.
 */
package org.talleria.vma.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.General;
import com.library.db.helper.UserDatabaseHelper;
import com.library.db.state.ReadingState;
import com.library.db.table.mapping.TabInfo;
import com.library.db.table.mapping.VersesStatistics;
import com.library.db.table.user.Bookmarks;
import com.library.db.table.user.ContinueReading;
import com.library.keys.DrawerItem;
import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;
import com.library.util.common.AppConstants;
import com.library.util.crypto.PasswordDecryptor;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.constants.HomeImages;
import org.talleria.vma.model.reader.ReaderBundleData;
import org.talleria.vma.utils.Callback;

/**
 * Home screen with the main navigation buttons. refreshUi() picks the per-user database helper,
 * so the click handlers below rely on it having run before any button is pressed.
 */
public class HomeFragment extends BaseContentFragment {
  private final PasswordDecryptor encryptionHelper;
  @BindView(R.id.iv_home_parallax) AppCompatImageView ivHomeParallax;
  Unbinder binding;
  @BindView(R.id.tv_navigation_menu) CustomTextView tvNavigationMenu;
  @BindView(R.id.tv_navigation_info) ImageView tvNavigationInfo;
  @BindView(R.id.tool_bar_home) CustomToolbar toolBarHome;
  @BindView(R.id.tv_vachanamruts) CustomTextView tvVachanamruts;
  @BindView(R.id.tv_continue_reading) CustomTextView tvContinueReading;
  @BindView(R.id.tv_navigation_bookmark) CustomTextView tvNavigationBookmark;
  @BindView(R.id.fl_main_buttons) CustomFrameLayout flMainButtons;
  @BindView(R.id.pb_load_data) ProgressBar pbLoadData;
  private Callback<Fragment> listener;
  /**
   * Becomes true only at the end of refreshUi and goes back to false in onDestroyView, so
   * isDataLoaded tells whether the current view has been filled.
   */
  private boolean dataLoaded;
  /**
   * Created on the first animated call to animateMainButtons and reused after that, so it outlives
   * a single view and is stopped in onDestroyView.
   */
  private ValueAnimator buttonsAnimator;
  /**
   * Set by refreshUi; the bookmark and continue-reading handlers read it and would fail on null if
   * it had not been set yet.
   */
  private UserDatabaseHelper userDb;

  public HomeFragment() {
    encryptionHelper = General.getInstance().getAppComponent().provideEncryptionHelper();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    binding = ButterKnife.bind(this, view);
    // Keeps the fragment object and its non-view fields across activity recreation, while
    // onCreateView rebuilds and rebinds the view each time.
    setRetainInstance(true);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Runs here and not in onCreateView because refreshUi needs the host activity for the display
    // metrics and the context for colours.
    refreshUi();
  }

  @Override public void onResume() {
    super.onResume();
    ((HomeActivity) getActivity()).updateToolbar(false, "", View.GONE, View.GONE, View.GONE,
        View.GONE);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // end() first snaps the animation to its final alpha of 1 and fires the listeners, and
    // cancel() then stops it.
    if (buttonsAnimator != null) {
      if (buttonsAnimator.isRunning()) {
        buttonsAnimator.end();
        buttonsAnimator.cancel();
      }
      // The animator lives on with the retained instance, so listeners added for this view are
      // removed here and do not run against a later view.
      buttonsAnimator.removeAllUpdateListeners();
    }
    // Resetting these means a rebuilt view reports not loaded and needs a new callback before
    // refreshUi reports to anyone.
    dataLoaded = false;
    listener = null;
    binding.unbind();
  }

  public void refreshUi() {
    // The database helper is looked up by the user id written as text, so user 3 uses the key "3".
    int userId = resourceProvider.getInteger("current_user_id");
    userDb = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(String.valueOf(userId));

    String homeScreenImage =
        General.getInstance().getAppComponent().providePrefs().getString("homeScreenImage");
    // The preference holds an index into HomeImages.images, so "2" shows images[2]. A value that
    // is not a number, or null, makes parseInt throw, and an index past the array end throws too.
    ivHomeParallax.setImageResource(HomeImages.images[Integer.parseInt(homeScreenImage)]);

    // set loader color
    if (Build.VERSION.SDK_INT < 21) {
      // Before API 21 the colour filter is set straight on the loader drawable. From 21 on, the
      // drawable is wrapped, tinted white and unwrapped, then set back on the ProgressBar.
      pbLoadData.getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(getContext(), R.color.colorWhite),
              PorterDuff.Mode.SRC_IN);
    } else {
      Drawable drawable = DrawableCompat.wrap(pbLoadData.getIndeterminateDrawable());
      DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), R.color.colorWhite));
      pbLoadData.setIndeterminateDrawable(DrawableCompat.unwrap(drawable));
    }

    tvVachanamruts.setText(translationHelper.getUiText().getHomeListOfVerses());
    tvContinueReading.setText(translationHelper.getUiText().getHomeContinueReading());

    // fit the button layout into the shorter side of the display
    adjustButtonWidth();

    // The callback only hears about refreshUi calls made after setCallback, and it runs before
    // dataLoaded turns true.
    if (listener != null) {
      listener.onResult(this);
    }

    dataLoaded = true;
  }

  public void setCallback(Callback<Fragment> callback) {
    listener = callback;
  }

  @OnClick({
      R.id.tv_navigation_menu, R.id.tv_navigation_info, R.id.tv_vachanamruts, R.id.tv_continue_reading,
      R.id.tv_navigation_bookmark
  }) public void onViewClicked(View view) {
    // Picks the action from the id of the clicked view. For ids not listed here nothing happens.
    switch (view.getId()) {
      case R.id.tv_continue_reading:
        openContinueReading();
        break;

      case R.id.tv_navigation_bookmark:
        Bookmarks bookmark = userDb.getBookmark();
        // If the user has no bookmark, an error text is shown in place of the reader.
        if (bookmark == null) {
          showError(translationHelper.getUiText().getVerseBookmarkNotFound());
        } else {
          openReaderAtBookmark(bookmark, AppConstants.getAccessedFrom("home_bookmark"));
        }
        break;

      case R.id.tv_navigation_info:
        // These calls need a live host, so they do nothing while the fragment is detached.
        if (getActivity() != null) {
          ((HomeActivity) getActivity()).navigateTo(DrawerItem.APP_INFO.value(), false);
        }
        break;

      case R.id.tv_navigation_menu:
        // show drawer
        if (getActivity() != null) {
          ((HomeActivity) getActivity()).toggleDrawer();
        }
        break;

      case R.id.tv_vachanamruts:
        if (getActivity() != null) {
          ((HomeActivity) getActivity()).logFlurryEvent("home_listofverses");
          ((HomeActivity) getActivity()).navigateTo(DrawerItem.LIST_OF_VERSES.value(), false);
        }
        break;

      default:
        break;
    }
  }

  private void openContinueReading() {
    // Continue reading uses the last verse visited by the user, in any tab. If there is none, an
    // error text is shown.
    VersesStatistics statistics = userDb.getGlobalLastVisitedVerse();
    if (statistics == null) {
      showError(translationHelper.getUiText().getLastVisitedVerseNotFoundHomeScreen());
    } else {
      ContinueReading continueReading = ReadingState.generateContinueReading(statistics);
      openReaderFromContinue(AppConstants.getAccessedFrom("home_continue_reading"),
          continueReading);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 11 with RESULT_OK is handled here; any other result is left to the
    // superclass.
    if (requestCode == 11) {
      if (resultCode == Activity.RESULT_OK) {
        handleReaderResult(data);
      }
    }
  }

  private void handleReaderResult(Intent data) {
    HomeActivity activity = (HomeActivity) getActivity();
    // we come here from reader
    // check if we have to navigate to any tab
    Bundle extras = data.getExtras();
    // Nothing happens when the result has no extras. With extras but no reader_bundle_data, the
    // verse list still opens, with the extras as its arguments.
    if (extras != null) {
      // we have some data to show
      if (data.hasExtra("reader_bundle_data")) {
        ReaderBundleData bundleData = data.getParcelableExtra("reader_bundle_data");

        // The last read verse is stored only when the bundle has expandable item data, because
        // that data's title is stored with it.
        if (bundleData.getExpandableItemData() != null) {
          ReadingState.setLastReadVerse(bundleData.getSequenceNo(), bundleData.getHeaderItemId(),
              bundleData.getExpandableItemData().getTitle());
        }
      }

      ListOfVersesFragment fragment = new ListOfVersesFragment();

      fragment.setArguments(extras);

      activity.addFragment(fragment, R.id.frame_fragment_container, false, true);
    }
  }

  private void openReaderFromContinue(String reference, ContinueReading continueReading) {
    String viewedFrom = continueReading.viewedFrom;

    // viewedFrom holds a TabInfo as JSON. Its tab name and id go to openReaderAtVerse with the
    // sequence number and audio flag.
    TabInfo tabInfo = gson.fromJson(viewedFrom, TabInfo.class);

    openReaderAtVerse(continueReading.vSeqNo, tabInfo.getTabName(), tabInfo.getId(),
        continueReading.lastReadWithAudio, reference, continueReading);
  }

  private void adjustButtonWidth() {
    // width of the display
    Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    display.getMetrics(displaymetrics);
    int width = displaymetrics.widthPixels;
    int height = displaymetrics.heightPixels;

    // The block fits the shorter side less a 10sdp margin on each side. For example, at 1080x1920
    // with a 30px margin the width is 1080 - 60 = 1020, and turned to 1920x1080 it is the same
    // 1020.
    if (width < height) {
      flMainButtons.getLayoutParams().width = width - 2 * (int) getResources().getDimension(R.dimen._10sdp);
      flMainButtons.requestLayout();
    } else {
      flMainButtons.getLayoutParams().width = height - 2 * (int) getResources().getDimension(R.dimen._10sdp);
      flMainButtons.requestLayout();
    }
  }

  public void animateMainButtons(boolean animate) {
    // Returns at once when detached, because the view fields may already be null.
    if (!isAdded()) {
      return;
    }
    // With animate set, alpha goes from 0 to 1 over 500 ms. Without it, the buttons become fully
    // opaque at once.
    if (animate) {
      if (buttonsAnimator == null) {
        buttonsAnimator = ValueAnimator.ofFloat(0, 1);
      }
      buttonsAnimator.setDuration(500);
      buttonsAnimator.addUpdateListener(animation -> {
        // keep a check on fragment attached
        if (!isAdded()) {
          return;
        }

        flMainButtons.setAlpha((Float) animation.getAnimatedValue());
        flMainButtons.requestLayout();
      });

      buttonsAnimator.start();
    } else {
      flMainButtons.setAlpha(1f);
      flMainButtons.requestLayout();
    }
  }

  /**
   * When disabled, the menu, verse list, bookmark and continue buttons ignore clicks and the
   * loader shows. Enabling reverses both.
   */
  public void setNavigationClickable(boolean enable) {
    if (!isAdded()) {
      return;
    }
    tvNavigationMenu.setClickable(enable);
    tvVachanamruts.setClickable(enable);
    tvNavigationBookmark.setClickable(enable);
    tvContinueReading.setClickable(enable);

    if (enable) {
      pbLoadData.setVisibility(View.GONE);
    } else {
      pbLoadData.setVisibility(View.VISIBLE);
    }
  }

  public boolean isDataLoaded() {
    return dataLoaded;
  }
}
