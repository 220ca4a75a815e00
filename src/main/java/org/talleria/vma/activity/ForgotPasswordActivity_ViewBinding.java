/*
 * Connects ForgotPasswordActivity's fields to the views of its layout and routes clicks from the
 * edit link and the send button to its onViewClicked. Both clickable views are also kept in this
 * object, so that unbind can first clear the activity's fields and then detach both listeners. A
 * second unbind throws.
 */
package org.talleria.vma.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;
    /**
     * These two references outlive the activity fields during unbind, so the listeners can still
     * be removed after the fields are set to null.
     */
    private View tvForgotEditView;
    private View btnSendEmailView;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        target.edtForgotEmail = Utils.findRequiredViewAsType(source, R.id.edt_forgot_email, "field 'edtForgotEmail'", CustomEditText.class);
        View view;
        // Fetched untyped, cast for the field and saved for unbind, in that order. A missing id or
        // a view of another class throws here.
        view = Utils.findRequiredView(source, R.id.tv_forgot_edit, "field 'tvForgotEdit' and method 'onViewClicked'");
        target.tvForgotEdit = Utils.castView(view, R.id.tv_forgot_edit, "field 'tvForgotEdit'", CustomTextView.class);
        tvForgotEditView = view;
        // Both listeners call the same method, which tells the two sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_email, "field 'btnSendEmail' and method 'onViewClicked'");
        target.btnSendEmail = Utils.castView(view, R.id.btn_send_email, "field 'btnSendEmail'", CustomButton.class);
        btnSendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", CustomLinearLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // The target field doubles as the bound flag: null means the bindings were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtForgotEmail = null;
        target.tvForgotEdit = null;
        target.btnSendEmail = null;
        target.linearMain = null;

        tvForgotEditView.setOnClickListener(null);
        tvForgotEditView = null;
        btnSendEmailView.setOnClickListener(null);
        btnSendEmailView = null;
    }
}
