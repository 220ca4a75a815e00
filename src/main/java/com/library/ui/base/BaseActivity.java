/*
 * Gives every activity in the app a shared lifecycle. onCreate creates the loader dialog and the
 * analytics handle, injects helper fields through a view component, enables a fade window
 * transition on Lollipop and later, registers the activity on the event bus, and registers a
 * connectivity receiver. onDestroy releases the loader, the bus registration, the receiver, the
 * handler's pending work and the subscriptions. onResume stores the current date in preferences.
 * Subclasses also get helpers for animated navigation, adding fragments, loaders and messages, a
 * single shared alert dialog, keyboard control, a click debounce, and event logging to both Flurry
 * and Firebase.
 */
package com.library.ui.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.db.helper.DatabaseHelperCache;
import com.library.di.component.ViewComponentImpl;
import com.library.di.ViewModule;
import com.library.keys.PreferenceKey;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.language.LanguageSettings;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.LoaderDialog;
import com.library.util.content.LocalizedContent;
import com.library.util.date.DateFormatter;
import com.library.util.network.NetworkChangeReceiver;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Common Activity for any activity in app ,Build for convenience
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * provide access to database to all views
     */
    protected final DatabaseHelperCache databaseHelper = General.getInstance().getAppComponent().providerDatabaseHelperCache();
    /**
     * SystemClock.elapsedRealtime of the last click that isClickDisabled accepted. It starts at 0,
     * so the first click is accepted.
     */
    private long lastClickTime;
    private FirebaseAnalytics firebaseAnalytics;
    protected NetworkChangeReceiver networkReceiver;
    /**
     * Injected in onCreate and unsubscribed in onDestroy, so subscriptions added to it end with
     * the activity.
     */
    protected rx.subscriptions.CompositeSubscription compositeSubscription;
    protected InputMethodManager inputMethodManager;
    protected Gson gson;
    protected PreferencesHelper preferenceStore;
    protected LocalizedContent viewStateHelper;
    protected Handler handler;
    protected LanguageSettings resourceHelper;
    protected ThemeManager themeHelper;
    protected AppSettingManager appSettingManager;
    protected com.squareup.otto.Bus screenTracker;
    /**
     * A single shared dialog: the dialog helpers check it, so a new dialog is not opened while
     * another is showing.
     */
    private AlertDialog alertDialog;
    private Dialog loader;
    /**
     * animate and move to activity
     *
     * @param from   {@link Activity} starting activity
     * @param target {@link Class} target activity to navigate
     */

    public void launchActivity(Activity from, Class<?> target) {
        // Builds an explicit Intent for the target class and delegates, so both overloads use the
        // same animations.
        Intent intent = new Intent(from, target);
        launchActivity(from, intent);
    }

    /**
     * animate and move to activity
     *
     * @param from   {@link Activity} launching activity
     * @param target {@link Intent} for target activity to navigate contains target activity and tasks
     */

    public void launchActivity(Activity from, Intent target) {
        from.startActivity(target);
        // The animation override runs on the launching activity right after startActivity, which
        // is when it applies to that transition.
        from.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before injection, so hideLoader in onDestroy can rely on it being non-null.
        loader = new LoaderDialog(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Fills the protected helper fields. This must run before the bus registration and
        // receiver registration below, which use screenTracker and networkReceiver.
        ViewComponentImpl.builder()
                .appComponent(General.getInstance().getAppComponent())
                .viewModule(new ViewModule())
                .build()
                .inject(this);

        // Window enter and return transitions exist only from Lollipop, so older versions skip the
        // fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enableTransitions();
        }
        screenTracker.register(this);
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for connectivity broadcasts here and unregistered in onDestroy; the two calls
        // must stay paired.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Formats the date as two-digit day, two-digit month and four-digit year, separated by
        // dashes, in DateFormatter's default locale, and overwrites the stored value on every
        // resume.
        @SuppressLint("SimpleDateFormat") String currentDateString =
                new SimpleDateFormat("dd-MM-yyyy", DateFormatter.DEFAULT_LOCALE).format(new Date());
        preferenceStore.setString("applastopendate", currentDateString);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader if it is showing, before the window goes away.
        hideLoader();
        screenTracker.unregister(this);
        unregisterReceiver(networkReceiver);
        // A null token removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse animation pair from the one launchActivity uses, after the back
        // navigation.
        overridePendingTransition(R.anim.exitback, R.anim.enterback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableTransitions() {
        final Fade enterTransition = new Fade();
        // The same 750 ms fade serves as both the enter and the return transition.
        enterTransition.setDuration(750);

        getWindow().setEnterTransition(enterTransition);
        getWindow().setReturnTransition(enterTransition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adds a fixed entry before the superclass saves its state, so the saved bundle always
        // holds at least this one entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    public void showLoader() {
        // The isShowing check keeps repeated calls from showing the loader more than once.
        if (!loader.isShowing()) loader.show();
    }

    /**
     * Uses add, not replace, so earlier fragments in the container stay. The back stack entry is
     * named after the fragment's simple class name. Unlike addFragmentWithAnim, a commit failure
     * here is not caught.
     */
    public void addFragment(Fragment fragment, int container_id, boolean needToAddInStack, boolean isAnimationNeeded) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isAnimationNeeded) {
            // Arguments are enter, exit, pop-enter and pop-exit; the pop pair matches the
            // animations used by onBackPressed.
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.exitback, R.anim.enterback);
        }
        fragmentTransaction.add(container_id, fragment);
        if (needToAddInStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    public void addFragmentWithAnim(Fragment fragment, int container_id, boolean needToAddInStack,
                                    int animationEnter, int animationExit, int animationEnterPop, int animationExitPop) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(animationEnter, animationExit, animationEnterPop, animationExitPop);

            fragmentTransaction.add(container_id, fragment);
            if (needToAddInStack) {
                fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            fragmentTransaction.commit();
        } catch (IllegalStateException exception) {
            timber.log.Timber.e(exception);
        }
    }

    public void hideLoader() {
        if (loader.isShowing()) loader.dismiss();
    }

    public void showAlert(String message) {
        // A null message is ignored without showing anything.
        if (message == null) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String errorMsg) {
        if (errorMsg == null) return;
        // The Snackbar is anchored to the activity's root content view, so it works with any
        // layout.
        Snackbar.make(findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_SHORT).show();
    }

    public void hideKeyBoard(View view) {
        // A null view is ignored here, but showSoftKeyboard below has no such check.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    public boolean isClickDisabled() {
        // Uses a 500 ms window, and only accepted clicks update lastClickTime. For example, a
        // click accepted at 1000 ms makes a click at 1300 ms rejected (300 < 500), and a click at
        // 1600 ms accepted (600 ≥ 500).
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    public void showConfirmationDialog(String title, String message, String positiveLabel,
                                       String negativeLabel, final DialogButtonListener buttonListener, boolean isCancellable) {
        // If a dialog is already showing, the request is dropped silently; the callbacks are not
        // invoked.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            // The builder's setCancelable(false) is overridden below by the isCancellable value
            // set on the created dialog.
            builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(positiveLabel, (dialog, which) -> {
                        dialog.dismiss();
                        if (buttonListener != null) {
                            buttonListener.onPositiveButtonClick();
                        }


                    });
            // The negative button is added only when its label is non-empty, so a null or empty
            // label gives a one-button dialog.
            if (!TextUtils.isEmpty(negativeLabel)) {
                builder.setNegativeButton(negativeLabel, (dialog, which) -> {
                    dialog.dismiss();
                    if (buttonListener != null) {
                        buttonListener.onNegativeButtonClick();
                    }
                });
            }


            alertDialog = builder.create();
            alertDialog.setCancelable(isCancellable);
            // Touches outside the dialog follow the same isCancellable flag as the back button.
            alertDialog.setCanceledOnTouchOutside(isCancellable);
            alertDialog.show();

        }
    }

    public void showSuccessDialog(String title, String message, String positiveLabel,
                                  final DialogButtonListener buttonListener) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(positiveLabel, (dialog, which) -> {
                        dialog.dismiss();
                        if (buttonListener != null) {
                            buttonListener.onPositiveButtonClick();
                        }
                    });

            alertDialog = builder.create();
            // The back button cannot cancel this dialog, so it closes only through its positive
            // button.
            alertDialog.setCancelable(false);

            alertDialog.show();

        }
    }


    public com.library.util.settings.ReaderSettings getTutorialViewed() {
        // The stored value is cast to String, which throws ClassCastException if it is of another
        // type. Gson returns null for a null string, so the result may be null.
        final String tutorialViewed = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.tutorialViewed);
        return gson.fromJson(tutorialViewed, com.library.util.settings.ReaderSettings.class);
    }


    public void logFlurryEvent(String event) {
        try {
            // Flurry is called first; if it throws, the Firebase call is skipped. Either failure
            // is logged and swallowed.
            FlurryAgent.logEvent(event);
            final Bundle params = new Bundle();
            firebaseAnalytics.logEvent(event, params);

        } catch (final Exception exception) {
            timber.log.Timber.e(exception);
        }
    }

    public void logFlurryEvent(String event, Map<String, String> keyValue) {
        try {
            FlurryAgent.logEvent(event, keyValue);
            final Bundle params = new Bundle();
            // Copies each map entry into the Bundle as a string parameter, so Firebase receives
            // the same key and value pairs as Flurry.
            for (String key : keyValue.keySet()) {
                params.putString(key, keyValue.get(key));
            }
            firebaseAnalytics.logEvent(event, params);
        } catch (final Exception exception) {
            timber.log.Timber.e(exception);
        }
    }

}
