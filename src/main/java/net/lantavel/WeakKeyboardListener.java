/*
 * Undoes a keyboard layout listener registration while holding the activity and the listener only
 * weakly, so this handle keeps neither alive. unregister looks up the activity's content view
 * again and removes the listener from that view's tree observer.
 */
package net.lantavel;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/*
 * uses weak references to the objects passed to the constructor to allow garbage collection
 */
public class WeakKeyboardListener implements Unregistrar {

    private WeakReference<Activity> activityRef;

    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakKeyboardListener(final Activity activity, final ViewTreeObserver.OnGlobalLayoutListener l) {

        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(l);
    }

    @Override
    public void unregister() {

        final Activity activity = this.activityRef.get();
        final ViewTreeObserver.OnGlobalLayoutListener listener = this.listenerRef.get();

        // If either object has already been collected there is nothing left to remove, so only the
        // references are cleared.
        if ((activity != null) && (listener != null)) {
            final View contentView = KeyboardVisibility.getContentView(activity);
            // removeOnGlobalLayoutListener exists from API 16; older levels only offer
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            }
        }

        // After clearing, any further unregister call does nothing.
        this.activityRef.clear();
        this.listenerRef.clear();
    }
}
