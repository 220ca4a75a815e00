/*
 * Stand-in for BlurView's eightbitlab.com.blurview.BlurView, the layer that blurs the content
 * behind the notes menu (layout row_notes_highlights_reader). The support-library era BlurView
 * 1.6.4 is not served here (only the AndroidX releases are). The stand-in is a plain FrameLayout:
 * it draws its children and no blur; the root view and radius are taken and not used.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    /**
     * The library also has BlurView(Context); this stub does not.
     */
    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }
}
