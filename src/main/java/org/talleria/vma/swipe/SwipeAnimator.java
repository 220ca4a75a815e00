/*
 * Wraps one reusable ValueAnimator that takes its duration and interpolator from the builder. Each
 * animateTo call sets new start and end values on that same animator and remembers the end value
 * as the target. Values reach the caller through the update and lifecycle listeners passed at
 * construction.
 */
package org.talleria.vma.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;

class SwipeAnimator {
    private final BottomSheetBuilder config;
    private ValueAnimator animator;
    private float target;

    SwipeAnimator(BottomSheetBuilder config,
                  ValueAnimator.AnimatorUpdateListener updateListener,
                  Animator.AnimatorListener animatorListener) {
        this.config = config;
        setUpAnimator(updateListener, animatorListener);
    }

    void cancel() {
        // end() jumps to the final value and fires the end callbacks, so listeners see the
        // animation finish at its target. The getValues check skips an animator that has never
        // been given values.
        if (animator != null && animator.getValues() != null && animator.isRunning()) {
            animator.end();
        }
    }

    float getTarget() {
        return target;
    }

    boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    void animateTo(float start, float target) {
        this.target = target;
        animator.setFloatValues(start, target);
        animator.start();
    }

    private void setUpAnimator(ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener animatorListener) {
        animator = ValueAnimator.ofFloat();
        animator.setDuration(config.duration);
        animator.setInterpolator(config.interpolator);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
    }
}
