// Stand-in for PhotoView's scale listener (chrisbanes, not served by the registry).
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
