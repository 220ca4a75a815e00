package org.talleria.vma.swipe;

import android.view.MotionEvent;
import android.view.View;

class SwipeUtils {
    static void checkNotNull(Object reference, String errorMessage) {
        // Throws with the given message rather than returning a value.
        if (reference == null) throw new NullPointerException(errorMessage);
    }

    /**
     * Compares raw touch coordinates with the view's on-screen bounds. The comparisons are strict, so
     * a point exactly on an edge counts as outside.
     */
    static boolean isTouchInView(View view, MotionEvent event) {
        final int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        final int[] location = {
                screen[1], screen[1] + view.getHeight(), screen[0] + view.getWidth(), screen[0]};
        float touchX = event.getRawY();
        return touchX > location[0] && touchX < location[1] &&
                event.getRawX() > location[3] && event.getRawX() < location[2];
    }
}
