// Stand-in for PhotoView (chrisbanes), which the registry does not serve: a plain image view that
// never zooms, so its scale stays at the minimum. Only the members the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private boolean zoomable = true;
    private OnScaleChangedListener onScaleChangedListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public float getScale() {
        // Always 1 here; PhotoView reports the current zoom.
        return 1f;
    }

    public float getMinimumScale() {
        return 1f;
    }

    /** Kept but never called: the stand-in has no pinch zoom. */
    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        onScaleChangedListener = listener;
    }
}
