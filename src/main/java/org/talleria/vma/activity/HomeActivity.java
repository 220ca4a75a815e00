/*
 * Hosts the app's main screen: one fragment container with a start drawer and a shared toolbar,
 * where each drawer item either puts a new fragment in the container or starts an outside intent
 * such as email, share or a browser. On a fresh create it checks the stored database migration
 * versions against the installed version code, starts background services, rotates the home image
 * and shows HomeFragment, keeping its navigation inactive until the app data stream ends.
 * Navigation records the shown screen in currentScreen, and onBackStackChanged, also run from
 * onResume, reads the container's fragment to set the toolbar title, buttons and drawer highlight.
 * On the notes screen, a share or delete choice from the options menu starts a selection mode,
 * tracked by selectionAction and the navigation glyph, which resetNotesSelection undoes.
 */
package org.talleria.vma.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.library.General;
import com.library.player.AppConfig;
import com.library.db.helper.DatabaseHelperCache;
import com.library.db.helper.UserDatabaseHelper;
import com.library.download.DownloadQueue;
import com.library.download.DownloadStatusChangedEvent;
import com.library.keys.DrawerItem;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.language.KeyValue;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;
import com.library.util.permission.PermissionChecker;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.constants.HomeImages;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.dialog.NoteOptionListener;
import org.talleria.vma.dialog.NoteOptionMenu;
import org.talleria.vma.fragment.AppInfoFragment;
import org.talleria.vma.fragment.AppStaticInfoFragment;
import org.talleria.vma.fragment.FeedbackFragment;
import org.talleria.vma.fragment.HomeFragment;
import org.talleria.vma.fragment.ListOfVersesFragment;
import org.talleria.vma.fragment.NavigationFragment;
import org.talleria.vma.fragment.NotesFragment;
import org.talleria.vma.fragment.SearchFragment;
import org.talleria.vma.fragment.SettingsFragment;
import org.talleria.vma.model.notes.NoteChild;
import org.talleria.vma.model.notification.PushNotificationModel;
import org.talleria.vma.service.AddDefaultReadingPlanService;
import org.talleria.vma.service.RemoveCorruptAudioService;
import org.talleria.vma.utils.CustomDrawerLayout;

import rx.Subscription;
import rx.Observer;

import timber.log.Timber;

/**
 * Listens to back stack changes so the toolbar follows each fragment swap, and receives the notes
 * options menu's choices through NoteOptionListener.
 */
