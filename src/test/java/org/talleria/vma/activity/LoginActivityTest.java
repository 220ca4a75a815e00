/*
 * Opens the login screen once languages are already chosen and switches to the login form. It
 * checks that tapping the Google sign-in row starts no activity, then follows the
 * forgotten-password link. On the screen that link opens, it checks that tapping the edit label
 * turns the email field back on.
 */
package org.talleria.vma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talleria.vachanamrut.R;
import org.talleria.vma.TestApp;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void forgottenPasswordOpensAndItsEmailCanBeEditedAgain() {
        TestApp.languagesChosen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click is followed by TestApp.idle, so work the click posts to the main looper runs
        // before the next step or assertion.
        login.findViewById(R.id.tv_login).performClick();
        TestApp.idle();
        login.findViewById(R.id.ll_google_sign_in).performClick();
        TestApp.idle();
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.tv_forgot_password).performClick();
        TestApp.idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The intent the login screen recorded is replayed into a new ForgotPasswordActivity, so
        // any extras it carries reach that screen.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
        // The field is disabled by hand first, so the assertion below can pass only if the edit
        // tap turns it on again.
        forgot.findViewById(R.id.edt_forgot_email).setEnabled(false);
        forgot.findViewById(R.id.tv_forgot_edit).performClick();
        TestApp.idle();
        assertTrue(forgot.findViewById(R.id.edt_forgot_email).isEnabled());
    }
}
