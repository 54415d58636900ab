/*
 * Implements every PeerConnection.Observer callback as an empty method, so subclasses or anonymous
 * objects override only the events they handle and all others are ignored.
 */
package com.briteno.android.conversation.presentation.ortc

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

open class CustomPeerConnectionObserver : PeerConnection.Observer {

    private val LOG = "PeerConnectionObserver"

    /**
     * The candidate parameter is non-null here, unlike the nullable parameters of most other
     * callbacks, so overrides can use it without checks.
     */
    override fun onIceCandidate(p0: IceCandidate) {
    }

    override fun onDataChannel(p0: DataChannel?) {
    }

    override fun onIceConnectionReceivingChange(p0: Boolean) {
    }

    override fun onIceConnectionChange(p0: PeerConnection.IceConnectionState?) {
    }

    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
    }

    override fun onIceGatheringChange(p0: PeerConnection.IceGatheringState?) {
    }

    override fun onIceCandidatesRemoved(p0: Array<out IceCandidate>?) {
    }

    /**
     * Both the stream-based callbacks (onAddStream, onRemoveStream) and the track-based ones
     * (onAddTrack, onTrack) are stubbed, so a subclass overrides whichever model it relies on.
     */
    override fun onAddStream(p0: MediaStream?) {
    }

    override fun onStandardizedIceConnectionChange(
        newState: PeerConnection.IceConnectionState?
    ) {
    }

    override fun onRemoveStream(p0: MediaStream?) {
    }

    override fun onRenegotiationNeeded() {
    }

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, p1: Array<out MediaStream>?) {
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
    }
}
