/*
 * Wraps a CaptureResultSource and answers the tag bundle, timestamp and populate calls by passing
 * each one straight to it, adding no state or logic of its own.
 */
package camera;

import androidx.annotation.NonNull;

import capture.CaptureProcessor;

import capturedata.CaptureData.CaptureCallback;

import cameracore.TagBundle;
import cameracore.CaptureResultSource;

/**
 * Forwarding {@link CaptureProcessor}, that just forwards everything
 * to its delegate.
 */
public final class ForwardingCaptureProcessor implements CaptureProcessor {
    public final CaptureResultSource delegate;

    public ForwardingCaptureProcessor(@NonNull CaptureResultSource delegate) {
        this.delegate = delegate;
    }

    @Override
    @NonNull
    public TagBundle getTagBundle() {
        return this.delegate.getTagBundle();
    }

    @Override
    public long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public void populate(@NonNull CaptureCallback callback) {
        // The delegate fills the callback; this class never reads or changes it.
        this.delegate.populate(callback);
    }

    /**
     * Returns the same object that every forwarded call goes to.
     */
    public CaptureResultSource getDelegate() {
        return this.delegate;
    }
}
