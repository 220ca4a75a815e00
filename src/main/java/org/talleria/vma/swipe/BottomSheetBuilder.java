package org.talleria.vma.swipe;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talleria.vachanamrut.R;

/**
 * Builder pattern to provide the Bottom Sheet configuration
 */
public final class BottomSheetBuilder {
    /**
     * Listeners build up across addListeners calls, and duplicates are kept.
     */
    final List<BottomSheetBehavior.Callback> listeners = new ArrayList<>();
    final View view;
    final float density;
    final boolean rightToLeft;

    /**
     * Drag-start tolerance in pixels, read by SwipeTouchHandler. It stays 0 unless assigned.
     */
    float touchable;
    BottomSheetBehavior.State state = BottomSheetBehavior.State.HIDDEN;
    boolean dismissible = false;
    int duration = 300;
    int threshold = 80;
    boolean enabled = true;
    boolean autoHide = false;
    TimeInterpolator interpolator = new DecelerateInterpolator();


    public BottomSheetBuilder(View view) {
        SwipeUtils.checkNotNull(view, "View can't be null");
        this.view = view;
        // Density and text direction are read once, here.
        this.density = view.getResources().getDisplayMetrics().density;
        this.rightToLeft = view.getResources().getBoolean(R.bool.is_right_to_left);
    }

    /**
     * Set Bottom Sheet's initial state
     *
     * @param state Initial {@link BottomSheetBehavior.State}
     * @return This Builder
     */
    public BottomSheetBuilder setState(BottomSheetBehavior.State state) {
        // Setters guarded by built are ignored once built is true. setEnabled and addListeners
        // have no such guard.
        if (!built) this.state = state;
        return this;
    }

    /**
     * Threshold to allow user swipe the Bottom Sheet
     *
     * @param px Threshold in Pixels
     * @return This Builder
     */
    public BottomSheetBuilder setThreshold(int px) {
        if (!built) this.threshold = px;
        return this;
    }

    /**
     * Collection of listeners to observe {@link BottomSheetBehavior}
     *
     * @param listeners List of {@link BottomSheetBehavior.Callback}
     * @return This Builder
     */
    public BottomSheetBuilder addListeners(List<BottomSheetBehavior.Callback> listeners) {
        // A null list is ignored.
        if (listeners != null) this.listeners.addAll(listeners);
        return this;
    }

    /**
     * Collection of listeners to observe {@link BottomSheetBehavior}
     *
     * @param listeners Variable list of {@link BottomSheetBehavior.Callback}
     * @return This Builder
     */
    public BottomSheetBuilder addListeners(BottomSheetBehavior.Callback... listeners) {
        // Copies the varargs into a list and delegates to the list overload.
        List<BottomSheetBehavior.Callback> list = new ArrayList<>();
        Collections.addAll(list, listeners);
        return addListeners(list);
    }

    /**
     * Set dismissible
     *
     * @param dismissible
     * @return This Builder
     */
    public BottomSheetBuilder setDismissible(boolean dismissible) {
        if (!built) this.dismissible = dismissible;
        return this;
    }

    /**
     * Bottom Sheet animation duration
     *
     * @param duration in Milliseconds
     * @return This Builder
     */
    public BottomSheetBuilder setDuration(int duration) {
        if (!built) this.duration = duration;
        return this;
    }

    /**
     * Enable/disabled the Bottom Sheet
     *
     * @param enabled
     * @return This Builder
     */
    public BottomSheetBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    /**
     * Each call creates a new behavior from the builder's current values.
     */
    public BottomSheetBehavior build() {
        return new BottomSheetBehavior(this);
    }


    private boolean built = false;
}
