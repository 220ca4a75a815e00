/*
 * Receives a push notification payload and, when the task returned first by ActivityManager holds
 * more than one activity, shows it as a dialog-style popup. Otherwise it forwards the payload to
 * SplashActivity and finishes. The layout is set only inside showNotification, so the bound fields
 * exist only on the popup path. Title, a message shown as plain text or as a URL loaded into
 * JustifiedTextView, and up to three buttons come from PushNotificationModel. Each button carries
 * its PushNotificationPopupButton as a tag for the shared click listener. Taps outside the popup,
 * taps on the root layout and back all finish the activity.
 */
package org.talleria.vma.activity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.ui.widget.CustomButton;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.model.notification.PushNotificationModel;
import org.talleria.vma.model.notification.PushNotificationPopupButton;
import org.talleria.vma.utils.JustifiedTextView;

public class PushNotificationReceiverActivity extends AppCompatActivity {
    @BindView(R.id.tv_notification_title)
    CustomTextView tvNotificationTitle;
    @BindView(R.id.view_notification_title_message_divider)
    CustomView viewNotificationTitleMessageDivider;
    @BindView(R.id.tv_notification_message)
    CustomTextView tvNotificationMessage;
    @BindView(R.id.btn_notification_one)
    CustomButton btnNotificationOne;
    @BindView(R.id.view_notification_button_divider_one)
    CustomView viewNotificationButtonDividerOne;
    @BindView(R.id.btn_notification_Two)
    CustomButton btnNotificationTwo;
    @BindView(R.id.view_notification_button_divider_two)
    CustomView viewNotificationButtonDividerTwo;
    @BindView(R.id.btn_notification_Three)
    CustomButton btnNotificationThree;
    @BindView(R.id.ll_notification_display_dialog)
    CustomLinearLayout llNotificationDisplayDialog;
    @BindView(R.id.jt_notification_message)
    JustifiedTextView jtNotificationMessage;
    @BindView(R.id.view_notification_message_buttons_divider)
    CustomView viewNotificationMessageButtonsDivider;
    @BindView(R.id.ll_notification_action_buttons)
    CustomLinearLayout llNotificationActionButtons;
    /**
     * Shared by every action button. The button model is read from the view tag, so a view without
     * a tag is ignored. An empty link opens nothing. A link no app can handle, or any other
     * failure to open it, is only logged. The close flag is checked afterwards, so a button can
     * both open its link and close the popup.
     */
    private final View.OnClickListener buttonClickListener = view -> {
        if (view.getTag() != null) {
            final PushNotificationPopupButton button = (PushNotificationPopupButton) view.getTag();
            if (!TextUtils.isEmpty(button.getLink())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(button.getLink())));
                } catch (ActivityNotFoundException e) {
                    timber.log.Timber.e(e);
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }

            if (button.getShouldClose()) {
                onBackPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH makes the system send ACTION_OUTSIDE events, which onTouchEvent
        // uses to close.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        handleIntent();
    }

    private void handleIntent() {
        // A count of 1 or less, for example when the app was not running and this is the task's
        // only activity, takes the SplashActivity path.
        if (getRunningTaskCount() > 1) {
            if (getIntent() != null && getIntent().hasExtra("push_notification_data")) {
                final PushNotificationModel pushNotificationModel = getIntent().getParcelableExtra("push_notification_data");
                if (pushNotificationModel != null) {
                    showNotification(pushNotificationModel);
                } else {
                    // A present extra that still yields a null model closes the popup immediately.
                    finish();
                }
            }
        } else {
            if (getIntent() != null && getIntent().hasExtra("push_notification_data")) {
                PushNotificationModel pushNotificationModel = getIntent().getParcelableExtra("push_notification_data");
                if (pushNotificationModel != null) {
                    final Intent intent = new Intent(this, SplashActivity.class);
                    intent.putExtra("push_notification_data", pushNotificationModel);
                    startActivity(intent);
                }
            }

            // Finishes whether or not a payload was forwarded.
            finish();
        }
    }

    private int getRunningTaskCount() {
        try {
            final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(5);
            // Returns 0 when the list is null, and also on any exception, including
            // IndexOutOfBoundsException from an empty list; 0 leads to the SplashActivity path.
            return recentTasks != null ? recentTasks.get(0).numActivities : 0;
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return 0;
        }
    }

