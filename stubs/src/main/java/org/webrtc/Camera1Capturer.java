// Stand-in for WebRTC's Camera1Capturer (the org.webrtc library is not served here). It captures
// nothing: starting reports success to the observer and sends no frames; switching moves between
// the stand-in enumerator's front and back camera.
package org.webrtc;

import android.content.Context;

public class Camera1Capturer implements CameraVideoCapturer {
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private CapturerObserver capturerObserver;
    private boolean capturing;
    private boolean disposed;

    public Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                                        CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        CapturerObserver observer;
        synchronized (this) {
            if (disposed || capturing) return;
            capturing = true;
            observer = capturerObserver;
        }
        if (eventsHandler != null) eventsHandler.onCameraOpening(cameraName);
        // The library opens the camera asynchronously, then feeds frames to onFrameCaptured and
        // calls onFirstFrameAvailable; this stub reports success at once and sends no frame.
        if (observer != null) observer.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() {
        CapturerObserver observer;
        synchronized (this) {
            if (!capturing) return;
            capturing = false;
            observer = capturerObserver;
        }
        if (observer != null) observer.onCapturerStopped();
        if (eventsHandler != null) eventsHandler.onCameraClosed();
    }

    /**
     * This stub ignores the new format, whereas the library stops capture and restarts it at the
     * new size and frame rate.
     */
    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override
    public void dispose() {
        stopCapture();
        synchronized (this) {
            disposed = true;
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        boolean front;
        synchronized (this) {
            front = !Camera1Enumerator.FRONT_CAMERA.equals(cameraName);
            cameraName = front ? Camera1Enumerator.FRONT_CAMERA : Camera1Enumerator.BACK_CAMERA;
        }
        if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(front);
    }
}
