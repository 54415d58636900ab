// Stand-in for WebRTC's DefaultVideoDecoderFactory (the org.webrtc library is not served here):
// decodes nothing.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
