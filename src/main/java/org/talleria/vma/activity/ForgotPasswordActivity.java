/*
 * A password-reset screen. onCreate inflates the layout and binds its views to the annotated
 * fields, and onViewClicked receives clicks from the send button and the edit link. The edit link
 * makes the email field editable again.
 */
package org.talleria.vma.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {


    @BindView(R.id.edt_forgot_email)
    CustomEditText edtForgotEmail;
    @BindView(R.id.tv_forgot_edit)
    CustomTextView tvForgotEdit;
    @BindView(R.id.btn_send_email)
    CustomButton btnSendEmail;
    @BindView(R.id.linear_main)
    CustomLinearLayout linearMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must come after setContentView, because the view lookups search the layout that
        // call inflates.
        ButterKnife.bind(this);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick({R.id.btn_send_email, R.id.tv_forgot_edit})
    public void onViewClicked(View view) {

        // Both bound sources arrive here, told apart only by view id.
        switch (view.getId()) {

            case R.id.btn_send_email:
                break;
            case R.id.tv_forgot_edit:
                // Lets the email field accept input again.
                edtForgotEmail.setEnabled(true);

                break;
        }
    }
}
