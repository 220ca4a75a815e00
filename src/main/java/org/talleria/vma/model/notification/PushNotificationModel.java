/*
 * Carries the content of a push notification pop-up from one component to another. Gson fills the
 * four exposed fields from JSON keys title, message, message_url and buttons. The Parcelable side
 * copies the same four fields through a Parcel so the object can travel as an Intent extra. The
 * Parcel constructor and writeToParcel must keep one field order, so a new field has to go in at
 * the same position in both.
 */
package org.talleria.vma.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of a push notification pop-up, passed on as the "push_notification_data" extra: a
 * title, a message given either as text or as a URL, and up to three buttons.
 */
public class PushNotificationModel implements Parcelable {

    @Expose
    @SerializedName(value = "title")
    private String title;

    @Expose
    @SerializedName(value = "message")
    private String message;

    @Expose
    @SerializedName(value = "message_url")
    private String messageUrl;

    @Expose
    @SerializedName(value = "buttons")
    private List<PushNotificationPopupButton> buttons;

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected PushNotificationModel(Parcel in) {
        // Each readString must match a writeString in writeToParcel, or every later field gets the
        // wrong value.
        this.title = in.readString();
        this.message = in.readString();
        this.messageUrl = in.readString();
        // A null buttons list written by writeTypedList comes back as null here, not as an empty
        // list, so callers of getButtons still have to handle null.
        this.buttons = in.createTypedArrayList(PushNotificationPopupButton.CREATOR);
    }

    public String getTitle() {
        return this.title;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageUrl() {
        return this.messageUrl;
    }

    public List<PushNotificationPopupButton> getButtons() {
        return this.buttons;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.messageUrl);
        dest.writeTypedList(this.buttons);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    public static final Creator<PushNotificationModel> CREATOR = new Creator<PushNotificationModel>() {
        @Override
        public PushNotificationModel createFromParcel(Parcel in) {
            return new PushNotificationModel(in);
        }

        @Override
        public PushNotificationModel[] newArray(int size) {
            return new PushNotificationModel[size];
        }
    };
}
