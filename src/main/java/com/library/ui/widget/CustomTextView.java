/*
 * Applies two XML attributes at inflation: a font name, looked up in the shared typeface cache,
 * and a palette key that picks which palette colour becomes the text colour. Through
 * ThemeChangeListener, changeTheme can recolour the view later, and getThemeType reports the key
 * it answers to. In layout edit mode the attributes are not applied.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.util.common.TypefaceCache;

/**
 * Text view with a custom font (fontName, an asset path) and a text color from the palette
 * (themeType), read at inflation.
 */
public class CustomTextView extends AppCompatTextView implements ThemeChangeListener {

    /**
     * Both are fetched from the app component during construction, including for the one-argument
     * constructor.
     */
    private final TypefaceCache mFontCache = General.getInstance().getAppComponent().provideFontCache();
    private final ThemeManager mThemeManager = General.getInstance().getAppComponent().provideThemeManager();

    private String mThemeType;

    /**
     * Built from code, the view keeps the default font and colour, and its theme key stays null.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyStyledAttributes(attrs);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyStyledAttributes(attrs);
        }
    }

    private void applyStyledAttributes(AttributeSet attrs) {
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontName = attrArray.getString(R.styleable.CustomTextView_fontName);
        if (fontName != null) {
            // A missing fontName attribute leaves the inherited typeface.
            setTypeface(mFontCache.getTypeface(fontName));
        }
        mThemeType = attrArray.getString(R.styleable.CustomTextView_themeType);
        // A missing or empty key leaves the text colour as the layout set it.
        if (!TextUtils.isEmpty(mThemeType)) {
            changeTheme(mThemeType, mThemeManager.getThemeModel());
        }
        // Recycled only after both attributes have been read; reading after this is not allowed.
        attrArray.recycle();
    }

    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        // A null palette leaves the current colour.
        if (colorPalette == null) {
            return;
        }
        // Keys other than the two below change nothing, and palette values must be strings
        // Color.parseColor accepts, such as "#RRGGBB".
        switch (themeType) {
            case "body_text_color":
                setTextColor(Color.parseColor(colorPalette.getBodyTextColor()));
                break;
            case "header_text_color":
                setTextColor(Color.parseColor(colorPalette.getHeaderTextColor()));
                break;
        }
    }

    @Override
    public String getThemeType() {
        // Null when no themeType attribute was given.
        return mThemeType;
    }
}
