/*
 * A RelativeLayout whose background comes from a shared theme palette. It is chosen by the
 * themeType attribute read once when the layout is inflated. Each constructor fetches the theme
 * manager first, then, outside the layout editor, calls applyAttributes. That call stores the key
 * and, if it is non-empty, passes it with the current palette to changeTheme. changeTheme either
 * sets a flat background color or loads a shape drawable and recolors its fill. The stored key is
 * returned by getThemeType, so a caller can call changeTheme again with a different palette.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ThemeManager;
import com.library.ui.palette.ColorPalette;

public class CustomRelativeLayout extends RelativeLayout implements ThemeChangeListener {
    /**
     * Assigned in each constructor before applyAttributes, which reads the current palette from
     * it.
     */
    private final ThemeManager themeManager;
    /**
     * Theme key from the layout. It stays null for code-built instances or when the attribute is
     * missing.
     */
    private String themeType;

    /**
     * Code-only constructor: null attributes make applyAttributes return early, so no background
     * is themed.
     */
    public CustomRelativeLayout(Context context) {
        super(context);
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        if (!isInEditMode()) {
            applyAttributes(null);
        }
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    /**
     * Passes both the default style attribute and the default style resource to the base class
     * before theming.
     */
    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        themeManager = General.getInstance().getAppComponent().provideThemeManager();

        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    /**
     * Protected, so a subclass may override it. Because it runs from the constructors, an override
     * executes before the subclass's own field initialisers. The method returns before reading
     * anything when there are no attributes.
     */
    protected void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRelativeLayout);
        // Stored even when empty, so getThemeType mirrors the layout value.
        themeType = typedArray.getString(R.styleable.CustomRelativeLayout_themeType);

        if (!TextUtils.isEmpty(themeType)) {
            ColorPalette colorPalette = themeManager.getThemeModel();
            changeTheme(themeType, colorPalette);
        }

        // Releases the TypedArray back to the pool once the key has been read.
        typedArray.recycle();
    }

    /**
     * Returns the key captured from the layout, for reapplying a new palette later.
     */
    @Override
    public String getThemeType() {
        return themeType;
    }

    /**
     * Applies the background selected by themeType. A null palette changes nothing, a null
     * themeType throws NullPointerException in the switch, and unknown keys change nothing.
     * Palette strings must be valid for Color.parseColor.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }

        // Each case sets only the background; child views are themed through their own keys.
        switch (themeType) {
            case "primary_color":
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
            // Loads shape_continue_button, recolors its fill with the reading-plan active label
            // color, and keeps the shape from the resource. The resource must inflate to a
            // GradientDrawable for the cast to succeed.
            case "reading_plan_active_label_background_color":
                setBackgroundResource(R.drawable.shape_continue_button);
                GradientDrawable gradientDrawable4 = (GradientDrawable) getBackground();
                gradientDrawable4.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                setBackground(gradientDrawable4);
                break;
            case "reader_settings_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getReaderSettingsBackgroundColor()));
                break;
            // Unlike the other keys, this one contains spaces and capitals. A layout must use
            // exactly this text to match.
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
            // The disabled and enabled quiz navigation cases differ only in drawable resource.
            // Both fill with the reading-plan active label color, so any visual difference comes
            // from the drawable's own shape or stroke.
            case "quiz_next_prev_disable_background_color":
                setBackgroundResource(R.drawable.drawable_next_prev_disabled);
                GradientDrawable gradientDrawable15 = (GradientDrawable) getBackground();
                gradientDrawable15.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                setBackground(gradientDrawable15);
                break;
            case "quiz_next_prev_enable_background_color":
                setBackgroundResource(R.drawable.drawable_next_prev);
                GradientDrawable gradientDrawable16 = (GradientDrawable) getBackground();
                gradientDrawable16.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                setBackground(gradientDrawable16);
                break;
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
            case "summary_title_and_description_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getSummaryTitleAndDescriptionBackgroundColor()));
                break;
            // Uses a rounded dialog drawable recolored with the notification dialog color, whereas
            // CustomRadioButton sets a flat color for the same key.
            case "theme_notification_dialog_bg":
                setBackgroundResource(R.drawable.drawable_push_dialog_bg);
                GradientDrawable gradientDrawable11 = (GradientDrawable) getBackground();
                gradientDrawable11.setColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                setBackground(gradientDrawable11);
                break;
            // The info dialog background is filled with the body background color, so it follows
            // the main page color.
            case "theme_app_content_dialog_bg":
                setBackgroundResource(R.drawable.drawable_info_dialog_bg);
                GradientDrawable gradientDrawable7 = (GradientDrawable) getBackground();
                gradientDrawable7.setColor(Color.parseColor(colorPalette.getBodyBackgroundColor()));
                setBackground(gradientDrawable7);
                break;
            case "player_background_color":
                setBackgroundResource(R.drawable.shape_player_background);
                GradientDrawable gradientDrawable1 = (GradientDrawable) getBackground();
                gradientDrawable1.setColor(Color.parseColor(colorPalette.getPlayerBackgroundColor()));
                setBackground(gradientDrawable1);
                break;

            // Fills the dialog button drawable with the floating button background color.
            case "theme_app_content_dialog_button_bg":
                setBackgroundResource(R.drawable.drawable_push_dialog_button_bg);
                GradientDrawable gradientDrawable1L = (GradientDrawable) getBackground();
                gradientDrawable1L.setColor(Color.parseColor(colorPalette.getFloatingButtonBackgroundColor()));
                setBackground(gradientDrawable1L);
                break;
            case "empty_view_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getEmptyViewBackgroundColor()));
                break;
            // Recolors the drawable_empty_view shape rather than setting a flat color, so the icon
            // keeps its outline.
            case "empty_view_icon_background_color":
                setBackgroundResource(R.drawable.drawable_empty_view);
                GradientDrawable gradientDrawable12 = (GradientDrawable) getBackground();
                gradientDrawable12.setColor(Color.parseColor(colorPalette.getEmptyViewIconBackgroundColor()));
                setBackground(gradientDrawable12);
                break;
            case "add_readingplan_footer_view_background_color":
                setBackgroundColor(Color.parseColor(colorPalette.getAddReadingPlanFooterViewBackgroundColor()));
                break;
        }
    }
}
