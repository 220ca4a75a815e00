/*
 * Stand-in for the QuadFlask colour picker's com.flask.colorpicker.builder.ColorPickerClickListener,
 * the positive-button listener. The picker (com.github.QuadFlask:colorpicker) is not served here;
 * the stand-in dialog of ColorPickerDialogBuilder hands it the picked colour, and that colour alone
 * as allColors.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
