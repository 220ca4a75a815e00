/*
 * Assigns twelve views of the notification dialog to the activity: the title and message texts, a
 * justified message view, three buttons, four dividers, and the two layouts holding the dialog and
 * its buttons. Only the root layout gets a listener; this binding sets none on the buttons. unbind
 * nulls every field, detaches the root listener and refuses a second call.
 */
package org.talleria.vma.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

/**
 * Binds the pop-up dialog views; a click on the outer area goes to onClickOuterSide. A missing id
 * throws at construction.
 */
public class PushNotificationReceiverActivity_ViewBinding implements Unbinder {
    private PushNotificationReceiverActivity target;

    /**
     * Holds the ll_root view so unbind can remove the listener set on it; the activity has no
     * field for it.
     */
    private View rootView;

    public PushNotificationReceiverActivity_ViewBinding(final PushNotificationReceiverActivity target, View source) {
        this.target = target;

        View view;
        // The first lookup that fails throws an exception whose message names that field, so the
        // fields before it are already set on the target when it does.
        target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'tvNotificationTitle'", CustomTextView.class);
        target.viewNotificationTitleMessageDivider = Utils.findRequiredViewAsType(source, R.id.view_notification_title_message_divider, "field 'viewNotificationTitleMessageDivider'", CustomView.class);
        target.tvNotificationMessage = Utils.findRequiredViewAsType(source, R.id.tv_notification_message, "field 'tvNotificationMessage'", CustomTextView.class);
        target.btnNotificationOne = Utils.findRequiredViewAsType(source, R.id.btn_notification_one, "field 'btnNotificationOne'", CustomButton.class);
        target.viewNotificationButtonDividerOne = Utils.findRequiredViewAsType(source, R.id.view_notification_button_divider_one, "field 'viewNotificationButtonDividerOne'", CustomView.class);
        target.btnNotificationTwo = Utils.findRequiredViewAsType(source, R.id.btn_notification_Two, "field 'btnNotificationTwo'", CustomButton.class);
        target.viewNotificationButtonDividerTwo = Utils.findRequiredViewAsType(source, R.id.view_notification_button_divider_two, "field 'viewNotificationButtonDividerTwo'", CustomView.class);
        target.btnNotificationThree = Utils.findRequiredViewAsType(source, R.id.btn_notification_Three, "field 'btnNotificationThree'", CustomButton.class);
        target.llNotificationDisplayDialog = Utils.findRequiredViewAsType(source, R.id.ll_notification_display_dialog, "field 'llNotificationDisplayDialog'", CustomLinearLayout.class);
        // The message has both a CustomTextView field and a JustifiedTextView field, and both
        // views must exist in the layout for binding to succeed.
        target.jtNotificationMessage = Utils.findRequiredViewAsType(source, R.id.jt_notification_message, "field 'jtNotificationMessage'", JustifiedTextView.class);
        target.viewNotificationMessageButtonsDivider = Utils.findRequiredViewAsType(source, R.id.view_notification_message_buttons_divider, "field 'viewNotificationMessageButtonsDivider'", CustomView.class);
        target.llNotificationActionButtons = Utils.findRequiredViewAsType(source, R.id.ll_notification_action_buttons, "field 'llNotificationActionButtons'", CustomLinearLayout.class);
        // A debouncing listener forwards the clicked view, so quick repeated taps on the root
        // count as one.
        view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClickOuterSide'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOuterSide(v);
            }
        });
    }

    @Override
    public void unbind() {
        PushNotificationReceiverActivity target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotificationTitle = null;
        target.viewNotificationTitleMessageDivider = null;
        target.tvNotificationMessage = null;
        target.btnNotificationOne = null;
        target.viewNotificationButtonDividerOne = null;
        target.btnNotificationTwo = null;
        target.viewNotificationButtonDividerTwo = null;
        target.btnNotificationThree = null;
        target.llNotificationDisplayDialog = null;
        target.jtNotificationMessage = null;
        target.viewNotificationMessageButtonsDivider = null;
        target.llNotificationActionButtons = null;

        // Removing the listener drops the anonymous class that captures the activity, so the root
        // view no longer keeps the activity reachable.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
