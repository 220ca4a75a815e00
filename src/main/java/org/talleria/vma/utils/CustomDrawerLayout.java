/*
 * A DrawerLayout that shifts and shrinks its main content as a drawer slides. Every child except a
 * NavigationView is moved into an internal FrameLayout. Settings for each side (scale,
 * translation, elevation) live in a map keyed by absolute horizontal gravity and are filled by
 * setDrawerScale, setDrawerTranslation or ensureParams. The slide listener added in init, and a
 * task posted after openDrawer, both call applyDrawerOffset, which reads those settings to set the
 * content's margins, x-position and elevation. When the styled theme-type attribute is set, it
 * also applies a gradient background built from the theme manager's palette.
 */
package org.talleria.vma.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;

import java.util.HashMap;
import java.util.Map;

import org.talleria.vachanamrut.R;

public class CustomDrawerLayout extends DrawerLayout implements ThemeChangeListener {

    /**
     * Taken from the app component when the view is built; init reads the current palette from it.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Keyed by the result of getAbsoluteGravity, so keys are left or right. A side with no entry
     * leaves the content in place and restores drawerElevation.
     */
    private final Map<Integer, DrawerParams> drawerParams = new HashMap<>();
    private FrameLayout contentContainer;
    /**
     * Last elevation stored by setDrawerElevation, or the DrawerLayout value read in init. It is
     * restored for sides without params and copied into each new DrawerParams.
     */
    private float drawerElevation;
    private DrawerListener drawerListener;
    private int scrimColor = -1728053248;
    /**
     * The drawer that last reported a slide. It stays null until the first slide.
     */
    public View activeDrawer;
    private String themeType;

    public CustomDrawerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Seeds the stored elevation with DrawerLayout's current value, so the no-params branch of
        // applyDrawerOffset has something to restore.
        drawerElevation = getDrawerElevation();

