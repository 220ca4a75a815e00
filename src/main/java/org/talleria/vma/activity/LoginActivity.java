/*
 * A login screen. onCreate hides the window title, inflates the layout and binds the annotated
 * fields, and onViewClicked handles the five clickable views listed in its annotation. Every click
 * first hides the keyboard; the forgot-password link opens ForgotPasswordActivity.
 */
package org.talleria.vma.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.tv_login_header)
    CustomTextView tvLoginHeader;
    @BindView(R.id.edt_email)
    CustomEditText edtEmail;
    @BindView(R.id.tl_email)
    TextInputLayout tlEmail;
    @BindView(R.id.edt_password)
    CustomEditText edtPassword;
    @BindView(R.id.tl_password)
    TextInputLayout tlPassword;
    @BindView(R.id.tv_forgot_password)
    CustomTextView tvForgotPassword;
    @BindView(R.id.ll_google_sign_in)
    CustomLinearLayout llGoogleSignIn;
    @BindView(R.id.ll_twitter_sign_in)
    CustomLinearLayout llTwitterSignIn;
    @BindView(R.id.ll_parent_social_buttons)
    CustomLinearLayout llParentSocialButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Binding follows setContentView because the lookups search the inflated layout.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_forgot_password, R.id.tv_login, R.id.tv_create_account, R.id.ll_google_sign_in, R.id.ll_twitter_sign_in})
    public void onViewClicked(View view) {
        // Runs before the switch, so the keyboard closes for every view listed in the annotation,
        // whichever case follows.
        hideKeyBoard(view);
        switch (view.getId()) {
            case R.id.tv_forgot_password:
                launchActivity(LoginActivity.this, ForgotPasswordActivity.class);
                break;

            case R.id.tv_create_account:
                break;
            case R.id.ll_google_sign_in:
                break;
            case R.id.ll_twitter_sign_in:
                break;
        }
    }


}
