/*
 * Connects LoginActivity's fields to its layout and routes clicks from five views to its
 * onViewClicked. Three of the clickable views also fill activity fields; the login and
 * create-account views get only a listener. Each clickable view is saved in this object so that
 * unbind can first clear the activity's fields and then detach all five listeners. A second unbind
 * throws.
 */
package org.talleria.vma.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * The saved views let unbind reach every listener, including those on views that have no field
     * in the activity.
     */
    private View tvForgotPasswordView;
    private View llGoogleSignInView;
    private View llTwitterSignInView;
    private View tvLoginView;
    private View tvCreateAccountView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws when its id is absent from the layout or the view is of
        // another class. The quoted text names the field in that message.
        target.tvLoginHeader = Utils.findRequiredViewAsType(source, R.id.tv_login_header, "field 'tvLoginHeader'", CustomTextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", CustomEditText.class);
        target.tlEmail = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'tlEmail'", TextInputLayout.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", CustomEditText.class);
        target.tlPassword = Utils.findRequiredViewAsType(source, R.id.tl_password, "field 'tlPassword'", TextInputLayout.class);
        View view;
        // The view is fetched untyped because the same object is needed for the cast field, for
        // the listener and for the saved reference.
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
        target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", CustomTextView.class);
        tvForgotPasswordView = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // previous one, so one quick double tap is meant to reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_google_sign_in, "field 'llGoogleSignIn' and method 'onViewClicked'");
        target.llGoogleSignIn = Utils.castView(view, R.id.ll_google_sign_in, "field 'llGoogleSignIn'", CustomLinearLayout.class);
        llGoogleSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_twitter_sign_in, "field 'llTwitterSignIn' and method 'onViewClicked'");
        target.llTwitterSignIn = Utils.castView(view, R.id.ll_twitter_sign_in, "field 'llTwitterSignIn'", CustomLinearLayout.class);
        llTwitterSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llParentSocialButtons = Utils.findRequiredViewAsType(source, R.id.ll_parent_social_buttons, "field 'llParentSocialButtons'", CustomLinearLayout.class);
        // These two ids have no field. The description mentions only the method, and the view is
        // kept solely so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_account, "method 'onViewClicked'");
        tvCreateAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target before the fields makes any repeat call fail at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginHeader = null;
        target.edtEmail = null;
        target.tlEmail = null;
        target.edtPassword = null;
        target.tlPassword = null;
        target.tvForgotPassword = null;
        target.llGoogleSignIn = null;
        target.llTwitterSignIn = null;
        target.llParentSocialButtons = null;

        tvForgotPasswordView.setOnClickListener(null);
        tvForgotPasswordView = null;
        llGoogleSignInView.setOnClickListener(null);
        llGoogleSignInView = null;
        llTwitterSignInView.setOnClickListener(null);
        llTwitterSignInView = null;
        // Views without fields still need their listeners removed, which is why the constructor
        // saved their references.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvCreateAccountView.setOnClickListener(null);
        tvCreateAccountView = null;
    }
}
