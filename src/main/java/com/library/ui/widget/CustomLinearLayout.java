/*
 * Gives a LinearLayout a background from the app's current color palette, chosen by a string key.
 * When the themeType XML attribute is present at construction, the palette is fetched from the
 * shared theme manager and applied through changeTheme. Later calls to changeTheme can apply a
 * different palette, and getThemeType reports the key read from XML. Flat keys call
 * setBackgroundColor. Shaped keys load a drawable resource and recolor its fill.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;

public class CustomLinearLayout extends LinearLayout implements ThemeChangeListener {

    /**
     * Set only by applyThemeAttributes from XML. It is null for code-built views or when the
     * attribute is missing, and changeTheme leaves it alone.
     */
    private String themeType;

    /**
     * Protected, so subclasses can reach the same manager. Field initializers run right after
     * super(...), so it is ready before applyThemeAttributes.
     */
    protected final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * A view built from code has no attribute set, so it keeps its default background until
     * someone calls changeTheme.
     */
    public CustomLinearLayout(Context context) {
        super(context);
        // Theming is skipped in the layout editor preview.
        if (!isInEditMode()) applyThemeAttributes(null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) applyThemeAttributes(attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) applyThemeAttributes(attrs);
    }

    /**
     * Does nothing for null attrs. Because every constructor calls this method, an override in a
     * subclass runs before that subclass's own fields are initialized.
     */
    protected void applyThemeAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomLinearLayout);
            themeType = typedArray.getString(R.styleable.CustomLinearLayout_themeType);
            // An absent attribute yields null, which would make the switch in changeTheme throw
            // NullPointerException; this check also leaves unkeyed views unthemed.
            if (!TextUtils.isEmpty(themeType)) {
                ColorPalette colorPalette = themeManager.getThemeModel();
                changeTheme(themeType, colorPalette);
            }
            // Must come after the last getString; the array is not valid afterward.
            typedArray.recycle();
        }
    }

    /**
     * Chooses one palette getter by exact, case-sensitive key match and applies it. A null palette
     * returns early, while a null key throws NullPointerException from the String switch.
     * Color.parseColor throws IllegalArgumentException for a palette string it cannot parse.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) return;

        // themeType selects which palette color (and, for shaped backgrounds, which drawable) is applied
        switch (themeType) {
            case "primary_color":
                // setBackgroundColor replaces any drawable set earlier, so a view switched from a
                // shaped key to a flat key loses its shape.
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
                // Loading the shape first keeps its geometry, and setColor then changes only the
                // fill. The cast throws ClassCastException unless the resource inflates as a
                // GradientDrawable.
                setBackgroundResource(R.drawable.shape_continue_button);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "reader_settings_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getReaderSettingsBackgroundColor()));
                break;
            // The spaced, capitalized key must be written exactly so in XML to match.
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
            // Both quiz cases reuse the reading-plan label color, so one palette value drives all
            // three shapes.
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
            // Flat color, like the others; the order of case labels has no effect on matching.
            case "summary_title_and_description_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getSummaryTitleAndDescriptionBackgroundColor()));
                break;
            case "theme_notification_dialog_bg": {
                setBackgroundResource(R.drawable.drawable_push_dialog_bg);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            // The dialog shape is filled with the body background color, matching plain body
            // views.
            case "theme_app_content_dialog_bg": {
                setBackgroundResource(R.drawable.drawable_info_dialog_bg);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getBodyBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "player_background_color": {
                setBackgroundResource(R.drawable.shape_player_background);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getPlayerBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            // The dialog button shape is filled with the floating button color.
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
                setBackgroundResource(R.drawable.drawable_empty_view);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getEmptyViewIconBackgroundColor()));
                this.setBackground(gradientDrawable);
                break;
            }
            case "add_readingplan_footer_view_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getAddReadingPlanFooterViewBackgroundColor()));
                break;
            // Any other key leaves the background unchanged.
            default:
                break;
        }
    }

    /**
     * Reports the XML key, not the last key passed to changeTheme.
     */
    @Override
    public String getThemeType() {
        return this.themeType;
    }
}
