/*
 * Colours the toolbar from the palette's header background and draws a one-dp separator in the
 * header separator colour along its bottom edge. The separator is drawn only while its visibility
 * is View.VISIBLE. changeTheme always uses the same two palette entries, whatever key it is
 * passed.
 */
package com.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;

/**
 * The screens' toolbar: the header background from the palette, and a line along its bottom edge
 * that screens show or hide with setBottomLineIndicatorVisibility.
 */
public class CustomToolbar extends Toolbar implements ThemeChangeListener {

    /**
     * The key this toolbar reports to theme listeners.
     */
    private static final String THEME_TYPE = "header_background_color";

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final Paint linePaint = new Paint();
    private int bottomLineVisibility = View.VISIBLE;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the bottom line would never be drawn.
        setWillNotDraw(false);
        if (!isInEditMode()) {
            changeTheme(THEME_TYPE, themeManager.getThemeModel());
        }
    }

    /**
     * Only View.VISIBLE shows the line; INVISIBLE and GONE both hide it. invalidate makes the
     * change show on the next frame.
     */
    public void setBottomLineIndicatorVisibility(int visibility) {
        bottomLineVisibility = visibility;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn after super so the line lies on top of the background.
        super.onDraw(canvas);
        if (bottomLineVisibility == View.VISIBLE) {
            // density is pixels per dp, so the line is 1dp tall: at density 3 on a 168 px toolbar
            // it fills y 165 to 168.
            float height = getResources().getDisplayMetrics().density;
            canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), linePaint);
        }
    }

    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }
        // A null palette returns above and leaves both colours as they were.
        setBackgroundColor(Color.parseColor(colorPalette.getHeaderBackgroundColor()));
        linePaint.setColor(Color.parseColor(colorPalette.getHeaderSeparatorColor()));
    }

    @Override
    public String getThemeType() {
        return THEME_TYPE;
    }
}
