// Stand-in for WebRTC's VideoDecoderFactory (the org.webrtc library is not served here): the codec
// factory type a peer connection factory is built with. No codec is offered.
package org.webrtc;

public interface VideoDecoderFactory {
}
