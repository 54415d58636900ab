// Stand-in for WebRTC's Camera1Enumerator (the org.webrtc library is not served here). No camera
// device is opened here: it names one front and one back camera, in the library's naming.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
    static final String FRONT_CAMERA = "Camera 1, Facing front, Orientation 270";
    static final String BACK_CAMERA = "Camera 0, Facing back, Orientation 90";

    private final boolean captureToTexture;

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        return new String[] {BACK_CAMERA, FRONT_CAMERA};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT_CAMERA.equals(deviceName);
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return BACK_CAMERA.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera1Capturer(deviceName, eventsHandler, captureToTexture);
    }
}
