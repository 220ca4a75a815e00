/*
 * Stand-in for the QuadFlask colour picker's com.flask.colorpicker.builder.ColorPickerDialogBuilder.
 * The picker (com.github.QuadFlask:colorpicker 0.0.13, the last on the support library) is not
 * served here. The stand-in draws no colour wheel: its dialog lists the initial colour and a few
 * fixed ones, each as a coloured swatch with its hex value, and hands the picked one to the
 * listeners the caller set. The wheel type and density are taken and not used.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    /**
     * Offered after the initial colour.
     */
    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED,
            Color.rgb(255, 152, 0), Color.YELLOW, Color.GREEN, Color.rgb(0, 150, 136), Color.BLUE, Color.MAGENTA};

    private final Context context;
    private String title;
    private int selectedColor;
    private OnColorSelectedListener onColorSelectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.selectedColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener onClickListener) {
        this.positiveText = text;
        this.positiveListener = onClickListener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        this.negativeText = text;
        this.negativeListener = onClickListener;
        return this;
    }

    /**
     * The list starts checked on the initial colour, so OK without a pick hands that colour back.
     */
    public AlertDialog build() {
        final int[] colors = new int[COLORS.length + 1];
        colors[0] = selectedColor;
        System.arraycopy(COLORS, 0, colors, 1, COLORS.length);

        CharSequence[] items = new CharSequence[colors.length];
        for (int i = 0; i < colors.length; i++) {
            SpannableString item = new SpannableString("\u2588\u2588\u2588  " + String.format("#%08X", colors[i]));
            item.setSpan(new ForegroundColorSpan(colors[i]), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            items[i] = item;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, 0, (dialog, which) -> {
                    selectedColor = colors[which];
                    if (onColorSelectedListener != null) {
                        onColorSelectedListener.onColorSelected(selectedColor);
                    }
                });
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, (dialog, which) ->
                    positiveListener.onClick(dialog, selectedColor, new Integer[]{selectedColor}));
        }
        // Without a listener, the stub adds no negative button; the library still shows one, and
        // it closes the dialog.
        if (negativeListener != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
