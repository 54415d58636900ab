// Stand-in for WebRTC's VideoSink (the org.webrtc library is not served here): whatever takes the
// frames of a video track.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
