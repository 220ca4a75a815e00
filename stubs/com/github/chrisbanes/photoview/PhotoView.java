/*
 * Stand-in for PhotoView's com.github.chrisbanes.photoview.PhotoView, the zoomable image of the
 * full-image dialogs (layout dialog_full_image). The support-library era PhotoView 2.1.4 is not
 * served here (only the AndroidX releases are). The stand-in is a plain ImageView: it shows the
 * image and does not zoom or pan.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * The library also has PhotoView(Context); this stub does not.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
