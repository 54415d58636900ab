// Stand-in for WebRTC's VideoSource (the org.webrtc library is not served here): the capturer
// reports to its observer, which passes nothing on, as there is no encoder behind it.
package org.webrtc;

public class VideoSource extends MediaSource {
    private final boolean isScreencast;
    private boolean capturing;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            synchronized (VideoSource.this) {
                capturing = success;
            }
        }

        @Override
        public void onCapturerStopped() {
            synchronized (VideoSource.this) {
                capturing = false;
            }
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public synchronized boolean isCapturing() {
        return capturing;
    }

    public boolean isScreencast() {
        return isScreencast;
    }
}
