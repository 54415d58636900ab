// Stand-in for WebRTC's GlRectDrawer (the org.webrtc library is not served here): draws nothing.
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void release() {
    }
}
