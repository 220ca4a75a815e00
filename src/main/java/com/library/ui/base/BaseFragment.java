/*
 * Supplies shared plumbing for fragments. Dependencies are injected when the view is created, and
 * the event bus is registered only between onStart and onStop. View teardown dismisses any dialog,
 * drops pending handler work, hides the loader and ends the Rx subscriptions. Loader, error,
 * keyboard and click-state calls are cast to the host activity's type, so the host must be a
 * BaseActivity. A single dialog field backs both dialog helpers, so at most one of their dialogs
 * is on screen at a time.
 */
package com.library.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.library.General;
import com.library.db.helper.DatabaseHelperCache;
import com.library.di.component.ViewComponentImpl;
import com.library.di.component.ViewComponent;
import com.library.di.ViewModule;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.language.LanguageSettings;
import com.library.ui.palette.ThemeManager;
import com.library.util.content.LocalizedContent;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

public abstract class BaseFragment extends Fragment {

  /**
   * Unsubscribed in onDestroyView. Once a CompositeSubscription is unsubscribed, anything added to
   * it is unsubscribed at once. The field gets a new value only when injection runs again.
   */
  protected rx.subscriptions.CompositeSubscription subscriptions;
  protected com.squareup.otto.Bus eventBus;
  protected LanguageSettings languageSettings;
  protected PreferencesHelper resourceProvider;
  protected Handler handler;
  protected DatabaseHelperCache databaseHelperCache;
  protected ThemeManager themeManager;
  protected LocalizedContent translationHelper;
  protected AppSettingManager appSettingManager;

  /**
   * Rebuilt on every onViewCreated, so the injected fields are reassigned each time the view is
   * recreated.
   */
  private ViewComponent viewComponent;
  /**
   * Shared by showConfirmationDialog and showSuccessDialog, and non-null while a dialog from
   * either may be showing.
   */
  private android.support.v7.app.AlertDialog dialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Injection happens here rather than in onCreate, so the protected fields are null until the
    // view exists. onStart depends on eventBus already being set, and the fragment lifecycle runs
    // onViewCreated first.
    viewComponent = ViewComponentImpl.builder()
        .appComponent(General.getInstance().getAppComponent())
        .viewModule(new ViewModule())
        .build();

    viewComponent.inject(this);

    setRetainInstance(true);
  }

  @Override public void onStart() {
    super.onStart();
    eventBus.register(this);
  }

  @Override public void onStop() {
    // Unregisters before calling super, matching the registration in onStart, so no bus events
    // reach the fragment while it is stopped.
    eventBus.unregister(this);
    super.onStop();
  }

  @Override public void onDestroyView() {
    // Dismissed here so the dialog does not outlive the view. The field is cleared so the next
    // request builds a new dialog.
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }

    // Passing null removes every pending callback and message on this handler, so no posted work
    // runs against a destroyed view.
    handler.removeCallbacksAndMessages(null);

    // Goes through the host activity, so getActivity() must still return a BaseActivity at this
    // point.
    hideLoader();

    subscriptions.unsubscribe();

    super.onDestroyView();
  }

  /**
   * Shows loader
   */
  public void showLoader() {
    ((BaseActivity) getActivity()).showLoader();
  }

  /**
   * Hides loader
   */
  public void hideLoader() {
    ((BaseActivity) getActivity()).hideLoader();
  }

  /**
   * Shows error
   *
   * @param message Error message
   */
  public void showError(String message) {
    ((BaseActivity) getActivity()).showError(message);
  }

  protected void showSnackbar(View view, String message, String textIfAny,
      View.OnClickListener clickListener) {
    // Uses a long duration with a single action; the action text and listener are passed through
    // unchanged.
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction(textIfAny, clickListener).show();
  }

  public void hideKeyboard(View v) {
    ((BaseActivity) getActivity()).hideKeyBoard(v);
  }

  public void showSoftKeyboard(View view) {
    ((BaseActivity) getActivity()).showSoftKeyboard(view);
  }

  public boolean isClickDisabled() {
    return ((BaseActivity) getActivity()).isClickDisabled();
  }

  /**
   * Replaces a child fragment.
   *
   * @param fragment Fragment that is to be shown
   * @param containerId Container's id
   * @param addToBackStack Whether to add to backstack
   */
  protected void replaceChildFragment(Fragment fragment, int containerId, boolean addToBackStack) {
    // Uses the child fragment manager, so containerId must refer to a view inside this fragment. A
    // back stack entry is named by the fragment's simple class name; for example, a fragment of
    // class Foo gets the entry Foo. commit() throws IllegalStateException if called after the host
    // state has been saved.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(containerId, fragment);
    if (addToBackStack) {
      transaction.addToBackStack(fragment.getClass().getSimpleName());
    }
    transaction.commit();
  }

  public void showConfirmationDialog(String title, String message, String positiveButton,
      String negativeButton, final DialogButtonListener clickListener) {
    // A request made while a dialog is showing is dropped, not queued, and its listener is never
    // called.
    if (dialog == null || !dialog.isShowing()) {
      android.support.v7.app.AlertDialog.Builder dialogBuilder =
          new android.support.v7.app.AlertDialog.Builder(getActivity());

      if (!TextUtils.isEmpty(title)) {
        dialogBuilder.setTitle(title);
      }

      dialogBuilder.setMessage(message).setCancelable(false);

      // Each button dismisses the dialog first, then calls the listener if one was given. A null
      // listener simply closes the dialog.
      dialogBuilder.setPositiveButton(positiveButton, (dialogInterface, i) -> {
        dialogInterface.dismiss();
        if (clickListener != null) {
          clickListener.onPositiveButtonClick();
        }
      });

      // With no negative text there is no negative button. Because the dialog is not cancelable,
      // the positive button is then the only way to close it.
      if (!TextUtils.isEmpty(negativeButton)) {
        dialogBuilder.setNegativeButton(negativeButton, (dialogInterface, i) -> {
          dialogInterface.dismiss();
          if (clickListener != null) {
            clickListener.onNegativeButtonClick();
          }
        });
      }

      dialog = dialogBuilder.create();
      // Set on the dialog as well as the builder, so neither the back key nor a touch outside
      // closes it.
      dialog.setCancelable(false);
      dialog.show();
    }
  }

  /**
   * Shows ok dialog
   *
   * @param title Title of dialog
   * @param message Message to be displayed on dialog
   * @param positiveButton Text of positive button
   * @param clickListener Positive button click listener
   */
  public void showSuccessDialog(String title, String message, String positiveButton,
      final DialogButtonListener clickListener) {
    // Follows the same single-dialog rule as the confirmation dialog but offers only a positive
    // button, so onNegativeButtonClick is never triggered from here.
    if (dialog == null || !dialog.isShowing()) {
      android.support.v7.app.AlertDialog.Builder dialogBuilder =
          new android.support.v7.app.AlertDialog.Builder(getActivity());

      if (!TextUtils.isEmpty(title)) {
        dialogBuilder.setTitle(title);
      }

      dialogBuilder.setMessage(message).setCancelable(false);

      dialogBuilder.setPositiveButton(positiveButton, (dialogInterface, i) -> {
        dialogInterface.dismiss();
        if (clickListener != null) {
          clickListener.onPositiveButtonClick();
        }
      });

      dialog = dialogBuilder.create();
      dialog.setCancelable(false);
      dialog.show();
    }
  }

}
