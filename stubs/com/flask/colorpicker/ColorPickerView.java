/*
 * Stand-in for the QuadFlask colour picker's com.flask.colorpicker.ColorPickerView, here only the
 * holder of its WHEEL_TYPE, which the callers hand to ColorPickerDialogBuilder.wheelType. The
 * picker (com.github.QuadFlask:colorpicker) is not served here. The stand-in dialog draws no
 * wheel, so the type is taken and not used.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    private ColorPickerView() {
    }

    public enum WHEEL_TYPE {
        /**
         * The stub has only FLOWER; the library's WHEEL_TYPE also has CIRCLE.
         */
        FLOWER
    }
}
