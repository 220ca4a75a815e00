package net.lantavel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import net.yslibrary.android.keyboardvisibilityevent.AutoActivityLifecycleCallback;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * Detects keyboard show and hide from global layout changes of the activity's main layout.
 */
public class KeyboardVisibility {

    /**
     * The listener is detached automatically when the activity finishes, so callers need not keep
     * the handle.
     */
    public static void register(final Activity activity, final KeyboardVisibilityEventListener listener) {

        final Unregistrar keyboardListener = attach(activity, listener);

        activity.getApplication().registerActivityLifecycleCallbacks(new AutoActivityLifecycleCallback(activity) {

            @Override
            protected void onTargetActivityDestroyed() {

                keyboardListener.unregister();
            }
        });
    }

    public static Unregistrar attach(final Activity activity, final KeyboardVisibilityEventListener listener) {

        if (activity == null) {
            throw new NullPointerException("Parameter:activity must not be null");
        }
        if (listener == null) {
            throw new NullPointerException("Parameter:listener must not be null");
        }

        final View contentView = getContentView(activity);

        final ViewTreeObserver.OnGlobalLayoutListener k = new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect r = new Rect();

            // The threshold in whole pixels, computed once per listener from 100 via
            // UIUtil.convertDpToPx.
            private final int h =
                    Math.round(UIUtil.convertDpToPx(activity, 100));

            // Starts as hidden, so an initial layout with no keyboard does not notify the
            // listener.
            private boolean wasVisible = false;

            @Override
            public void onGlobalLayout() {

                // r will be populated with the coordinates of the area of the view
                // that is still visible.
                contentView.getWindowVisibleDisplayFrame(this.r);

                final int height = contentView.getRootView().getHeight();

                // keyboard counts as visible when more than 100dp of the root view is covered
                final boolean superVisible = (height - this.r.height()) > this.h;

                // Only transitions reach the listener; repeated layouts in the same state are
                // ignored.
                if (superVisible == this.wasVisible) {

                    return;
                }

                this.wasVisible = superVisible;
                listener.onVisibilityChanged(superVisible);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(k);

        // The handle holds only weak references, so keeping it does not keep the activity alive.
        return new WeakKeyboardListener(activity, k);
    }

    /**
     * Returns null when the content frame has no child yet, for example before setContentView.
     */
    static View getContentView(final Activity activity) {

        // First child of the activity's content frame, i.e. its main layout
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
