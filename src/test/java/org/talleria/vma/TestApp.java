package org.talleria.vma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.JobIntentService;

import butterknife.internal.DebouncingOnClickListener;

import com.library.General;
import com.library.db.state.ReadingState;
import com.library.util.common.CommonUtils;
import com.library.util.network.NetworkChangeReceiver;
import com.library.ui.language.LanguageSettings;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.talleria.vma.activity.HomeActivity;

/**
 * Test helpers: the state the first start's language choice leaves behind, the home screen, and
 * waiting for work the app hands to its background threads and the main looper.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * App and content language 2, English, chosen (as SplashActivity does), texts and data loaded;
     * the statics an earlier test left in this JVM are set as a new process has them: no reading
     * position, no recent click (whose time is ahead of this test's fresh clock), ButterKnife's
     * click debouncing open (a test that ends right after a bound click leaves it shut, as its
     * reopening is still queued on the old looper), no JobIntentService work queue kept from
     * an earlier test's job scheduler, and no lost network seen by the network receiver.
     */
    public static General languagesChosen() {
        ReadingState.setLastReadVerse(0, 0, null);
        ReadingState.setLastShowInList(null);
        // At a fresh clock of 0, now minus this value is 1,000,000 ms, so the first click is never
        // taken as a repeat.
        setStatic(CommonUtils.class, "lastClickTime", -1_000_000L);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        ((java.util.Map<?, ?>) getStatic(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        setStatic(NetworkChangeReceiver.class, "wasConnected", false);
        General app = General.getInstance();
        LanguageSettings languages = app.getAppComponent().provideLanguageManager();
        languages.setApplicationLanguageInAppSettings(2);
        languages.setContentLanguageInAppSettings(2, true);
        // Throws after 10 s if the app's data never finishes loading.
        await(() -> app.getAppDataReplaySubject().hasCompleted());
        return app;
    }

    public static HomeActivity home() {
        languagesChosen();
        // Built without an intent, the way the launcher starts it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs whatever setup posted to the main looper.
        idle();
        return home;
    }

    /** Runs what is queued on the main looper, then again until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        // Wall-clock time, not the looper's clock. idle() never moves the looper's clock, but the
        // background threads run in real time.
        long end = System.currentTimeMillis() + 10_000;
        // Idles once before the first check, so main-looper work queued before this call is
        // counted.
        idle();
        while (!done.getAsBoolean()) {
            // The deadline is checked only between polls, so a wait can run slightly past 10 s.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep gives the background threads time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * getDeclaredField only looks at this class, not its superclasses. A renamed field fails the
     * test instead of being skipped quietly.
     */
    private static Object getStatic(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Setting with a null target works only for static fields.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric creates no service on bindService or startService: this creates one as the
     * system would and hands its binder to the app's bindService calls; a test hands on what the
     * app starts with startCommand.
     */
    public static <T extends Service> ServiceController<T> service(Class<T> type) {
        // Only onCreate runs here. onStartCommand is left to the caller.
        ServiceController<T> service = Robolectric.buildService(type).create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        return service;
    }

    public static void idle() {
        // Runs the tasks that are due now. The looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
