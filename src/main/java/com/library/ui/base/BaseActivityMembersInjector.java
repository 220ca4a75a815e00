/*
 * Fills BaseActivity's injected fields from eleven javax.inject Providers, following Dagger's
 * MembersInjector contract. The providers come in once, through the constructor or the static
 * create factory, and are kept for the injector's lifetime. Each injectMembers call pulls one
 * value from every provider and writes it straight into the activity's protected fields, which
 * works because both classes share a package. The databaseHelper field is not among them; it comes
 * from BaseActivity's own field initializer.
 */
package com.library.ui.base;

import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.library.ui.language.LanguageSettings;
import com.library.ui.palette.ThemeManager;
import com.library.util.content.LocalizedContent;
import com.library.util.network.NetworkChangeReceiver;
import com.library.util.prefs.PreferencesHelper;
import com.library.util.settings.AppSettingManager;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.subscriptions.CompositeSubscription;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<CompositeSubscription> compositeSubscriptionProvider;
    private final Provider<com.squareup.otto.Bus> screenTrackerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<NetworkChangeReceiver> networkReceiverProvider;
    private final Provider<InputMethodManager> inputMethodManagerProvider;
    private final Provider<PreferencesHelper> preferenceStoreProvider;
    private final Provider<LanguageSettings> resourceHelperProvider;
    private final Provider<Handler> handlerProvider;
    /**
     * Despite its name, this provider supplies the ThemeManager, and injectMembers assigns it to
     * themeHelper.
     */
    private final Provider<ThemeManager> viewStateHelperProvider;
    /**
     * Despite its name, this provider supplies the LocalizedContent, and injectMembers assigns it
     * to viewStateHelper.
     */
    private final Provider<LocalizedContent> themeHelperProvider;
    private final Provider<AppSettingManager> appSettingManagerProvider;

    public BaseActivityMembersInjector(Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<com.squareup.otto.Bus> screenTrackerProvider, Provider<Gson> gsonProvider, Provider<NetworkChangeReceiver> networkReceiverProvider, Provider<InputMethodManager> inputMethodManagerProvider, Provider<PreferencesHelper> preferenceStoreProvider, Provider<LanguageSettings> resourceHelperProvider, Provider<Handler> handlerProvider, Provider<ThemeManager> viewStateHelperProvider, Provider<LocalizedContent> themeHelperProvider, Provider<AppSettingManager> appSettingManagerProvider) {
        // These asserts check only when assertions are enabled. Otherwise a null provider is
        // stored and fails later with a NullPointerException at get().
        assert compositeSubscriptionProvider != null;
        this.compositeSubscriptionProvider = compositeSubscriptionProvider;
        assert screenTrackerProvider != null;
        this.screenTrackerProvider = screenTrackerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert networkReceiverProvider != null;
        this.networkReceiverProvider = networkReceiverProvider;
        assert inputMethodManagerProvider != null;
        this.inputMethodManagerProvider = inputMethodManagerProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
        assert resourceHelperProvider != null;
        this.resourceHelperProvider = resourceHelperProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
        assert viewStateHelperProvider != null;
        this.viewStateHelperProvider = viewStateHelperProvider;
        assert themeHelperProvider != null;
        this.themeHelperProvider = themeHelperProvider;
        assert appSettingManagerProvider != null;
        this.appSettingManagerProvider = appSettingManagerProvider;
    }

    /**
     * Arguments pass straight to the constructor in the same order, so callers must keep that
     * order.
     */
    public static MembersInjector<BaseActivity> create(Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<com.squareup.otto.Bus> screenTrackerProvider, Provider<Gson> gsonProvider, Provider<NetworkChangeReceiver> networkReceiverProvider, Provider<InputMethodManager> inputMethodManagerProvider, Provider<PreferencesHelper> preferenceStoreProvider, Provider<LanguageSettings> resourceHelperProvider, Provider<Handler> handlerProvider, Provider<ThemeManager> viewStateHelperProvider, Provider<LocalizedContent> themeHelperProvider, Provider<AppSettingManager> appSettingManagerProvider) {
        return new BaseActivityMembersInjector(compositeSubscriptionProvider, screenTrackerProvider, gsonProvider, networkReceiverProvider, inputMethodManagerProvider, preferenceStoreProvider, resourceHelperProvider, handlerProvider, viewStateHelperProvider, themeHelperProvider, appSettingManagerProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Rejects a null target before any provider is touched, so no provider work is done for a
        // call that cannot succeed.
        if(instance == null) throw new NullPointerException("Cannot inject members into a null reference");
        // Each provider's get() is called once per injection. Whether the activity receives a
        // fresh or a shared object depends on how that provider is bound.
        instance.compositeSubscription = compositeSubscriptionProvider.get();
        instance.screenTracker = screenTrackerProvider.get();
        instance.gson = gsonProvider.get();
        instance.networkReceiver = networkReceiverProvider.get();
        instance.inputMethodManager = inputMethodManagerProvider.get();
        instance.preferenceStore = preferenceStoreProvider.get();
        instance.resourceHelper = resourceHelperProvider.get();
        instance.handler = handlerProvider.get();
        instance.themeHelper = viewStateHelperProvider.get();
        instance.viewStateHelper = themeHelperProvider.get();
        instance.appSettingManager = appSettingManagerProvider.get();
    }
}
