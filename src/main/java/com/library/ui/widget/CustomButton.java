/*
 * Button that takes a custom font and theme colours from its XML attributes. Each constructor
 * first gets a TypefaceCache and a ThemeManager from the application component. Outside the layout
 * editor, it then reads the fontName and themeType attributes. A non-empty themeType is stored in
 * mThemeType and applied at once: it is passed, with the ThemeManager's current ColorPalette, to
 * changeTheme. changeTheme maps that key to one or more palette colours for the text, the
 * background or both. Because changeTheme is public through ThemeChangeListener, it can be called
 * again later with another palette. getThemeType hands back the stored key.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ThemeManager;
import com.library.ui.palette.ColorPalette;
import com.library.util.common.TypefaceCache;

/*
 * CustomButton.java
 *
 * Button implementation, having support to custom font, and different theme colors.
 *
 */
public class CustomButton extends AppCompatButton implements ThemeChangeListener {
    /**
     * Turns the fontName attribute into a Typeface inside applyStyledAttributes. It is assigned in
     * every constructor before styling runs, because applyStyledAttributes dereferences it.
     */
    private final TypefaceCache mFontCache;
    /**
     * Supplies the ColorPalette used when the themeType attribute is first applied during
     * construction.
     */
    private final ThemeManager mThemeManager;

    /**
     * Key read from the themeType attribute; it picks the branch of changeTheme. It stays null
     * when the view has no attributes or the attribute is absent, and then no theme colour is
     * applied at construction.
     */
    private String mThemeType;

    /**
     * Constructor for creating the button in code. With no AttributeSet, applyStyledAttributes
     * returns at once, so the button keeps the platform font and colours.
     */
    public CustomButton(Context context) {
        super(context);
        // Both dependencies must be assigned before applyStyledAttributes runs, since it reads
        // from both.
        mFontCache = General.getInstance().getAppComponent().provideFontCache();
        mThemeManager = General.getInstance().getAppComponent().provideThemeManager();
        // isInEditMode is true inside the layout editor preview. Styling is skipped there, so the
        // preview shows default font and colours.
        if (!isInEditMode()) {
            applyStyledAttributes(null);
        }
    }

