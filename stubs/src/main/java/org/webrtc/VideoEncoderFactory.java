// Stand-in for WebRTC's VideoEncoderFactory (the org.webrtc library is not served here): the codec
// factory type a peer connection factory is built with. No codec is offered.
package org.webrtc;

public interface VideoEncoderFactory {
}
