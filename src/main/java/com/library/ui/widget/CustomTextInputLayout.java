/*
 * Edit text that hides the platform hint and paints its own, moving it between an inline full-size
 * position and a smaller floating position above the text; a custom background draws an underline.
 * onTextChanged notes when the field turns empty or non-empty and sets the animation's direction
 * and start time. onDraw then interpolates the hint's size and baseline, calling postInvalidate
 * each frame until the interval has passed. Colors come from changeTheme or the setters. The
 * paint, hint scale, background and padding are set up only when XML attributes are given.
 */
package com.library.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.talleria.vachanamrut.R;
import com.library.General;
import com.library.ui.callback.ThemeChangeListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.util.common.TypefaceCache;

public class CustomTextInputLayout extends AppCompatEditText
        implements ThemeChangeListener {

    private final TypefaceCache fontCache = General.getInstance().getAppComponent().provideFontCache();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * Floating hint size as a fraction of the text size; 0.8 unless the XML sets another value.
     */
    private float hintScale;
    /**
     * Colors stay 0 (fully transparent) until changeTheme or a setter assigns them. normalColor
     * colors non-empty text, highlightedColor colors empty text and the focused underline, and
     * unfocusedColor is used only for the unfocused underline.
     */
    private int normalColor;
    private int unfocusedColor;
    private int highlightedColor;
    private boolean drawUnderline;
    private final Rect underlineRect = new Rect();
    private int underlineHeight;
    private Paint paint;
    /**
     * Start time and direction of the current hint animation. State 0 means no empty/non-empty
     * change yet, 1 means the field became empty while shown (the hint returns inline), and 2
     * covers the other flips (the hint floats up).
     */
    private long lastChangeTime;
    private int animationState = 0;
    /**
     * Emptiness seen at the last text change; onTextChanged starts an animation only when this
     * value flips.
     */
    private boolean wasEmpty;
    private String themeType;

    public CustomTextInputLayout(Context context) {
        super(context);
        drawUnderline = true;
        if (!isInEditMode()) {
            applyAttributes(null);
        }
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawUnderline = true;
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawUnderline = true;
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }

    }

    /**
     * Converts with the system display density and truncates: at density 2.625, 16 dp gives 42 px
     * and 2 dp gives 5 px (5.25 truncated).
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.density));
        return px;
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomInputLayout);
            // The underline height default of 1 is in pixels, because getDimensionPixelSize
            // returns its default unchanged.
            hintScale = a.getFloat(R.styleable.CustomInputLayout_floating_edit_text_hint_scale, .8f);
            underlineHeight = a.getDimensionPixelSize(R.styleable.CustomInputLayout_floating_edit_text_underline_height, 1);

            // A transparent hint color hides the platform hint, so only the hint painted in onDraw
            // is visible.
            setHintTextColor(0x00000000);

            wasEmpty = TextUtils.isEmpty(getText());
            paint = new Paint();
            paint.setAntiAlias(true);

            // Fixes the text size at 18 dp, overriding any textSize given in XML, because it runs
            // after the superclass has applied the attributes.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

            // The background paints only the underline: in the highlighted color while focused,
            // otherwise in the unfocused color. Alpha and color filters are ignored, and the
            // drawable reports itself as transparent.
            setBackground(new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    if (drawUnderline) {
                        if (isFocused()) {
                            Rect r = getFocusedUnderlineRect(canvas);
                            paint.setColor(highlightedColor);
                            canvas.drawRect(r, paint);
                        } else {
                            Rect r = getUnfocusedUnderlineRect(canvas);
                            paint.setColor(unfocusedColor);
                            canvas.drawRect(r, paint);
                        }
                    }
                }

                @Override
                public void setAlpha(int alpha) {
                }

                @Override
                public void setColorFilter(ColorFilter cf) {
                }

                @Override
                public int getOpacity() {
                    return PixelFormat.TRANSPARENT;
                }
            });
            // Replaces any XML padding: 16 dp on top leaves room for the floating hint, and 2 dp
            // below sits above the underline.
            setPadding(0, dpToPx(16), 0, dpToPx(2));

            String fontName = a.getString(R.styleable.CustomInputLayout_fontName);

            if (fontName != null && !isInEditMode()) {
                setTypeface(fontCache.getTypeface(fontName));
            }

            themeType = a.getString(R.styleable.CustomInputLayout_themeType);
            if (!TextUtils.isEmpty(themeType)) {
                ColorPalette colorPallete = themeManager.getThemeModel();
                changeTheme(themeType, colorPallete);
            }

            a.recycle();

        }
    }

    /**
     * Only one key is handled; any other key leaves the colors unchanged. With that key the
     * focused and unfocused underline share the summary title color, so focus does not change the
     * underline's look.
     */
    @Override
    public void changeTheme(String themeType, ColorPalette colorPalette) {
        if (colorPalette == null) {
            return;
        }

        switch (themeType) {
            case "theme_reading_plan_description_input_view":
                normalColor = Color.parseColor(colorPalette.getBodyTextColor());
                unfocusedColor = Color.parseColor(colorPalette.getSummaryTitleTextColor());
                highlightedColor = Color.parseColor(colorPalette.getSummaryTitleTextColor());
                break;
        }
    }

    @Override
    public String getThemeType() {
        return themeType;
    }

    /**
     * Spans from the left padding to the view's width and covers the last underlineHeight rows of
     * the canvas: with a 120 px canvas and a height of 3, top is 117 and bottom is 120. The
     * focused variant below computes the same rectangle.
     */
    private Rect getUnfocusedUnderlineRect(Canvas canvas) {
        underlineRect.left = getPaddingLeft();
        underlineRect.top = canvas.getHeight() - underlineHeight - dpToPx(0);
        underlineRect.right = getWidth();
        underlineRect.bottom = canvas.getHeight() - dpToPx(0);

        return underlineRect;
    }

    private Rect getFocusedUnderlineRect(Canvas canvas) {
        underlineRect.left = getPaddingLeft();
        underlineRect.top = canvas.getHeight() - underlineHeight - dpToPx(0);
        underlineRect.right = getWidth();
        underlineRect.bottom = canvas.getHeight() - dpToPx(0);

        return underlineRect;
    }

    /**
     * Both setters store the color and invalidate, so the next draw uses it; unfocusedColor has no
     * setter.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setHighlightedColor(int highlightedColor) {
        this.highlightedColor = highlightedColor;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Re-enables the underline. When the text flips between empty and non-empty, records the
        // time and the direction. Becoming empty while shown gives state 1; becoming non-empty, or
        // empty while hidden, gives state 2.
        drawUnderline = true;
        boolean isEmpty = TextUtils.isEmpty(getText());
        if (wasEmpty != isEmpty) {
            wasEmpty = isEmpty;
            if (isEmpty && isShown()) {
                lastChangeTime = System.currentTimeMillis();
                animationState = 1;
            } else {
                lastChangeTime = System.currentTimeMillis();
                animationState = 2;

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a 54 px text size and a hint scale of 0.8, the floating size is 43.2 px.
        float bigTextSize = getTextSize();
        float smallTextSize = getTextSize() * hintScale;
        // Inline baseline for the hint. The font's top metric is negative, so with a baseline of
        // 100, a top of -50, no scroll and 2 dp as 5 px, the floating baseline is 45.
        float hintBasePoint = getBaseline();
        // Floating baseline: the top of the font metrics above the text baseline, shifted by
        // scroll and lifted 2 dp more.
        float smallPoint = getBaseline() + getPaint().getFontMetricsInt().top + getScrollY() - dpToPx(2);
        float startX = getCompoundPaddingLeft() + getScrollX();

        long currentAnimationTime = System.currentTimeMillis() - lastChangeTime;
        if (TextUtils.isEmpty(getText())) {
            setTextColor(highlightedColor);
        } else {
            setTextColor(normalColor);
        }

        // Animate the hint between its inline and floating position for 120 ms.
        switch (animationState) {
            case 0:
                if (!TextUtils.isEmpty(getText())) {
                    paint.setColor(normalColor);
                } else {
                    paint.setColor(highlightedColor);
                }
                paint.setTextSize(bigTextSize);
                canvas.drawText(getHint().toString(), startX, hintBasePoint, paint);
                break;

            case 1:
                // Within the interval, size and baseline move linearly from floating to inline: at
                // 60 ms the size is 43.2 + 10.8 × 60/120 = 48.6 px. postInvalidate keeps frames
                // coming; after that the hint stays inline at full size and no further redraw is
                // requested.
                if (currentAnimationTime < 120) {
                    paint.setColor(highlightedColor);
                    paint.setTextSize(smallTextSize + (bigTextSize - smallTextSize) * currentAnimationTime / 120);
                    canvas.drawText(getHint().toString(), startX, smallPoint + (hintBasePoint - smallPoint) * currentAnimationTime / 120, paint);
                    postInvalidate();
                } else {
                    if (!TextUtils.isEmpty(getText())) {
                        paint.setColor(highlightedColor);
                    } else {
                        paint.setColor(normalColor);
                    }
                    paint.setTextSize(bigTextSize);
                    canvas.drawText(getHint().toString(), startX, hintBasePoint, paint);
                }
                break;

            case 2:
                // The reverse of case 1: size and baseline move from inline to floating, and then
                // the hint rests at the floating baseline at the small size.
                if (currentAnimationTime < 120) {
                    paint.setColor(highlightedColor);
                    paint.setTextSize(bigTextSize - (bigTextSize - smallTextSize) * currentAnimationTime / 120);
                    canvas.drawText(getHint().toString(), startX, hintBasePoint - (hintBasePoint - smallPoint) * currentAnimationTime / 120, paint);
                    postInvalidate();
                } else {
                    if (!TextUtils.isEmpty(getText())) {
                        paint.setColor(highlightedColor);
                    } else {
                        paint.setColor(normalColor);
                    }
                    paint.setTextSize(smallTextSize);
                    canvas.drawText(getHint().toString(), startX, smallPoint, paint);
                }
                break;
        }
    }
}
