package org.talleria.vma.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds two children, side 0 (the first) and side 1 (the second), and shows one of them at a time.
 * A flip turns the shown side over to the other one.
 */
public class FlipLayout extends FrameLayout {
    private static final int FLIP_DURATION = 350;

    private int side = 0;

    public FlipLayout(Context context) {
        super(context);
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns over to the side that is not shown.
     */
    public void flip() {
        setSide(side == 0 ? 1 : 0, true);
    }

    /**
     * Shows the child at index side and hides the other one.
     *
     * @param side    0 for the first child, 1 for the second
     * @param animate whether the shown side turns in
     */
    public void setSide(int side, boolean animate) {
        // With fewer than two children nothing changes, and the requested side is not stored.
        if (getChildCount() < 2) {
            return;
        }
        // side must be 0 or 1; 1 - side picks the other child.
        this.side = side;
        View shown = getChildAt(side);
        View hidden = getChildAt(1 - side);
        // Stopping the hidden child's animation keeps an unfinished flip from turning it after it
        // is GONE.
        hidden.animate().cancel();
        hidden.setRotationY(0);
        hidden.setVisibility(View.GONE);
        shown.animate().cancel();
        shown.setVisibility(View.VISIBLE);
        if (animate) {
            // The shown side starts edge-on at 90 degrees, from opposite directions for sides 0
            // and 1, and turns to face the viewer.
            shown.setRotationY(side == 0 ? -90 : 90);
            shown.animate().rotationY(0).setDuration(FLIP_DURATION).start();
        } else {
            shown.setRotationY(0);
        }
    }
}
