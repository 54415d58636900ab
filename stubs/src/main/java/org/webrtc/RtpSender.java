// Stand-in for WebRTC's RtpSender (the org.webrtc library is not served here): the local track of
// one transceiver, with the stream ids it was added under.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpSender {
    private final String id;
    private final MediaStreamTrack track;
    private final List<String> streamIds;

    RtpSender(String id, MediaStreamTrack track, List<String> streamIds) {
        this.id = id;
        this.track = track;
        this.streamIds = new ArrayList<>(streamIds);
    }

    public String id() {
        return id;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public List<String> getStreams() {
        return streamIds;
    }
}
