// Stand-in for BlurView (eightbitlab), which the registry does not serve. It does not blur: when
// enabled it only draws the overlay colour behind its children. Only the members the app calls.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private final Settings settings = new Settings();

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Remembers the root whose content would be blurred; returns the settings of this view. */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        settings.rootView = rootView;
        return settings;
    }

    public BlurViewFacade setBlurEnabled(boolean enabled) {
        return settings.setBlurEnabled(enabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // BlurView paints a blurred snapshot of the root given to setupWith, tinted by the overlay
        // colour; this stub paints only that colour, and nothing when it is 0, so radius,
        // algorithm and auto-update settings have no effect.
        if (settings.enabled && settings.overlayColor != 0) {
            canvas.drawColor(settings.overlayColor);
        }
        super.onDraw(canvas);
    }

    private final class Settings implements BlurViewFacade {
        ViewGroup rootView;
        boolean enabled = true;
        int overlayColor;

        @Override
        public BlurViewFacade setBlurEnabled(boolean enabled) {
            this.enabled = enabled;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
            return this;
        }

        @Override
        public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
            return this;
        }

        @Override
        public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
            return this;
        }

        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            return this;
        }

        @Override
        public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        @Override
        public BlurViewFacade setOverlayColor(int overlayColor) {
            this.overlayColor = overlayColor;
            invalidate();
            return this;
        }
    }
}
