/*
 * Stand-in for the QuadFlask colour picker's com.flask.colorpicker.OnColorSelectedListener. The
 * picker (com.github.QuadFlask:colorpicker) is not served here; the stand-in dialog of
 * ColorPickerDialogBuilder calls this when a colour in its list is picked.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
