// Stand-in for WebRTC's EglBase (the org.webrtc library is not served here): an EGL context that
// holds no GPU state; renderers and codec factories only pass its Context along.
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = new int[0];
    public static final int[] CONFIG_RGBA = new int[0];

    public interface Context {
        long getNativeEglContext();
    }

    private final Context eglBaseContext = () -> 0L;
    private boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext) {
        return new EglBase();
    }

    protected EglBase() {
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public void releaseSurface() {
    }

    public synchronized void release() {
        released = true;
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
