package org.talleria.vma.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows and hides one sheet view, built by {@link BottomSheetBuilder}. A shown sheet is VISIBLE at
 * translation 0; hiding slides it out sideways by its width and then makes it GONE. When the
 * builder is enabled and dismissible the user can swipe the sheet away.
 */
public class BottomSheetBehavior implements View.OnTouchListener, ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener, SwipeListener {

    public enum State {
        HIDDEN,
        SHOWN
    }

    /**
     * Observes the sheet. onStateChanged receives the new visibility of the sheet view
     * (View.VISIBLE or View.GONE), onSlide the slide progress from 0 to 100.
     */
    public interface Callback {
        void onStateChanged(int newState);

        void onSlide(float slideOffset);
    }

    private final BottomSheetBuilder builder;
    private final SwipeAnimator animator;
    private final SwipeTouchHandler touchHandler;
    private State state;

    /**
     * The starting state is applied without animation, and listeners hear of it only if it changes
     * the view's current visibility.
     */
    BottomSheetBehavior(BottomSheetBuilder builder) {
        this.builder = builder;
        this.animator = new SwipeAnimator(builder, this, this);
        this.touchHandler = new SwipeTouchHandler(builder, this, animator);
        builder.view.setOnTouchListener(this);
        if (builder.state == State.SHOWN) {
            showImmediately();
        } else {
            hideImmediately();
        }
    }

    public boolean isVisible() {
        return builder.view.getVisibility() == View.VISIBLE;
    }

    /**
     * Makes the sheet visible and slides it in from the side it was hidden to.
     */
    public void show() {
        // Returns early only when the sheet is fully settled in view; a show() during a running
        // hide turns the sheet back from where it is.
        if (isVisible() && state == State.SHOWN && !animator.isRunning()) {
            return;
        }
        animator.cancel();
        // Starts from the current offset if the sheet is still visible, e.g. 120 px out on a 300
        // px wide view starts at 120; from GONE it starts a full width (300) away.
        float start = isVisible() ? Math.abs(builder.view.getTranslationX()) : builder.view.getWidth();
        // Right-to-left sheets slide on the negative side, so the offset is negated.
        builder.view.setTranslationX(builder.rightToLeft ? -start : start);
        setVisibility(View.VISIBLE);
        state = State.SHOWN;
        animator.animateTo(start, 0);
    }

    /**
     * Slides the sheet out by its width; it becomes GONE when the slide ends.
     */
    public void hide() {
        if (!isVisible()) {
            return;
        }
        animator.cancel();
        // State is set before the slide so that onAnimationEnd makes the view GONE when it
        // finishes.
        state = State.HIDDEN;
        animator.animateTo(Math.abs(builder.view.getTranslationX()), builder.view.getWidth());
    }

    private void showImmediately() {
        animator.cancel();
        builder.view.setTranslationX(0);
        state = State.SHOWN;
        setVisibility(View.VISIBLE);
    }

    public void hideImmediately() {
        animator.cancel();
        // A hidden sheet is left at its resting place; show() takes its start from the width, not
        // from this value, while the view is GONE.
        builder.view.setTranslationX(0);
        state = State.HIDDEN;
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        // Listeners are told only when the visibility really changes, so hiding an already GONE
        // sheet notifies nobody.
        boolean changed = builder.view.getVisibility() != visibility;
        builder.view.setVisibility(visibility);
        if (changed) {
            for (Callback callback : builder.listeners) {
                callback.onStateChanged(visibility);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches go to the sheet's own views unless the sheet may be swiped away.
        if (!builder.enabled || !builder.dismissible || animator.isRunning()) {
            return false;
        }
        boolean consumed = builder.rightToLeft ? touchHandler.onTouchBackward(event) : touchHandler.onTouchForward(event);
        // A tap inside the view is not consumed by the handler; it is passed on as a click.
        if (!consumed && event.getActionMasked() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return consumed;
    }

    @Override
    public void onSwipeProgress(float offset) {
        for (Callback callback : builder.listeners) {
            callback.onSlide(offset);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        builder.view.setTranslationX(builder.rightToLeft ? -value : value);
        int width = builder.view.getWidth();
        // Progress is a percentage of the width: 150 px on a 300 px view gives 50. A view not laid
        // out yet has width 0 and reports 0 instead of dividing by zero.
        onSwipeProgress(width == 0 ? 0 : value * 100 / width);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A hide, or a swipe that ends away from 0, has taken the sheet out of view.
        if (state == State.HIDDEN || animator.getTarget() != 0) {
            hideImmediately();
        } else {
            state = State.SHOWN;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
