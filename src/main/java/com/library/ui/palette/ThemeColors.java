/*
 * Read-only holder for two colour strings that Gson fills from the snake_case JSON keys; it has
 * getters only, so values come from deserialization.
 */
package com.library.ui.palette;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThemeColors {
    @Expose
    @SerializedName("primary_color")
    private String primaryColor;

    @Expose
    @SerializedName("theme_label_border_color")
    private String themeLabelBorderColor;

    public String getPrimaryColor() {
        return this.primaryColor;
    }

    public String getThemeLabelBorderColor() {
        return this.themeLabelBorderColor;
    }
}
