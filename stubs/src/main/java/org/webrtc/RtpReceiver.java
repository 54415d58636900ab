// Stand-in for WebRTC's RtpReceiver (the org.webrtc library is not served here): the remote track
// of one transceiver.
package org.webrtc;

public class RtpReceiver {
    private final String id;
    private final MediaStreamTrack track;

    RtpReceiver(String id, MediaStreamTrack track) {
        this.id = id;
        this.track = track;
    }

    public String id() {
        return id;
    }

    public MediaStreamTrack track() {
        return track;
    }

    @Override
    public String toString() {
        return "RtpReceiver(" + id + ", " + track + ")";
    }
}
