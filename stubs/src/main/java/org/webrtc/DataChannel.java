// Stand-in for WebRTC's DataChannel (the org.webrtc library is not served here): only the type,
// for PeerConnection.Observer.onDataChannel. The stand-in peer connection opens none.
package org.webrtc;

public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