public class HomeActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener,
        NoteOptionListener {

    @BindView(R.id.tool_bar_main)
    CustomToolbar toolBarMain;
    @BindView(R.id.navigation_container)
    NavigationView navigationContainer;
    @BindView(R.id.drawer_layout)
    CustomDrawerLayout drawerLayout;
    @BindView(R.id.tv_tool_bar_title)
    CustomTextView tvToolBarTitle;
    @BindView(R.id.iv_navigation_search)
    CustomTextView ivNavigationSearch;
    @BindView(R.id.iv_menu)
    public CustomTextView ivMenu;
    @BindView(R.id.iv_navigation_menu)
    CustomTextView ivNavigationMenu;
    @BindView(R.id.iv_download)
    CustomTextView ivDownload;

    /**
     * Cache of database helpers, looked up by the current user's id in onCreate.
     */
    private final DatabaseHelperCache databaseHelperCache = General.getInstance().getAppComponent().providerDatabaseHelperCache();
    @SuppressWarnings("FieldCanBeLocal")
    private UserDatabaseHelper database;

    private final PermissionChecker permissionChecker =
            General.getInstance().getAppComponent().providePermissionUtils();
    private final DownloadQueue downloadQueue =
            General.getInstance().getAppComponent().provideDownloadQueueManager();
    /**
     * True for two seconds after a first back press on the home screen; a second press inside that
     * window exits.
     */
    boolean backPressedOnce = false;
    /**
     * Dismissed on every configuration change so it does not stay over a layout that has changed.
     */
    public PopupWindow popupWindow;
    /**
     * DrawerItem value of the screen on display, empty until initHomeScreen or onBackStackChanged
     * sets it; navigateTo and navigateToKey return early when asked for this same screen.
     */
    private String currentScreen = "";
    /**
     * Pending notes action, "SHARE" or "DELETE" while selection mode is on and empty otherwise;
     * read when the iv_menu button is tapped.
     */
    private String selectionAction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // On a version mismatch this only shows a dialog, so the rest of onCreate still runs
        // behind it.
        checkMigrations();
        // The user's id, turned into a string, is the key that picks that user's database helper
        // from the cache.
        int userId = preferenceStore.getInteger("current_user_id");
        database = (UserDatabaseHelper) databaseHelperCache.getDatabaseHelper(
                String.valueOf(userId));
        // A fresh start builds the home screen; after recreation the fragment manager restores the
        // fragments itself, so only the drawer's look is set again.
        if (savedInstanceState == null) {
            initHomeScreen();
        } else {
            setupDrawer();
        }
        // Removed again in onDestroy so the fragment manager keeps no listener pointing at a
        // destroyed activity.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // A push payload in the launch intent is forwarded under the same extra key to
        // PushNotificationReceiverActivity, which opens without an animation.
        if (getIntent() != null && getIntent().hasExtra("push_notification_data")) {
            PushNotificationModel pushNotificationModel = getIntent().getParcelableExtra("push_notification_data");
            if (pushNotificationModel != null) {
                Intent intent = new Intent(this, PushNotificationReceiverActivity.class);
                intent.putExtra("push_notification_data", pushNotificationModel);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
    }

    /**
     * Compares the version codes stored after the last content and user database migrations with
     * the installed versionCode. Content is checked first and the else-if means at most one dialog
     * shows; it cannot be cancelled, and its OK finishes every activity of this task's affinity.
     * Example: stored content code 41, stored user code 42, installed 42 shows only the content
     * dialog.
     */
    private void checkMigrations() {
        int contentDBMigrationVersionCode =
                preferenceStore.getInteger("last_content_db_migration_version_code");
        int userDBMigrationVersionCode =
                preferenceStore.getInteger("last_user_db_migration_version_code");
        int currentApkVersionCode;
        boolean validContentVersionCode;
        boolean validUserVersionCode;
        try {
            currentApkVersionCode = General.getInstance().getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
            // With the version unknown it falls back to 0, so any stored nonzero code counts as a
            // mismatch.
            currentApkVersionCode = 0;
        }
        validContentVersionCode = contentDBMigrationVersionCode == currentApkVersionCode;
        validUserVersionCode = userDBMigrationVersionCode == currentApkVersionCode;
        if (!validContentVersionCode) {
            showConfirmationDialog(
                    viewStateHelper.getUiText().getContentDbMigrationFailedTitle(),
                    viewStateHelper.getUiText().getContentDbMigrationFailedMessage(),
                    viewStateHelper.getUiText().getAlertOk(),
                    null,
                    new DialogButtonListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            android.support.v4.app.ActivityCompat.finishAffinity(HomeActivity.this);
                        }
                    },
                    false);
        } else if (!validUserVersionCode) {
            showConfirmationDialog(
                    viewStateHelper.getUiText().getUserDbMigrationFailedTitle(),
                    viewStateHelper.getUiText().getUserDbMigrationFailedMessage(),
                    viewStateHelper.getUiText().getAlertOk(),
                    null,
                    new DialogButtonListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            android.support.v4.app.ActivityCompat.finishAffinity(HomeActivity.this);
                        }
                    },
                    false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the toolbar and drawer highlight back in step with the shown fragment, which may
        // have changed while the activity was paused.
        onBackStackChanged();
        AppConfig.destroyInstance();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Request code 102 is what onRequestPermissionsResult matches to route the answer to
     * handlePermissionResult.
     */
    private void requestStoragePermission() {
        permissionChecker.checkMissingPermission(
                this,
                102,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 102:
                // checkGrantResults turns the grant array into one pass or fail for the storage
                // request.
                handlePermissionResult(permissionChecker.checkGrantResults(grantResults));
                break;
        }
    }

    private void handlePermissionResult(boolean success) {
        // On a denial the dialog cannot be dismissed and its OK asks again, so the prompt repeats
        // until the permission is granted; a grant does nothing further.
        if (!success) {
            showConfirmationDialog(
                    getString(R.string.str_permission_popup_title),
                    getString(R.string.txt_permission_popup_message),
                    getString(R.string.str_ok),
                    null,
                    new DialogButtonListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            requestStoragePermission();
                        }
                    },
                    false);
        }
    }

    @OnClick({R.id.iv_download, R.id.iv_navigation_search, R.id.iv_menu, R.id.iv_navigation_menu})
    public void onViewClicked(View view) {
        // Looked up once per tap; each branch below that needs the shown fragment uses this value.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        switch (view.getId()) {
            case R.id.iv_navigation_search:
                // The FROM argument tells SearchFragment it was opened from the notes screen,
                // using NotesFragment's class name as the marker.
                SearchFragment fragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FROM", NotesFragment.class.getName());
                fragment.setArguments(bundle);
                addFragment(fragment, R.id.frame_fragment_container, true, true);
                break;
            case R.id.iv_menu:
                // The menu button only has a meaning on the notes screen, so on any other fragment
                // a tap does nothing.
                if (!(currentFragment instanceof NotesFragment)) {
                    return;
                }
                NotesFragment notesFragment = (NotesFragment) currentFragment;
                List selectedNotes = notesFragment.getSelectedItems();
                // With no action pending the tap opens the options menu; once share or delete was
                // picked there, the same button applies that action to the selected notes.
                switch (this.selectionAction) {
                    case "SHARE":
                        if (selectedNotes != null && !selectedNotes.isEmpty()) {
                            showError("Share Clicked.");
                            resetNotesSelection(notesFragment);
                        } else {
                            showError(viewStateHelper.getUiText().getYouDoNotHaveNotes());
                        }
                        break;
                    case "DELETE":
                        if (selectedNotes != null && !selectedNotes.isEmpty()) {
                            // One selected note gets the singular confirmation text; two or more
                            // get the plural one.
                            String message = selectedNotes.size() == 1 ? viewStateHelper.getUiText().getMyNotesDeleteNoteConfirmation() :
                                    viewStateHelper.getUiText().getMyNotesDeleteNotesConfirmation();
                            showConfirmationDialog(
                                    viewStateHelper.getUiText().getMyNotesDeleteNotes(),
                                    message,
                                    viewStateHelper.getUiText().getAlertYes(),
                                    viewStateHelper.getUiText().getAlertNo(),
                                    new DialogButtonListener() {
                                        // Yes hands the selection captured at tap time to the
                                        // fragment for deletion and then leaves selection mode; no
                                        // only leaves it.
                                        @Override
                                        public void onPositiveButtonClick() {
                                            ((NotesFragment) currentFragment).handleAction("DELETE", selectedNotes);
                                            resetNotesSelection((NotesFragment) currentFragment);
                                        }

                                        @Override
                                        public void onNegativeButtonClick() {
                                            resetNotesSelection((NotesFragment) currentFragment);
                                        }
                                    },
                                    true);
                        } else {
                            showError(viewStateHelper.getUiText().getMyNotesNoNotesSelectWarningMessage());
                        }
                        break;
                    default:
                        resetNotesSelection(notesFragment);
                        // The menu anchors to the toolbar and reports back through this activity's
                        // onShareNote, onDeleteNote and onEditNote.
                        new NoteOptionMenu(this, toolBarMain, null, false, this);
                        break;
                }
                break;
            case R.id.iv_download:
                startActivity(new Intent(this, DownloadQueueActivity.class));
                overridePendingTransition(R.anim.slide_in_top, R.anim.stay);
                break;
            case R.id.iv_navigation_menu:
                // The button's glyph text shows which mode is on: the menu glyph toggles the
                // drawer, the back glyph leaves note selection, and any other text does nothing.
                String currentMenuIcon = ivNavigationMenu.getText().toString().trim();
                if (currentMenuIcon.equals(getString(R.string.icon_menu))) {
                    toggleDrawer();
                } else if (currentMenuIcon.equals(getString(R.string.icon_back))) {
                    // The back glyph is only set by onShareNote and onDeleteNote, which
                    // both need NotesFragment to be current. That makes this cast hold while the
                    // glyph is showing.
                    resetNotesSelection((NotesFragment) currentFragment);
                }
                break;
        }
    }

    /**
     * Undoes everything onShareNote and onDeleteNote set up: clears the action and the
     * selection, hides select-all, restores both glyphs and unlocks the drawer.
     */
    public void resetNotesSelection(NotesFragment fragment) {
        selectionAction = "";
        fragment.setAllSelection(0);
        fragment.llSelectAll.setVisibility(View.GONE);
        ivMenu.setText(R.string.icon_more_vertical);
        ivNavigationMenu.setText(getString(R.string.icon_menu));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Download and search are hidden as well, matching what onBackStackChanged sets for the
        // notes screen.
        ivDownload.setVisibility(View.GONE);
        ivNavigationSearch.setVisibility(View.GONE);
    }

    /**
     * Called only on a fresh create. Starts the default reading plan and corrupt audio services,
     * advances the stored home image index, then shows HomeFragment or navigates home if a screen
     * was already set; drawer styling and explanation types are set up in both cases.
     */
    public void initHomeScreen() {
        General.getInstance().getAppComponent()
                .provideDateTimeUtils()
                .formatTimeStamp(System.currentTimeMillis(), "dd-MM-yyyy");
        AddDefaultReadingPlanService.start(this);
        RemoveCorruptAudioService.enqueue(this);

        // Move to the next home screen image on every start, wrapping around at the end
        if (TextUtils.isEmpty(preferenceStore.getString("homeScreenImage"))) {
            preferenceStore.setString("homeScreenImage", "0");
        } else {
            // Example with four images: stored "3" is the last index and wraps to 0, while stored
            // "1" becomes 2.
            int homeScreenImage = Integer.parseInt(preferenceStore.getString("homeScreenImage"));
            if (homeScreenImage >= HomeImages.images.length - 1) {
                homeScreenImage = 0;
            } else {
                homeScreenImage++;
            }
            preferenceStore.setString("homeScreenImage", String.valueOf(homeScreenImage));
        }

        // currentScreen starts empty, so the call from onCreate takes this branch; a call after a
        // screen was set goes through navigateTo instead.
        if (TextUtils.isEmpty(currentScreen)) {
            currentScreen = DrawerItem.HOME.value();
            HomeFragment homeFragment = new HomeFragment();
            // Until app data has arrived, the home fragment's navigation stays unclickable.
            homeFragment.setCallback(fragment -> ((HomeFragment) fragment).setNavigationClickable(false));
            addFragment(homeFragment, R.id.frame_fragment_container,
                    false, false);
            updateToolbar(false, "", View.GONE,
                    View.GONE, View.GONE, View.GONE);
            // Orientation is pinned to the current one, landscape or portrait, following the
            // sensor, until configureHomeFragment releases it to the user setting.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            // A replay subject passes completion or error even to a late subscriber. In both cases
            // the home fragment is configured now if its own data is loaded, or else through its
            // callback once that data is ready.
            Subscription subscription = General.getInstance().getAppDataReplaySubject()
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                            if (!homeFragment.isDataLoaded()) {
                                homeFragment.setCallback(readyFragment -> configureHomeFragment((HomeFragment) readyFragment));
                            } else {
                                configureHomeFragment(homeFragment);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            if (!homeFragment.isDataLoaded()) {
                                homeFragment.setCallback(readyFragment -> configureHomeFragment((HomeFragment) readyFragment));
                            } else {
                                configureHomeFragment(homeFragment);
                            }
                        }

                        @Override
                        public void onNext(Object appData) {
                            handleAppDataEvent((Void) appData);
                        }

                        public void handleAppDataEvent(Void appData) {

                        }
                    });
            // Added to compositeSubscription so it is released together with the activity's other
            // subscriptions.
            compositeSubscription.add(subscription);
        } else {
            navigateTo(DrawerItem.HOME.value(), true);
        }
        setupDrawer();
        loadExplanationTypes();
    }

    /**
     * Runs once both the app data and the fragment's data are ready: enables navigation, animates
     * the main buttons in and lifts the orientation lock set in initHomeScreen.
     */
    private void configureHomeFragment(HomeFragment homeFragment) {
        homeFragment.setNavigationClickable(true);
        homeFragment.animateMainButtons(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Seeds the stored explanation type list from the content constants when no list, or an empty
     * one, is stored; an existing list is left as is.
     */
    private void loadExplanationTypes() {
        List<KeyValue> explanationTypes = preferenceStore.getKeyValArray(this,
                "explanationTypesArray", "explanationType");
        if (explanationTypes == null || explanationTypes.isEmpty()) {
            explanationTypes = viewStateHelper.getContentConstant().getSettingsExplanations();
            preferenceStore.setKeyValArray(this, "explanationTypesArray",
                    "explanationType", explanationTypes);
        }
    }

    /**
     * Gives the start drawer a 0.9 scale, a translation of 20 and a transparent scrim, and calls
     * ensureParams for the end drawer; runs on every create, fresh or restored.
     */
    private void setupDrawer() {
        drawerLayout.setDrawerScale(Gravity.START, 0.9f);
        drawerLayout.setDrawerTranslation(Gravity.START, 20.0f);
        drawerLayout.ensureParams(Gravity.END);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
    }

    /**
     * Checks in order: an open drawer closes first. With back stack entries, back pops as usual.
     * With an empty back stack, notes selection mode is left, HomeFragment needs two presses to
     * exit, and any other screen returns to home.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
            if (backStackEntryCount < 1) {
                if (fragment instanceof NotesFragment && ivNavigationMenu.getText().toString().trim().equals(getString(R.string.icon_back))) {
                    resetNotesSelection((NotesFragment) fragment);
                    return;
                }

                if (fragment instanceof AppInfoFragment) {
                    // AppInfoFragment also falls through to the home navigation below, after its
                    // orientation lock is lifted.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }

                if (fragment instanceof HomeFragment) {
                    if (backPressedOnce) {
                        super.onBackPressed();
                    } else {
                        backPressedOnce = true;
                        showAlert(viewStateHelper.getUiText().getClickAgainToExit());
                        // Clears the flag after 2000 ms, so a second press later than that only
                        // shows the hint again.
                        handler.postDelayed(() -> backPressedOnce = false, 2000);
                    }
                } else {
                    // Action type 0 lets navigateToKey set currentScreen to home before the new
                    // HomeFragment is added.
                    navigateToKey(0, DrawerItem.HOME.value(), false);
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Opens the drawer item whose value equals screen. The drawer highlight and closing happen at
     * once, while the screen itself opens 250 ms later on the handler. Asking for the screen
     * already shown does nothing, except LOGOUT, which always goes on.
     */
    public void navigateTo(String screen, boolean baseListFragment) {
        logFlurryEvent(screen);
        NavigationFragment navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_navigation_fragment));
        if (navigationFragment != null) {
            navigationFragment.setSelectedItem(screen);
        }
        drawerLayout.closeDrawer(Gravity.START);

        if (!(screen.equals(DrawerItem.LOGOUT.value())) && screen.equals(currentScreen)) {
            return;
        }

        // Feedback, logout and share put no new fragment in the container, so currentScreen keeps
        // the screen still shown underneath.
        if (screen.equals(DrawerItem.FEEDBACK.value()) || screen.equals(DrawerItem.LOGOUT.value())
                || screen.equals(DrawerItem.SHARE.value())) {
            // retain previous value of current screen
        } else {
            currentScreen = screen;
        }

        handler.postDelayed(() -> {
            // Every DrawerItem whose value matches is opened; a value that matches none opens
            // nothing.
            for (DrawerItem item : DrawerItem.values()) {
                if (item.value().equals(screen)) {
                    openScreen(item, baseListFragment);
                }
            }
        }, 250L);
    }

    /**
     * Carries out one drawer item: most cases add a new fragment to the container with both
     * addFragment flags false, HELP opens a browser, FEEDBACK and SHARE start chooser intents, and
     * DATABASE starts DemoActivity. Orientation is released to the user setting first, undoing the
     * lock from the first home screen.
     */
    private void openScreen(DrawerItem screen, boolean baseListFragment) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        switch (screen) {
            case HOME:
                HomeFragment homeFragment = new HomeFragment();
                // A home screen opened from the drawer animates its main buttons with false, while
                // configureHomeFragment on first start passes true.
                homeFragment.setCallback(fragment -> ((HomeFragment) fragment).animateMainButtons(false));
                addFragment(homeFragment, R.id.frame_fragment_container,
                        false, false);
                break;
            case LIST_OF_VERSES:
                ListOfVersesFragment fragment = new ListOfVersesFragment();
                addFragment(fragment, R.id.frame_fragment_container, false, false);
                break;
            case MY_NOTES:
                NotesFragment notesFragment = new NotesFragment();
                addFragment(notesFragment, R.id.frame_fragment_container, false, false);
                break;
            case APP_INFO:
                AppInfoFragment appInfoFragment = new AppInfoFragment();
                addFragment(appInfoFragment, R.id.frame_fragment_container, false, false);
                break;
            case APPENDIX:
                AppStaticInfoFragment appendixFragment = new AppStaticInfoFragment();
                Bundle bundle = new Bundle();
                // The "appendix" FROM value is what onBackStackChanged reads to record APPENDIX as
                // the current screen.
                bundle.putString("FROM", "appendix");
                appendixFragment.setArguments(bundle);
                addFragment(appendixFragment, R.id.frame_fragment_container, false, false);
                break;
            case SEARCH:
                addFragment(new SearchFragment(), R.id.frame_fragment_container, false, false);
                break;
            case SETTINGS:
                addFragment(new SettingsFragment(), R.id.frame_fragment_container, false, false);
                break;
            case HELP:
                List<String> onlineHelpUrlList = viewStateHelper.getContentConstant().getOnlineHelpUrl();
                // With no help URL configured the item does nothing; otherwise only the first URL
                // is used, passed through getSafeUrl and then openUrl.
                if (onlineHelpUrlList != null && !onlineHelpUrlList.isEmpty()) {
                    String onlineHelpUrl = viewStateHelper.getContentConstant().getSafeUrl(onlineHelpUrlList.get(0));
                    openUrl(onlineHelpUrl);
                }
                break;
            case FEEDBACK:
                // The address, subject and body template each come from the first entry of their
                // content lists.
                String emailTo = viewStateHelper.getContentConstant().getFeedbackEmailTo().get(0);
                Intent sendEmailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailTo, null));
                sendEmailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, viewStateHelper.getContentConstant().getFeedbackEmailSubject().get(0));
                sendEmailIntent.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody());
                startActivity(Intent.createChooser(sendEmailIntent, getString(R.string.str_send_mail_using)));
                break;
            case SHARE:
                shareApp();
                break;
            case DATABASE:
                startActivity(new Intent(this, DemoActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, viewStateHelper.getContentConstant().getShareAppMessageText().get(0));
        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
    }

    private void openUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Fills the placeholders of the feedback template; placeholders missing from the template are
     * simply not found. Example: manufacturer M and model N turn {device_model} into "M N". If the
     * package lookup fails, {app_version} and {build} become empty strings.
     */
    private String buildFeedbackBody() {
        String body = viewStateHelper.getContentConstant().getFeedbackEmailBody().get(0);
        String appVersion = "";
        String buildVersion = "";
        try {
            appVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            buildVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
        body = body.replace("{device_model}", Build.MANUFACTURER + " " + Build.MODEL)
                .replace("{os}", "Android")
                .replace("{os_version}", Build.VERSION.RELEASE)
                .replace("{app_version}", appVersion)
                .replace("{build}", buildVersion);
        return body;
    }

    public void toggleDrawer() {
        // The keyboard is hidden first so it is not left open while the drawer moves.
        hideKeyBoard(tvToolBarTitle);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Sets one screen's toolbar layout. Title and the search, menu and download visibilities are
     * applied even while the toolbar is hidden, so a later call that shows it starts from them;
     * only the enabled case installs it as the support action bar.
     */
    public void updateToolbar(boolean enable, String text,
                              int searchVisibility, int menuVisibility,
                              int downloadVisibility, int bottomLineVisibility) {
        tvToolBarTitle.setText(text);
        ivNavigationSearch.setVisibility(searchVisibility);
        ivMenu.setVisibility(menuVisibility);
        ivDownload.setVisibility(downloadVisibility);
        if (enable) {
            setSupportActionBar(toolBarMain);
            toolBarMain.setVisibility(View.VISIBLE);
        } else {
            toolBarMain.setVisibility(View.GONE);
        }
        toolBarMain.setBottomLineIndicatorVisibility(bottomLineVisibility);
    }

    /**
     * Starts share selection on the notes screen: share glyph on the menu button, back glyph on
     * the navigation button, select-all shown and the drawer locked closed, so leaving goes
     * through the back glyph or the back key. With no notes it only shows a message, and on any
     * other fragment it does nothing.
     */
    @Override
    public void onShareNote() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        if (currentFragment instanceof NotesFragment) {
            NotesFragment fragment = (NotesFragment) currentFragment;
            List<IFlexible> items = fragment.items;
            if (items == null || items.isEmpty()) {
                showError(viewStateHelper.getUiText().getYouDoNotHaveNotes());
                return;
            }
            selectionAction = "SHARE";
            ivMenu.setText(getString(R.string.icon_share));
            ivNavigationMenu.setText(getString(R.string.icon_back));
            fragment.llSelectAll.setVisibility(View.VISIBLE);
            fragment.setAllSelection(1);
            ivNavigationSearch.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Works like onShareNote but with the delete glyph and the "DELETE" action, which the iv_menu
     * tap later turns into a confirmation dialog.
     */
    @Override
    public void onDeleteNote(NoteChild noteChild) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        if (currentFragment instanceof NotesFragment) {
            NotesFragment fragment = (NotesFragment) currentFragment;
            List<IFlexible> items = fragment.items;
            if (items == null || items.isEmpty()) {
                showError(viewStateHelper.getUiText().getYouDoNotHaveNotes());
                return;
            }
            selectionAction = "DELETE";
            ivMenu.setText(getString(R.string.icon_delete));
            ivNavigationMenu.setText(getString(R.string.icon_back));
            fragment.llSelectAll.setVisibility(View.VISIBLE);
            fragment.setAllSelection(1);
            ivNavigationSearch.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Subscribe
    @Keep
    public void onDownloadStatusChanged(DownloadStatusChangedEvent event) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        if (!(currentFragment instanceof ListOfVersesFragment)) {
            return;
        }
        int downloadVisibility;
        if (downloadQueue.getCount() == 0) {
            downloadVisibility = View.GONE;
        } else {
            downloadVisibility = View.VISIBLE;
        }
        updateToolbar(true, viewStateHelper.getUiText().getListOfVersesTitle(),
                View.VISIBLE, View.GONE,
                downloadVisibility, View.GONE);
    }

    /**
     * Derives the toolbar layout and currentScreen from the fragment now in the container, then
     * highlights that screen in the drawer. An unrecognised fragment hides the toolbar and leaves
     * currentScreen as it was.
     */
    @Override
    public void onBackStackChanged() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
        NavigationFragment navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_navigation_fragment));

        if (currentFragment instanceof HomeFragment) {
            updateToolbar(false, "", View.GONE,
                    View.GONE, View.GONE, View.GONE);
            currentScreen = DrawerItem.HOME.value();
        } else if (currentFragment instanceof ListOfVersesFragment) {
            int downloadVisibility;
            if (downloadQueue.getCount() == 0) {
                downloadVisibility = View.GONE;
            } else {
                downloadVisibility = View.VISIBLE;
            }
            updateToolbar(true, viewStateHelper.getUiText().getListOfVersesTitle(),
                    View.GONE, View.GONE,
                    downloadVisibility, View.GONE);
            currentScreen = DrawerItem.LIST_OF_VERSES.value();
        } else if (currentFragment instanceof NotesFragment) {
            NotesFragment notesFragment = (NotesFragment) currentFragment;
            List<IFlexible> items = notesFragment.items;
            // The notes menu button shows only when there are notes to act on.
            boolean notEmpty = items != null && !items.isEmpty();
            updateToolbar(true, viewStateHelper.getUiText().getMyNotesTitle(),
                    View.GONE, !notEmpty ? View.GONE : View.VISIBLE,
                    View.GONE, View.VISIBLE);
            currentScreen = DrawerItem.MY_NOTES.value();
        } else if (currentFragment instanceof AppInfoFragment) {
            updateToolbar(true, viewStateHelper.getUiText().getDrawerAppInfo(),
                    View.INVISIBLE, View.GONE, View.GONE, View.VISIBLE);
            currentScreen = DrawerItem.APP_INFO.value();
        } else if (currentFragment instanceof AppStaticInfoFragment) {
            updateToolbar(true, viewStateHelper.getUiText().getDrawerAppendix(),
                    View.GONE, View.GONE, View.GONE, View.VISIBLE);
            // The appendix fragment records APPENDIX or HELP from its FROM argument, compared
            // ignoring case; any other or missing value leaves currentScreen unchanged, and an
            // exception here is only logged.
            try {
                Bundle bundle = ((AppStaticInfoFragment) currentFragment).getArguments();
                if (bundle != null && !TextUtils.isEmpty(bundle.getString("FROM"))) {
                    String from = bundle.getString("FROM");
                    if (from.compareToIgnoreCase("appendix") == 0) {
                        currentScreen = DrawerItem.APPENDIX.value();
                    } else if (from.compareToIgnoreCase("help") == 0) {
                        currentScreen = DrawerItem.HELP.value();
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        } else if (currentFragment instanceof SearchFragment) {
            updateToolbar(false, "", View.GONE,
                    View.GONE, View.GONE, View.VISIBLE);
            currentScreen = DrawerItem.SEARCH.value();
        } else if (currentFragment instanceof SettingsFragment) {
            updateToolbar(true, viewStateHelper.getUiText().getDrawerSettings(),
                    View.INVISIBLE, View.GONE, View.GONE, View.VISIBLE);
            currentScreen = DrawerItem.SETTINGS.value();
        } else if (currentFragment instanceof FeedbackFragment) {
            updateToolbar(true, viewStateHelper.getUiText().getDrawerFeedback(),
                    View.INVISIBLE, View.GONE, View.GONE, View.VISIBLE);
            currentScreen = DrawerItem.FEEDBACK.value();
        } else {
            updateToolbar(false, "", View.GONE,
                    View.GONE, View.GONE, View.VISIBLE);
        }

        if (navigationFragment != null) {
            navigationFragment.setSelectedItem(currentScreen);
        }
    }

    /**
     * Asks the navigation fragment, found by its tag, to rebuild its item list.
     */
    public void refreshNavigationDrawer() {
        ((NavigationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_navigation_fragment))).populateItems();
    }

    /**
     * Variant of navigateTo used by back navigation. The drawer highlight changes only when
     * baseListFragment is false, and the early return tests currentScreen, not the target, against
     * LOGOUT. A drawerActionType of 9 leaves currentScreen as it is; any other value sets it to
     * screen. Of all items, only HOME is opened, 250 ms later.
     */
    public void navigateToKey(int drawerActionType, String screen, boolean baseListFragment) {
        logFlurryEvent(screen);
        if (!baseListFragment) {
            NavigationFragment navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_navigation_fragment));
            if (navigationFragment != null) {
                navigationFragment.setSelectedItem(screen);
            }
        }
        drawerLayout.closeDrawer(Gravity.START);

        if (!(currentScreen.equals(DrawerItem.LOGOUT.value())) && screen.equals(currentScreen)) {
            return;
        }

        if (drawerActionType != 9) {
            currentScreen = screen;
        }

        handler.postDelayed(() -> {
            // The delayed task may run after the activity is gone; on API 17 and up, where
            // isDestroyed exists, it then returns without touching fragments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                return;
            }
            for (DrawerItem item : DrawerItem.values()) {
                if (item.value().equals(screen)) {
                    switch (item) {
                        case HOME:
                            HomeFragment homeFragment = new HomeFragment();
                            homeFragment.setCallback(fragment -> ((HomeFragment) fragment).animateMainButtons(false));
                            addFragment(homeFragment, R.id.frame_fragment_container,
                                    false, false);
                            break;
                    }
                }
            }
        }, 250L);
    }

    @Override
    public void onEditNote() {
    }

}
