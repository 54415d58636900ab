// Stand-in for WebRTC's RtpTransceiver (the org.webrtc library is not served here): one media
// section of the session, with its sender, receiver and direction.
package org.webrtc;

import java.util.Collections;
import java.util.List;

/**
 * Direction and mid are kept in plain fields and are never negotiated, unlike WebRTC, which reads
 * and sets them in native code.
 */
public class RtpTransceiver {

    public enum RtpTransceiverDirection {
        SEND_RECV,
        SEND_ONLY,
        RECV_ONLY,
        INACTIVE,
        STOPPED
    }

    public static final class RtpTransceiverInit {
        private final RtpTransceiverDirection direction;
        private final List<String> streamIds;

        public RtpTransceiverInit() {
            this(RtpTransceiverDirection.SEND_RECV);
        }

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this(direction, Collections.emptyList());
        }

        public RtpTransceiverInit(RtpTransceiverDirection direction, List<String> streamIds) {
            this.direction = direction;
            this.streamIds = streamIds;
        }

        RtpTransceiverDirection getDirection() {
            return direction;
        }

        List<String> getStreamIds() {
            return streamIds;
        }
    }

    private final MediaStreamTrack.MediaType mediaType;
    private final RtpSender sender;
    private final RtpReceiver receiver;
    private RtpTransceiverDirection direction;
    private String mid;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpSender sender, RtpReceiver receiver,
                   RtpTransceiverDirection direction) {
        this.mediaType = mediaType;
        this.sender = sender;
        this.receiver = receiver;
        this.direction = direction;
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public synchronized String getMid() {
        return mid;
    }

    synchronized void setMid(String mid) {
        this.mid = mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public synchronized RtpTransceiverDirection getDirection() {
        return direction;
    }

    /**
     * Always reports success, whereas WebRTC returns false when the change fails.
     */
    public synchronized boolean setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
        return true;
    }
}