        drawerListener = new DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Remembered so that onConfigurationChanged can re-apply this drawer's layout.
                activeDrawer = drawerView;
                applyDrawerOffset(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        };
        // Removed again in onDetachedFromWindow.
        addDrawerListener(drawerListener);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomDrawerLayout);
        contentContainer = new FrameLayout(context);
        // Index 0 of the CustomDrawerLayout styleable is read as the theme type string.
        themeType = a.getString(0);

        // The theme is applied here only for a non-empty type. changeTheme acts only on
        // drawer_background.
        if (!TextUtils.isEmpty(themeType)) {
            ColorPalette model = themeManager.getThemeModel();
            changeTheme(themeType, model);
        }
        a.recycle();
        // Added before any inflated child, so it becomes DrawerLayout's content view. Later
        // non-drawer children are placed inside it.
        super.addView(contentContainer);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeDrawerListener(drawerListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Only NavigationView children become drawers. Every other child goes into the content
        // container, which does not exist until init has run. The layout inflater adds children
        // in this form.
        if (child instanceof NavigationView) {
            super.addView(child, params);
        } else {
            contentContainer.addView(child, params);
        }
    }

    public void setDrawerScale(int gravity, float scale) {
        // Resolves relative gravity to an absolute side: START becomes LEFT in a left-to-right
        // layout and RIGHT in a right-to-left one.
        gravity = getAbsoluteGravity(gravity);
        DrawerParams params;

        // On first use for a side, new params copy the current elevation and scrim value.
        if (!drawerParams.containsKey(gravity)) {
            params = new DrawerParams();
            drawerParams.put(gravity, params);
        } else {
            params = drawerParams.get(gravity);
        }

        // Scale is the fraction of height the content keeps at full open: 0.8 with a height of
        // 1000 leaves 100 px of vertical margin.
        params.scale = scale;
        // Both are zeroed, so this side's drawer slides with elevation 0. Other fields of existing
        // params are kept.
        params.scrimColor = 0;
        params.elevation = 0;
    }

    public void setDrawerTranslation(int gravity, float translation) {
        gravity = getAbsoluteGravity(gravity);
        DrawerParams params;

        if (!drawerParams.containsKey(gravity)) {
            params = new DrawerParams();
            drawerParams.put(gravity, params);
        } else {
            params = drawerParams.get(gravity);
        }

        // Gap added beyond the drawer width. applyDrawerOffset also uses it as the content's
        // elevation at full open.
        params.translation = translation;
    }

    @Override
    public void setDrawerElevation(float elevation) {
        // Stored before being passed on, so applyDrawerOffset can restore it after a side with
        // params has set its own elevation.
        drawerElevation = elevation;
        super.setDrawerElevation(elevation);
    }

    @Override
    public void setScrimColor(int color) {
        // Stored so that DrawerParams created later copy this value.
        scrimColor = color;
        super.setScrimColor(color);
    }

    public void ensureParams(int gravity) {
        gravity = getAbsoluteGravity(gravity);

        // Adds default params (scale 1, translation 0) only when absent. The content then slides
        // sideways by the drawer width without shrinking.
        if (!drawerParams.containsKey(gravity)) {
            DrawerParams params = new DrawerParams();
            drawerParams.put(gravity, params);
        }
    }

    @Override
    public void openDrawer(View drawerView, boolean animate) {
        super.openDrawer(drawerView, animate);
        // Runs later from the view's message queue and snaps the content to the fully open (1) or
        // closed (0) layout, based on the drawer state at that moment.
        post(() -> {
            float slideOffset = isDrawerOpen(drawerView) ? 1.0f : 0.0f;
            applyDrawerOffset(drawerView, slideOffset);
        });
    }

    // Shrinks and shifts the main content along with the drawer's slide offset
    private void applyDrawerOffset(View drawerView, float slideOffset) {
        final int leftGravity = Gravity.LEFT;
        int drawerGravity = getDrawerGravity(drawerView);
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            final View mainContent = contentContainer.getChildAt(i);
            // The same params apply to every child; the lookup depends only on the drawer.
            final DrawerParams params = drawerParams.get(drawerGravity);

            if (params != null) {
                // Goes to super so that the drawerElevation field keeps the value the caller set.
                super.setDrawerElevation(params.elevation);

                // Worked example: scale 0.8, height 1000, slide 0.5 gives offset 0.2 and
                // moveVertical 100, so the top and bottom margins are 50 each.
                final float offset = 1.0f - params.scale;
                final float moveVertical = getHeight() * offset * slideOffset;

                // The cast relies on each content child holding FrameLayout params, as a child of
                // the FrameLayout container.
                final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mainContent.getLayoutParams();
                lp.topMargin = (int) (moveVertical / 2);
                lp.bottomMargin = (int) (moveVertical / 2);
                mainContent.setLayoutParams(lp);

                // With translation 20 and slide 0.5, the content's elevation is 10.
                ViewCompat.setElevation(mainContent, params.translation * slideOffset);
                float translation = params.translation;

                // With drawer width 300, translation 20 and slide 0.5, a left drawer puts the
                // content at x = 160. A right drawer puts it at -160, moving it left.
                mainContent.setX(((drawerGravity == leftGravity) ?
                        drawerView.getWidth() + translation :
                        -drawerView.getWidth() - translation) * slideOffset);
            } else {
                // No settings for this side, so the stored elevation is restored and the content
                // is left where it is.
                super.setDrawerElevation(drawerElevation);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before the first slide there is no drawer to re-apply.
        if (activeDrawer != null) {
            float slideOffset = isDrawerOpen(activeDrawer) ? 1.0f : 0.0f;
            applyDrawerOffset(activeDrawer, slideOffset);
        }
    }

    int getAbsoluteGravity(int gravity) {
        // The & 7 keeps only the horizontal gravity bits, so LEFT (3) and RIGHT (5) match the map
        // keys whatever vertical bits are set.
        return android.support.v4.view.GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & 7;
    }

    int getDrawerGravity(View drawerView) {
        // The cast requires drawerView to be a direct drawer child carrying DrawerLayout params.
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        return getAbsoluteGravity(lp.gravity);
    }

    @Override
    public void changeTheme(String type, ColorPalette colorPalette) {
        // A null palette leaves the background unchanged.
        if (colorPalette == null) return;
        switch (type) {
            case "drawer_background":
                GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.drawer_gradient);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // Color two becomes the first color of the gradient.
                int[] colors = {Color.parseColor(colorPalette.getDrawerBackgroundColorTwo()), Color.parseColor(colorPalette.getDrawerBackgroundColorOne())};
                gradientDrawable.setColors(colors);
                setBackground(gradientDrawable);
                break;
            default:
                break;
        }
    }

    @Override
    public String getThemeType() {
        return themeType;
    }

    private class DrawerParams {
        /**
         * Field initializers read the outer fields once, at creation. Later elevation or scrim
         * changes do not reach params that already exist.
         */
        float elevation = drawerElevation;
        float scale = 1.0f;
        int scrimColor = CustomDrawerLayout.this.scrimColor;
        float translation = 0.0f;
    }
}
