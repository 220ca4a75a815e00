/*
 * Tests the push-notification pop-up screen with one JSON message, parsed by Gson into a
 * PushNotificationModel and sent as the push_notification_data extra. With the activity manager
 * left as it is, the screen finishes at once and starts SplashActivity. HomeActivity, built from
 * that intent, starts the pop-up again with the same model. When a single running task with two
 * activities is reported, the pop-up stays open, shows the title and message, hides the third
 * button, and its buttons either open a link or close the screen.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.General;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;
import org.talleria.vma.model.notification.PushNotificationModel;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationReceiverActivityTest {

    /**
     * Two buttons: the first has a link and should_close false, the second has no link and
     * should_close true. No third button is given.
     */
    private static final String MESSAGE = "{\"title\":\"New talks\",\"message\":\"Two talks were added.\","
            + "\"buttons\":[{\"link\":\"https://www.example.org/new\",\"button_text\":\"Read\",\"should_close\":false},"
            + "{\"button_text\":\"Later\",\"should_close\":true}]}";

    @Test
    public void withTheAppClosedThePopUpComesBackThroughTheStartAndHome() {
        TestApp.languagesChosen();
        PushNotificationReceiverActivity push = Robolectric.buildActivity(PushNotificationReceiverActivity.class, popUp()).setup().get();
        // The pop-up finishing itself and starting SplashActivity is the closed-app path this test
        // checks.
        assertTrue(push.isFinishing());
        Intent start = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());

        // The splash intent is handed straight to HomeActivity, so the splash screen never runs.
        // Home must read the model from that intent and start the pop-up with it again.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(PushNotificationReceiverActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("New talks", ((PushNotificationModel) again.getParcelableExtra("push_notification_data")).getTitle());
    }

    @Test
    public void overTheOpenAppItShowsTheMessageAndItsButtonsOpenTheirLinks() {
        TestApp.languagesChosen();
        // A task with two activities is what makes the screen treat the app as already open. The
        // shadow's task list is replaced with just this one task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setTasks(Collections.singletonList(task));
        PushNotificationReceiverActivity push = Robolectric.buildActivity(PushNotificationReceiverActivity.class, popUp()).setup().get();

        assertEquals("New talks", ((TextView) push.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("Two talks were added.", ((TextView) push.findViewById(R.id.tv_notification_message)).getText().toString());
        assertEquals(View.GONE, push.findViewById(R.id.btn_notification_Three).getVisibility());
        Button read = push.findViewById(R.id.btn_notification_one);
        // The expected color is the theme manager's push-dialog first-button color, parsed with
        // Color.parseColor.
        assertEquals(Color.parseColor(General.getInstance().getAppComponent().provideThemeManager().getThemeModel()
                .getPushDialogButton1TextColor()), read.getCurrentTextColor());

        // The first button has a link and should_close false, so it starts an ACTION_VIEW intent
        // for its link and leaves the pop-up open. The second button has should_close true, so it
        // finishes the pop-up.
        read.performClick();
        Intent link = shadowOf(push).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.org/new", link.getDataString());
        assertFalse(push.isFinishing());
        ((Button) push.findViewById(R.id.btn_notification_Two)).performClick();
        assertTrue(push.isFinishing());
    }

    private static Intent popUp() {
        // MESSAGE is parsed again on each call, so each test launches with its own model instance.
        PushNotificationModel model = new Gson().fromJson(MESSAGE, PushNotificationModel.class);
        return new Intent(RuntimeEnvironment.getApplication(), PushNotificationReceiverActivity.class)
                .putExtra("push_notification_data", model);
    }
}