    /**
     * Inflation constructor used when the button is declared in XML; attrs carries fontName and
     * themeType.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFontCache = General.getInstance().getAppComponent().provideFontCache();
        mThemeManager = General.getInstance().getAppComponent().provideThemeManager();
        if (!isInEditMode()) {
            applyStyledAttributes(attrs);
        }
    }

    /**
     * defStyle only reaches the superclass. The custom attributes are read from attrs alone,
     * because obtainStyledAttributes is called without a default style.
     */
    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFontCache = General.getInstance().getAppComponent().provideFontCache();
        mThemeManager = General.getInstance().getAppComponent().provideThemeManager();
        if (!isInEditMode()) {
            applyStyledAttributes(attrs);
        }
    }

    /**
     * Reads the CustomButton styleable from attrs. A non-null fontName swaps the typeface, and a
     * non-empty themeType is stored and applied with the palette ThemeManager holds right now. A
     * null attrs changes nothing and leaves mThemeType null.
     */
    private void applyStyledAttributes(AttributeSet attrs) {

        if (attrs != null) {
            // The TypedArray holds the resolved attribute values and must be recycled once they
            // are read, which happens at the end of this block.
            TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton);

            String fontName = attrArray.getString(R.styleable.CustomButton_fontName);
            // getString gives null when fontName is not set in the XML, so the inherited typeface
            // is kept.
            if (fontName != null) {
                Typeface myTypeface = mFontCache.getTypeface(fontName);
                setTypeface(myTypeface);
            }

            mThemeType = attrArray.getString(R.styleable.CustomButton_themeType);
            // TextUtils.isEmpty catches both null and "", so this path never reaches the String
            // switch in changeTheme with a null key. A null key would throw NullPointerException
            // there.
            if (!TextUtils.isEmpty(mThemeType)) {
                // The palette may be null; changeTheme then returns without touching any colour.
                ColorPalette colorPalette = mThemeManager.getThemeModel();
                changeTheme(mThemeType, colorPalette);
            }
            // Hands the TypedArray back to the framework; it must not be read after this call.
            attrArray.recycle();
        }
    }

    /**
     * Applies the theme colors relative to the themeType.
     *
     * @param themeType    Type of theme that will help in distinguish which property will be changed.
     * @param colorPalette Palette which holds the theme color.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        // With no palette there is nothing to read, so the current colours and background stay as
        // they are.
        if (colorPalette == null) {
            return;
        }
        // A String switch compares with equals, so keys are case-sensitive. A key with no case
        // changes nothing, and a null key throws NullPointerException. Every colour goes through
        // Color.parseColor, which accepts forms such as "#RRGGBB", "#AARRGGBB" or a named colour,
        // and throws IllegalArgumentException on anything else.
        switch (themeType) {
            // Most keys below set one fixed text colour from the palette getter that matches the
            // key.
            case "body_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                break;
            case "header_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getHeaderTextColor()));
                break;
            case "label_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextColor()));
                break;
            case "label_text_active_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextActiveColor()));
                break;
            case "app_info_header_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderTextColor()));
                break;
            case "app_info_header_active_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getAppInfoHeaderActiveTextColor()));
                break;
            case "label_text_disabled_color":
                this.setTextColor(Color.parseColor(colorPalette.getLabelTextDisabledColor()));
                break;
            case "list_chapter_title_color":
                this.setTextColor(Color.parseColor(colorPalette.getListChapterTitleColor()));
                break;
            case "list_verse_title_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseTitleColor()));
                break;
            case "list_verse_subtitle_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseSubtitleColor()));
                break;
            case "list_verse_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getListVerseIconColor()));
                break;
            case "list_of_verse_favourited_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getListOfVerseFavouritedIconColor()));
                break;
            // Replaces the background with the shape_active_reading drawable and then tints it.
            // The cast assumes that resource inflates to a GradientDrawable; any other drawable
            // type throws ClassCastException here.
            case "theme_reading_plan_active_label":
                this.setBackgroundResource(R.drawable.shape_active_reading);
                GradientDrawable drawable = (GradientDrawable) getBackground();
                // setColor gives the shape a solid fill, overriding the fill colour defined in the
                // resource.
                drawable.setColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelBackgroundColor()));
                this.setBackground(drawable);
                // The text colour comes from the same reading-plan label group as the fill, so the
                // label's text and background change together.
                this.setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;
            case "reading_plan_active_label_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getReadingPlanActiveLabelTextColor()));
                break;
            case "reader_toolbar_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconColor()));
                break;
            case "reader_toolbar_icon_selected_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconSelectedColor()));
                break;
            case "reader_toolbar_icon_disabled_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderToolbarIconDisabledColor()));
                break;
            case "reader_inline_button_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderInlineButtonColor()));
                break;
            // All three icon keys share one state list: the active icon colour when the view is
            // selected or pressed, and the inline button colour otherwise.
            case "reader_inline_icon_color_for_reading_plan":
            case "reader_inline_icon_color_for_favorite":
            case "reader_inline_icon_color_for_mark_as_read":
                // Selected and pressed read the same getter, as do the two inactive entries, so
                // this list only ever shows two distinct colours.
                int colorSelected = Color.parseColor(colorPalette.getReaderInlineActiveIconColor());
                int colorPressed = Color.parseColor(colorPalette.getReaderInlineActiveIconColor());
                int colorNotSelected = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressed = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colors = new int[]{
                        colorSelected,
                        colorPressed,
                        colorNotSelected,
                        colorNotPressed
                };

                // ColorStateList uses the first spec that matches the view's current states, so
                // order matters. A negated id means the state must be absent. Trace: a selected
                // view matches entry 0 and gets the active colour. An unselected, pressed view
                // fails entry 0 and matches entry 1, so it is also active. An unselected,
                // unpressed view reaches entry 2 and gets the inline button colour.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                // states and colours pair up by index, so both arrays must keep the same length
                // and order.
                ColorStateList colorStateList = new ColorStateList(states, colors);
                this.setTextColor(colorStateList);
                break;
            // Same state layout as the icon list above, but the active colour is the read-button
            // active colour. Mark-as-read text therefore lights up in its own colour, while its
            // unselected look matches the other inline buttons.
            case "reader_inline_text_color_for_mark_as_read":
                int colorSelectedRead = Color.parseColor(colorPalette.getReaderReadButtonActiveColor());
                int colorPressedRead = Color.parseColor(colorPalette.getReaderReadButtonActiveColor());
                int colorNotSelectedRead = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressedRead = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colorsRead = new int[]{
                        colorSelectedRead,
                        colorPressedRead,
                        colorNotSelectedRead,
                        colorNotPressedRead
                };

                int[][] statesRead = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList colorStateListRead = new ColorStateList(statesRead, colorsRead);
                this.setTextColor(colorStateListRead);
                break;
            // Reading-plan text variant: the active colour comes from the reading-plan button, and
            // the inactive colour is still the shared inline button colour.
            case "reader_inline_text_color_for_reading_plan":
                int colorSelectedRp = Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor());
                int colorPressedRp = Color.parseColor(colorPalette.getReaderReadingPlanButtonActiveColor());
                int colorNotSelectedRp = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressedRp = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colorsRp = new int[]{
                        colorSelectedRp,
                        colorPressedRp,
                        colorNotSelectedRp,
                        colorNotPressedRp
                };

                int[][] statesRp = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList colorStateListRp = new ColorStateList(statesRp, colorsRp);
                this.setTextColor(colorStateListRp);
                break;
            // Favourite text variant: the active colour comes from the favourite button, and the
            // inactive colour is again the inline button colour.
            case "reader_inline_text_color_for_favorite":
                int colorSelectedFav = Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor());
                int colorPressedFav = Color.parseColor(colorPalette.getReaderFavouriteButtonActiveColor());
                int colorNotSelectedFav = Color.parseColor(colorPalette.getReaderInlineButtonColor());
                int colorNotPressedFav = Color.parseColor(colorPalette.getReaderInlineButtonColor());

                int[] colorsFav = new int[]{
                        colorSelectedFav,
                        colorPressedFav,
                        colorNotSelectedFav,
                        colorNotPressedFav
                };

                int[][] statesFav = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_selected},
                        new int[]{android.R.attr.state_empty}
                };
                ColorStateList colorStateListFav = new ColorStateList(statesFav, colorsFav);
                this.setTextColor(colorStateListFav);
                break;
            case "reader_settings_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderSettingsTextColor()));
                break;
            case "reader_settings_active_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderSettingsActiveColor()));
                break;
            case "list_chapter_subtitle_color":
                this.setTextColor(Color.parseColor(colorPalette.getListChapterSubtitleColor()));
                break;
            case "more_option_menu_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getMoreOptionMenuTextColor()));
                break;
            case "empty_view_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getEmptyViewTextColor()));
                break;
            case "empty_view_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getEmptyViewIconColor()));
                break;
            case "global_search_result_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextColor()));
                break;
            case "global_search_result_text_result_number":
                this.setTextColor(Color.parseColor(colorPalette.getGlobalSearchResultTextResultNumber()));
                break;
            // Same steps as the reading-plan label, but with the shape_section_reading_count
            // drawable and the times-read background and text colours. The same GradientDrawable
            // cast assumption applies.
            case "times_read":
                this.setBackgroundResource(R.drawable.shape_section_reading_count);
                GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette.getListOfVerseTimesReadBackgroundColor()));
                this.setBackground(gradientDrawable);
                this.setTextColor(Color.parseColor(colorPalette.getListOfVerseTimesReadTextColor()));
                break;
            case "navigation_drawer_selected_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getNavigationDrawerSelectedTextColor()));
                break;
            case "navigation_drawer_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getNavigationDrawerTextColor()));
                break;
            case "explanations_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getExplanationsTextColor()));
                break;
            case "explanations_active_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getExplanationsActiveIconColor()));
                break;
            case "search_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSearchTextColor()));
                break;
            case "search_placeholder_color":
                this.setTextColor(Color.parseColor(colorPalette.getSearchPlaceholderColor()));
                break;
            case "reader_inline_active_icon_color":
                this.setTextColor(Color.parseColor(colorPalette.getReaderInlineActiveIconColor()));
                break;
            // Notification button keys set both the text colour and a flat background colour.
            // setBackgroundColor swaps any non-colour background drawable for a plain colour.
            case "theme_notification_button_1":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogButton1TextColor()));
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton1BgColor()));
                break;
            case "theme_notification_button_2":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogButton2TextColor()));
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton2BgColor()));
                break;
            case "theme_notification_button_3":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogButton3TextColor()));
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogButton3BgColor()));
                break;
            // The separator and dialog background keys only touch the background, so the text
            // colour stays as it was.
            case "theme_notification_view_separator":
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogSeparatorColor()));
                break;
            case "theme_notification_title":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogTitleTextColor()));
                break;
            case "theme_notification_message":
                this.setTextColor(Color.parseColor(colorPalette.getPushDialogMessageTextColor()));
                break;
            case "theme_notification_dialog_bg":
                this.setBackgroundColor(Color.parseColor(colorPalette.getPushDialogBgColor()));
                break;
            // The two summary keys set the text colour only.
            case "summary_title_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSummaryTitleTextColor()));
                break;
            case "summary_description_text_color":
                this.setTextColor(Color.parseColor(colorPalette.getSummaryDescriptionTextColor()));
                break;
        }

    }

    /**
     * Returns the key read from XML, or null if none was set. changeTheme does not write this
     * field, so applying a different key leaves the value returned here unchanged.
     */
    @Override
    public String getThemeType() {
        return mThemeType;
    }
}
