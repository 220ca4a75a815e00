/*
 * Gives a FrameLayout a background taken from the app's current color palette, chosen by a string
 * key. At construction the key is read from the themeType XML attribute; if present, the shared
 * theme manager's palette is fetched and both go to changeTheme. Other code can call changeTheme
 * again with a new palette through the ThemeChangeListener methods this class implements, and read
 * the XML key back with getThemeType. Most keys set a flat color. A few load a shape drawable and
 * recolor only its fill, so the shape's geometry survives.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;

public class CustomFrameLayout extends FrameLayout implements ThemeChangeListener {

    /**
     * Built from the app-wide component. Java runs field initializers after super(...) returns and
     * before the rest of each constructor body, so this is set before applyThemeAttributes uses
     * it.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Key read from XML. It stays null when the view is built from code or the attribute is
     * absent. changeTheme never writes it, so it does not track later theme calls.
     */
    private String themeType;

    /**
     * A code-built view has no attributes, so nothing is themed until changeTheme is called
     * directly.
     */
    public CustomFrameLayout(Context context) {
        super(context);
        // In the layout editor preview no palette is applied, leaving whatever background the XML
        // declares.
        if (!isInEditMode()) applyThemeAttributes(null);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) applyThemeAttributes(attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) applyThemeAttributes(attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) applyThemeAttributes(attrs);
    }

    /**
     * Does nothing for null attrs, and applies the palette only when the key is non-empty. Every
     * constructor calls this, so an override in a subclass runs before that subclass's own field
     * initializers.
     */
    protected void applyThemeAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFrameLayout);
            themeType = typedArray.getString(R.styleable.CustomFrameLayout_themeType);
            // Guards the switch as well as skipping unthemed views: an absent attribute yields
            // null, and switching on a null String throws NullPointerException.
            if (!TextUtils.isEmpty(themeType)) {
                ColorPalette colorPalette = themeManager.getThemeModel();
                changeTheme(themeType, colorPalette);
            }
            // Returns the styled-attribute array after its last read; it must not be touched
            // afterward.
            typedArray.recycle();
        }
    }

    /**
     * Maps the key to one palette getter and applies that color. Keys must match a case label
     * exactly, including case and spaces. A null palette is ignored, but a null key throws
     * NullPointerException, and a palette string that Color.parseColor cannot read throws
     * IllegalArgumentException out of this method.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) return;

        // themeType selects which palette color (and, for shaped backgrounds, which drawable) is applied
        switch (themeType) {
            case "primary_color":
                // setBackgroundColor replaces the whole background, so moving a view from a shaped
                // key to a flat key drops the shape drawable.
                setBackgroundColor(Color.parseColor(colorPalette.getPrimaryColor()));
                break;
            case "body_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getBodyBackgroundColor()));
                break;
            case "header_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getHeaderBackgroundColor()));
                break;
            case "list_chapter_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getListChapterBackgroundColor()));
                break;
            case "list_chapter_active_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getListChapterActiveBackgroundColor()));
                break;
            case "list_chapter_small_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getListChapterSmallBackgroundColor()));
                break;
            case "list_verse_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getListVerseBackgroundColor()));
                break;
            case "list_verse_active_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getListVerseActiveBackgroundColor()));
                break;
            case "reading_plan_active_label_background_color": {
                // The shape resource is loaded first so that only its fill color changes. The cast
                // requires the resource to inflate as a GradientDrawable, otherwise it throws
                // ClassCastException.
                setBackgroundResource(R.drawable.shape_continue_button);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "reader_settings_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getReaderSettingsBackgroundColor()));
                break;
            // Unlike the other keys, this one has spaces and capitals, so the XML attribute must
            // be spelled exactly this way.
            case "Sub Header Background Color":
                setBackgroundColor(Color.parseColor(colorPalette.getSubHeaderBackgroundColor()));
                break;
            case "more_option_menu_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getMoreOptionMenuBackgroundColor()));
                break;
            case "reader_add_reading_plan_body_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getReaderAddReadingPlanBodyBackgroundColor()));
                break;
            case "global_search_result_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getGlobalSearchResultBackgroundColor()));
                break;
            case "search_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getSearchBackgroundColor()));
                break;
            // Both quiz shapes take the same palette color as the reading-plan label above, so
            // that one palette value recolors all three.
            case "quiz_next_prev_disable_background_color": {
                setBackgroundResource(R.drawable.drawable_next_prev_disabled);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "quiz_next_prev_enable_background_color": {
                setBackgroundResource(R.drawable.drawable_next_prev);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "explanations_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getExplanationsBackgroundColor()));
                break;
            case "explanations_body_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getExplanationsBodyBackgroundColor()));
                break;
            case "floating_button_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getFloatingButtonBackgroundColor()));
                break;
            case "theme_notification_view_separator":
                setBackgroundColor(Color.parseColor(colorPalette.getPushDialogSeparatorColor()));
                break;
            case "theme_notification_dialog_bg": {
                // Same load-then-fill pattern, using the push dialog background color.
                setBackgroundResource(R.drawable.drawable_push_dialog_bg);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            // This dialog shape takes the body background color, so it matches plain body views
            // under the same palette.
            case "theme_app_content_dialog_bg": {
                setBackgroundResource(R.drawable.drawable_info_dialog_bg);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getBodyBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "player_background_color": {
                // The player shape is filled with its own palette color; its geometry comes from
                // the drawable.
                setBackgroundResource(R.drawable.shape_player_background);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getPlayerBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "summary_title_and_description_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getSummaryTitleAndDescriptionBackgroundColor()));
                break;
            // The dialog button shape shares the floating button color.
            case "theme_app_content_dialog_button_bg": {
                setBackgroundResource(R.drawable.drawable_push_dialog_button_bg);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getFloatingButtonBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "empty_view_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getEmptyViewBackgroundColor()));
                break;
            case "empty_view_icon_background_color": {
                // The empty-view icon shape is filled with its own palette color.
                setBackgroundResource(R.drawable.drawable_empty_view);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getEmptyViewIconBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "add_readingplan_footer_view_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getAddReadingPlanFooterViewBackgroundColor()));
                break;
            // Any key not listed falls through here, leaving the current background untouched.
            default:
                break;
        }
    }

    /**
     * Returns the key from XML, not the one last passed to changeTheme, and is null for code-built
     * views.
     */
    @Override
    public String getThemeType() {
        return this.themeType;
    }
}
