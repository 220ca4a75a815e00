/*
 * Holds one tutorial entry read by Gson from JSON: two integer info ids, for the title and the
 * description, and an image name, exposed through getters only.
 */
package com.library.model;

public class TutorialsModel {

    /**
     * When a key is missing, the info ids stay 0 and imageName stays null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("title_info_id")
    private int titleInfoId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("description_info_id")
    private int descriptionInfoId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("image_name")
    private String imageName;

    public int getTitleInfoId() {
        return titleInfoId;
    }

    public int getDescriptionInfoId() {
        return descriptionInfoId;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public String toString() {
        return "TutorialsModel{" +
                "titleInfoId=" + titleInfoId +
                ", descriptionInfoId=" + descriptionInfoId +
                ", imageName='" + imageName + '\'' +
                '}';
    }

}
