/*
 * Base class holding the builder, animator and listener, plus per-gesture drag fields that later
 * touch events read after ACTION_DOWN sets them. The start and end edges swap when
 * builder.rightToLeft is set.
 */
package org.talleria.vma.swipe;

class SwipeHandler {
    final BottomSheetBuilder builder;
    final SwipeAnimator animator;
    final SwipeListener listener;
    boolean touchable;
    float startWidth, maxOffset, velocity, downRawX, downTranslation, dragDistance, lastRawX;

    SwipeHandler(BottomSheetBuilder builder, SwipeListener listener, SwipeAnimator animator) {
        this.touchable = true;
        this.builder = builder;
        this.animator = animator;
        this.listener = listener;
    }

    int getStartX() {
        // In a left-to-right layout the start edge is the view's right side and the end edge is
        // its left side, and a right-to-left layout reverses them.
        return builder.rightToLeft ? builder.view.getLeft() : builder.view.getRight();
    }

    int getEndX() {
        return builder.rightToLeft ? builder.view.getRight() : builder.view.getLeft();
    }

    int getViewBottom() {
        return builder.view.getBottom();
    }

}
