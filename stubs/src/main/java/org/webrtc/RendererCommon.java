// Stand-in for WebRTC's RendererCommon (the org.webrtc library is not served here): the events a
// video renderer reports and the drawer type it is given.
package org.webrtc;

public class RendererCommon {

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public interface GlDrawer {
        void release();
    }

    private RendererCommon() {
    }
}
