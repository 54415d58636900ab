// Stand-in for WebRTC's SdpObserver (the org.webrtc library is not served here): what the stand-in
// PeerConnection answers createOffer, createAnswer and the set*Description calls with.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
