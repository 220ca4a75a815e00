/*
 * Sets a plain view's background from the palette entry named by its theme key. The key comes from
 * the themeType attribute or from setThemeType, and either way the current palette is applied at
 * once. As a ThemeChangeListener, changeTheme can recolour it later.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.library.General;
import org.talleria.vachanamrut.R;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;

/**
 * A plain view, used for dividers and separators, whose background comes from the palette key in
 * themeType (from XML or setThemeType).
 */
public class CustomView extends View implements ThemeChangeListener {

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    private String themeType;

    /**
     * Created from code, the view has no key until setThemeType is called.
     */
    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
            // getString returns null when the attribute is absent; setThemeType then stores null
            // and applies nothing.
            setThemeType(typedArray.getString(R.styleable.CustomView_themeType));
            typedArray.recycle();
        }
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
        // The key is stored even when empty, so getThemeType reports it; only a non-empty key
        // recolours.
        if (!TextUtils.isEmpty(themeType)) {
            changeTheme(themeType, themeManager.getThemeModel());
        }
    }

    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }
        // Only the menu separator key is handled; any other key leaves the background unchanged.
        switch (themeType) {
            case "more_option_menu_separator_color":
                setBackgroundColor(Color.parseColor(colorPalette.getMoreOptionMenuSeparatorColor()));
                break;
        }
    }

    @Override
    public String getThemeType() {
        return themeType;
    }
}
