/*
 * Drives the splash screen end to end under Robolectric. A first start passes the two language
 * steps and the tutorial, then starts HomeActivity. A second splash, built with a
 * push-notification extra, must then go straight to home. The second half relies on what the first
 * run leaves behind: the stored reader language setting and the completed app data subject. The
 * two halves therefore cannot be split into separate tests or swapped.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.util.settings.AppSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartChoosesLanguagesAndLaterStartsGoStraightHome() {
        // setup() takes the activity through create, start and resume, so its buttons can be
        // clicked at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Continue without a tap keeps the stored languages (English) for the app and the verses.
        splash.findViewById(R.id.btn_select_language_continue).performClick();
        // The same continue button is tapped twice. TestApp.idle() runs between the taps so the
        // work from the first tap is handled before the second.
        TestApp.idle();
        splash.findViewById(R.id.btn_select_language_continue).performClick();
        // The push topic follows the chosen languages.
        assertEquals("org.talleria.vachanamrut.APPLICATION_LANGUAGE_CHANGED",
                shadowOf(splash.getApplication()).getBroadcastIntents().get(0).getAction());
        // The tutorial needs two taps on next before the home screen is started.
        splash.findViewById(R.id.btn_tutorial_next).performClick();
        splash.findViewById(R.id.btn_tutorial_next).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        AppSettingManager settings = General.getInstance().getAppComponent().provideAppSettingManager();
        assertEquals(Integer.valueOf(2), settings.getValueFromAppSettings(PreferenceKey.readerLangID));
        // The later splash is built only after the app data replay subject reports completion, so
        // it starts with the data already loaded.
        TestApp.await(() -> General.getInstance().getAppDataReplaySubject().hasCompleted());

        Intent fromPush = new Intent().putExtra("push_notification_data", new Intent());
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class, fromPush).setup().get();
        // With the push extra present, the later splash finishes itself without showing its
        // screens. It hands that extra on to HomeActivity in the started intent.
        assertTrue(later.isFinishing());
        Intent home = shadowOf(later).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.hasExtra("push_notification_data"));
    }
}
