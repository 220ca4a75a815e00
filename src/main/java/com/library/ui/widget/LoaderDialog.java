package com.library.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The busy indicator screens show over their content while they wait: a progress circle that
 * cannot be dismissed by the user.
 */
public class LoaderDialog extends Dialog {

    public LoaderDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Back and touches outside do not close it, so the screen that showed it must dismiss it.
        setCancelable(false);
    }
}