    private void showNotification(PushNotificationModel pushNotificationModel) {
        // The content view must be set before ButterKnife.bind, because binding looks views up in
        // it.
        setContentView(R.layout.activity_push_notification_receiver);
        ButterKnife.bind(this);

        //setup notification title
        if (!TextUtils.isEmpty(pushNotificationModel.getTitle())) {
            tvNotificationTitle.setText(pushNotificationModel.getTitle());
        } else {
            tvNotificationTitle.setVisibility(View.GONE);
            viewNotificationTitleMessageDivider.setVisibility(View.GONE);
        }

        //setup message text
        if (!TextUtils.isEmpty(pushNotificationModel.getMessageUrl())) {
            tvNotificationMessage.setVisibility(View.GONE);
            jtNotificationMessage.setVisibility(View.VISIBLE);
            jtNotificationMessage.loadUrl(pushNotificationModel.getMessageUrl());
        } else {
            jtNotificationMessage.setVisibility(View.GONE);
            tvNotificationMessage.setVisibility(View.VISIBLE);
            tvNotificationMessage.setText(pushNotificationModel.getMessage());
        }

        //setup push notification actions
        if (pushNotificationModel.getButtons() == null || pushNotificationModel.getButtons().isEmpty()) {
            llNotificationActionButtons.setVisibility(View.GONE);
            return;
        }

        //set actions according to their count
        if (pushNotificationModel.getButtons().size() == 1) {
            viewNotificationButtonDividerOne.setVisibility(View.GONE);
            btnNotificationTwo.setVisibility(View.GONE);
            viewNotificationButtonDividerTwo.setVisibility(View.GONE);
            btnNotificationThree.setVisibility(View.GONE);

            // An empty button text keeps the label from the layout.
            if (!TextUtils.isEmpty(pushNotificationModel.getButtons().get(0).getButtonText())) {
                btnNotificationOne.setText(pushNotificationModel.getButtons().get(0).getButtonText());
            }

            btnNotificationOne.setTag(pushNotificationModel.getButtons().get(0));
            btnNotificationOne.setOnClickListener(buttonClickListener);
        } else if (pushNotificationModel.getButtons().size() == 2) {
            viewNotificationButtonDividerTwo.setVisibility(View.GONE);
            btnNotificationThree.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(pushNotificationModel.getButtons().get(0).getButtonText())) {
                btnNotificationOne.setText(pushNotificationModel.getButtons().get(0).getButtonText());
            }

            btnNotificationOne.setTag(pushNotificationModel.getButtons().get(0));
            btnNotificationOne.setOnClickListener(buttonClickListener);

            if (!TextUtils.isEmpty(pushNotificationModel.getButtons().get(1).getButtonText())) {
                btnNotificationTwo.setText(pushNotificationModel.getButtons().get(1).getButtonText());
            }

            btnNotificationTwo.setTag(pushNotificationModel.getButtons().get(1));
            btnNotificationTwo.setOnClickListener(buttonClickListener);
        } else if (pushNotificationModel.getButtons().size() == 3) {
            if (!TextUtils.isEmpty(pushNotificationModel.getButtons().get(0).getButtonText())) {
                btnNotificationOne.setText(pushNotificationModel.getButtons().get(0).getButtonText());
            }

            btnNotificationOne.setTag(pushNotificationModel.getButtons().get(0));
            btnNotificationOne.setOnClickListener(buttonClickListener);

            if (!TextUtils.isEmpty(pushNotificationModel.getButtons().get(1).getButtonText())) {
                btnNotificationTwo.setText(pushNotificationModel.getButtons().get(1).getButtonText());
            }

            btnNotificationTwo.setTag(pushNotificationModel.getButtons().get(1));
            btnNotificationTwo.setOnClickListener(buttonClickListener);

            if (!TextUtils.isEmpty(pushNotificationModel.getButtons().get(2).getButtonText())) {
                btnNotificationThree.setText(pushNotificationModel.getButtons().get(2).getButtonText());
            }

            btnNotificationThree.setTag(pushNotificationModel.getButtons().get(2));
            btnNotificationThree.setOnClickListener(buttonClickListener);
        }
    }

    /**
     * Tapping the root layout around the dialog closes the popup.
     */
    @OnClick(R.id.ll_root)
    void onClickOuterSide(View view) {
        onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes on a touch outside the window, then still passes the event to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
            onBackPressed();
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity, without any other default back handling.
        finish();
    }
}
