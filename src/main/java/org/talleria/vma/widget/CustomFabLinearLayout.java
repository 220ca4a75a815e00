/*
 * A LinearLayout that, inside a CoordinatorLayout, gets MoveUpwardBehavior by default, so it
 * slides up above a Snackbar and back down when the Snackbar goes away; the constructors only pass
 * through.
 */
package org.talleria.vma.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@CoordinatorLayout.DefaultBehavior(MoveUpwardBehavior.class)
public class CustomFabLinearLayout extends LinearLayout {

    public CustomFabLinearLayout(Context context) {
        super(context);
    }

    public CustomFabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFabLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
