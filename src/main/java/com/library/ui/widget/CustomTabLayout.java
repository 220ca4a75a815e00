/*
 * Tab layout that themes its background, indicator and tab text from one of two palette keys,
 * "tab" or "tab_info", read from XML. It can also give every tab an inflated CustomTextView whose
 * color follows selection. During construction applyAttributes runs changeTheme, but tabs exist
 * only after setupWithViewPager, which calls updateTabViews to inflate the custom views from the
 * tabLayout resource. Later changeTheme calls recolor those views in place, and the custom-view
 * colors always come from the theme manager's current palette.
 */
package com.library.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;

public class CustomTabLayout extends TabLayout
        implements ThemeChangeListener {

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * Theme key from XML. updateTabViews switches on it, so it must be non-null by the time a
     * ViewPager is attached with a tab layout resource set.
     */
    private String themeType;
    /**
     * Layout resource for each tab's custom view. 0 means tabs keep their default views and every
     * custom-view step is skipped.
     */
    private int tabLayoutResId;
    private LayoutInflater layoutInflater;

    public CustomTabLayout(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyAttributes(null);
        }
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    /**
     * Fetches the inflater even when attrs is null. The theme is applied before tabLayoutResId is
     * read, so during construction the tab-recoloring step in changeTheme sees 0 and is skipped;
     * there are no tabs at that point anyway.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyAttributes(AttributeSet attrs) {
        layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTabLayout);

            themeType = a.getString(R.styleable.CustomTabLayout_themeType);
            if (!TextUtils.isEmpty(themeType)) {
                ColorPalette colorPallete = themeManager.getThemeModel();
                changeTheme(themeType, colorPallete);
            }

            tabLayoutResId = a.getResourceId(R.styleable.CustomTabLayout_tabLayout, 0);

            a.recycle();
        }
    }

    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }

        // Stays empty when the key matches neither case. Both cases fill it with the selected
        // color first and the default color second, matching the order of the state specs used
        // below.
        int[] colors = new int[0];

        switch (themeType) {
            case "tab": {
                ShapeDrawable background1 = new ShapeDrawable();
                background1.getPaint().setColor(Color.parseColor(colorPalette.getHeaderBackgroundColor()));

                // Layer 0 is the separator color over the full bounds; layer 1, the header
                // background, is inset 1 px from the bottom, so a 1 px separator line shows along
                // the bottom edge. For a 48 px tall strip the background covers rows 0 to 46 and
                // row 47 shows the separator.
                Drawable[] layers = new Drawable[2];
                ShapeDrawable separatorPaint = new ShapeDrawable();
                separatorPaint.getPaint().setColor(Color.parseColor(colorPalette.getHeaderSeparatorColor()));
                layers[0] = separatorPaint;
                layers[1] = background1;

                LayerDrawable layerDrawable1 = new LayerDrawable(layers);
                layerDrawable1.setLayerInset(0, 0, 0, 0, 0);
                layerDrawable1.setLayerInset(1, 0, 0, 0, 1);
                setBackground(layerDrawable1);

                setSelectedTabIndicatorColor(Color.parseColor(colorPalette.getLabelLineColor()));
                // Colors for the default tab views: the unselected label color first, the selected
                // one second.
                setTabTextColors(
                        Color.parseColor(colorPalette.getLabelTextColor()),
                        Color.parseColor(colorPalette.getLabelTextActiveColor())
                );

                colors = new int[] {
                        Color.parseColor(themeManager.getThemeModel().getLabelTextActiveColor()),
                        Color.parseColor(themeManager.getThemeModel().getLabelTextColor())
                };
                break;
            }

            // Same construction as "tab" but with the app-info background, indicator and text
            // colors; the separator color is shared.
            case "tab_info": {
                ShapeDrawable background1 = new ShapeDrawable();
                background1.getPaint().setColor(Color.parseColor(colorPalette.getAppInfoHeaderBackgroundColor()));

                Drawable[] layers = new Drawable[2];
                ShapeDrawable separatorPaint = new ShapeDrawable();
                separatorPaint.getPaint().setColor(Color.parseColor(colorPalette.getHeaderSeparatorColor()));
                layers[0] = separatorPaint;
                layers[1] = background1;

                LayerDrawable layerDrawable1 = new LayerDrawable(layers);
                layerDrawable1.setLayerInset(0, 0, 0, 0, 0);
                layerDrawable1.setLayerInset(1, 0, 0, 0, 1);
                setBackground(layerDrawable1);

                setSelectedTabIndicatorColor(Color.parseColor(colorPalette.getAppInfoHeaderIndicatorColor()));
                setTabTextColors(
                        Color.parseColor(colorPalette.getAppInfoHeaderTextColor()),
                        Color.parseColor(colorPalette.getAppInfoHeaderActiveTextColor())
                );

                colors = new int[] {
                        Color.parseColor(themeManager.getThemeModel().getAppInfoHeaderActiveTextColor()),
                        Color.parseColor(themeManager.getThemeModel().getAppInfoHeaderTextColor())
                };
                break;
            }
        }

        // Recolors existing custom tab views. Each cast assumes updateTabViews already set a
        // CustomTextView as that tab's custom view.
        if (tabLayoutResId != 0) {
            // ColorStateList takes the first spec that matches, so a selected tab gets colors[0]
            // before the second spec is checked.
            final int[][] states = new int[][] {
                    new int[]{android.R.attr.state_selected},
                    new int[]{-android.R.attr.state_empty}
            };

            for (int i = 0; i < getTabCount(); i++) {
                ColorStateList colorStates = new ColorStateList(states, colors);
                CustomTextView textView = (CustomTextView) getTabAt(i).getCustomView();
                textView.setTextColor(colorStates);
            }
        }
    }

    @Override
    public String getThemeType() {
        return themeType;
    }

    /**
     * The superclass builds tabs from the pager's adapter first; the custom views are installed
     * right after, so each tab's title text is already present to copy.
     */
    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        updateTabViews();
    }

    /**
     * For every tab, inflates a CustomTextView from tabLayoutResId, copies the trimmed tab title
     * into it, applies the selection-state colors and a typeface loaded from the font resource,
     * and sets it as the tab's custom view. Does nothing when no layout resource was given.
     */
    private void updateTabViews() {
        if (tabLayoutResId != 0) {
            final int[][] states = new int[][] {
                    new int[]{android.R.attr.state_selected},
                    new int[]{-android.R.attr.state_empty}
            };

            int[] colors = new int[0];
            switch (themeType) {
                case "tab":
                    colors = new int[] {
                            Color.parseColor(themeManager.getThemeModel().getLabelTextActiveColor()),
                            Color.parseColor(themeManager.getThemeModel().getLabelTextColor())
                    };
                    break;

                case "tab_info":
                    colors = new int[] {
                            Color.parseColor(themeManager.getThemeModel().getAppInfoHeaderActiveTextColor()),
                            Color.parseColor(themeManager.getThemeModel().getAppInfoHeaderTextColor())
                    };
                    break;
            }

            Typeface typeface =  android.support.v4.content.res.ResourcesCompat.getFont(
                    getContext(),
                    R.font.ghela_semi_bold);

            for (int i = 0; i < getTabCount(); i++) {
                ColorStateList colorStates = new ColorStateList(states, colors);
                // Inflating with no parent means the layout_ attributes on the resource's root
                // view are not applied.
                CustomTextView tabView = (CustomTextView) layoutInflater.inflate(tabLayoutResId, null, false);
                tabView.setText(getTabAt(i).getText().toString().trim());
                tabView.setTextColor(colorStates);
                tabView.setTypeface(typeface);
                getTabAt(i).setCustomView(tabView);
            }
        }
    }
}
