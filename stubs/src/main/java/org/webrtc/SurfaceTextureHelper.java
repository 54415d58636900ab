// Stand-in for WebRTC's SurfaceTextureHelper (the org.webrtc library is not served here): the
// texture a camera capturer would draw into. No frames pass through it.
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;
    private boolean listening = true;
    private boolean disposed;

    /**
     * This never returns null here; WebRTC's create can return null.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public synchronized void stopListening() {
        listening = false;
    }

    public synchronized void dispose() {
        listening = false;
        disposed = true;
    }

    @Override
    public String toString() {
        return "SurfaceTextureHelper(" + threadName + ")";
    }
}
