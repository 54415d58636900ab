// Stand-in for WebRTC's CapturerObserver (the org.webrtc library is not served here): what a
// capturer reports to the video source it feeds.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
