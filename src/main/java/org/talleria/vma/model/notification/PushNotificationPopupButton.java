/*
 * Describes one button of a push notification popup, filled from JSON by Gson under the keys link,
 * button_text and should_close, and passed between Android components as a Parcel. The protected
 * Parcel constructor must read the fields in the same order that writeToParcel writes them: link,
 * then text, then the close flag. CREATOR rebuilds instances from that stream.
 */
package org.talleria.vma.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotificationPopupButton implements Parcelable {

    @Expose
    @SerializedName(value = "link")
    private String link;

    @Expose
    @SerializedName(value = "button_text")
    private String buttonText;

    @Expose
    @SerializedName(value = "should_close")
    private boolean shouldClose;

    protected PushNotificationPopupButton(Parcel in) {
        this.link = in.readString();
        this.buttonText = in.readString();
        // The flag travels as a single byte, and any non-zero byte reads back as true, which
        // matches the 1 written in writeToParcel.
        this.shouldClose = in.readByte() != 0;
    }

    public String getLink() {
        return this.link;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public boolean getShouldClose() {
        return this.shouldClose;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeString(this.buttonText);
        dest.writeByte(this.shouldClose ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushNotificationPopupButton> CREATOR = new Creator<PushNotificationPopupButton>() {
        @Override
        public PushNotificationPopupButton createFromParcel(Parcel in) {
            return new PushNotificationPopupButton(in);
        }

        @Override
        public PushNotificationPopupButton[] newArray(int size) {
            return new PushNotificationPopupButton[size];
        }
    };
}
