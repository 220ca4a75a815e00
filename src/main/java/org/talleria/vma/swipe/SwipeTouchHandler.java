/*
 * Drags the builder's view horizontally with the finger and, on release, animates the view out to
 * its width or back to zero. onTouchForward handles positive translation and onTouchBackward
 * negative translation. In both, ACTION_DOWN records the raw x and translation that the MOVE and
 * UP events measure from, and drag progress is reported as a percentage of the view's width.
 */
package org.talleria.vma.swipe;

import android.view.MotionEvent;

class SwipeTouchHandler extends SwipeHandler {

    SwipeTouchHandler(BottomSheetBuilder builder, SwipeListener listener, SwipeAnimator animator) {
        super(builder, listener, animator);
    }

    boolean onTouchForward(MotionEvent event) {
        float touchX = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startWidth = builder.view.getWidth();
                downRawX = event.getRawX();
                downTranslation = builder.view.getTranslationX();
                // Dragging is allowed only if the touch x, relative to the view, is no further
                // right than the end edge plus the builder.touchable margin.
                touchable = getEndX() + builder.touchable >= touchX;

                break;

            case MotionEvent.ACTION_MOVE:
                float offsetRawX = event.getRawX() - downRawX;
                float newTranslationX = downTranslation + offsetRawX;
                // Example: width 400 and new translation 100 give a progress of 25.
                float dragProgress = ((newTranslationX * 100) / builder.view.getWidth());
                if (newTranslationX > 0 && touchable) {
                    listener.onSwipeProgress(dragProgress);
                    builder.view.setTranslationX(newTranslationX);
                }
                // lastRawX keeps the rightmost raw x seen, so at ACTION_UP a finger now left of
                // that point counts as moving back.
                if (event.getRawX() > lastRawX) lastRawX = event.getRawX();
                break;

            case MotionEvent.ACTION_UP:
                float translationX = builder.view.getTranslationX();
                // An unchanged translation means no drag happened. Such a tap returns false inside
                // the view and true outside it.
                if (translationX == downTranslation) {
                    // Ignore clicks from outside the view
                    return !SwipeUtils.isTouchInView(builder.view, event);
                }
                //Swipe Direction
                boolean swipeRight = lastRawX > event.getRawX(),
                        middleScreen = builder.view.getTranslationX() > builder.view.getWidth() / 5;

                // Slides out only if dragged past a fifth of the width and not moving back.
                // Example: width 500 and translation 120, which is more than 100, animate out to
                // 500, while anything else returns to 0.
                if (middleScreen && !swipeRight) {
                    animator.animateTo(translationX, builder.view.getWidth());
                } else {
                    animator.animateTo(translationX, 0);
                }
                // Both fields are reset so the next gesture starts without this one's state.
                touchable = true;
                lastRawX = 0;

                break;
        }
        return true;
    }

    boolean onTouchBackward(MotionEvent event) {
        float touchX = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startWidth = builder.view.getWidth();
                // Here lastRawX starts at the view width and then tracks the smallest raw x seen.
                lastRawX = startWidth;
                downRawX = event.getRawX();
                downTranslation = builder.view.getTranslationX();
                // Dragging is allowed only if the touch x is at least builder.touchable to the
                // left of the start edge.
                touchable = getStartX() - builder.touchable >= touchX;

                break;

            case MotionEvent.ACTION_MOVE:
                float offsetRawX = event.getRawX() - downRawX;
                float newTranslationX = downTranslation + offsetRawX;
                // Dividing by the negative width makes a leftward drag positive. Example:
                // translation -100 and width 400 give 25.
                float dragProgress = ((newTranslationX * 100) / -builder.view.getWidth());
                if (newTranslationX < 0 && touchable) {
                    listener.onSwipeProgress(dragProgress);
                    builder.view.setTranslationX(newTranslationX);
                }
                if (event.getRawX() < lastRawX) lastRawX = event.getRawX();
                break;

            case MotionEvent.ACTION_UP:
                // Negating makes a leftward translation positive, and that positive value is used
                // as the animation's start.
                float translationX = -builder.view.getTranslationX();
                if (-translationX == downTranslation) {
                    // Ignore clicks from outside the view
                    return !SwipeUtils.isTouchInView(builder.view, event);
                }
                //Swipe Direction
                boolean swipeRight = lastRawX < event.getRawX(),
                        middleScreen = builder.view.getTranslationX() < (-builder.view.getWidth() / 5);

                // Past a fifth of the width leftward with no move back to the right, the animation
                // runs toward the width; otherwise it runs toward 0.
                if (middleScreen && !swipeRight) {
                    animator.animateTo(translationX, builder.view.getWidth());
                } else {
                    animator.animateTo(translationX, 0);
                }
                touchable = true;
                lastRawX = 0;

                break;
        }
        return true;
    }
}
