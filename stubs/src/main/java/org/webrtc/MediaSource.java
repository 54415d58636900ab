// Stand-in for WebRTC's MediaSource (the org.webrtc library is not served here): the source a
// track is made from. It produces nothing.
package org.webrtc;

public class MediaSource {
    public enum State {
        INITIALIZING,
        LIVE,
        ENDED,
        MUTED
    }

    private boolean disposed;

    public synchronized State state() {
        return disposed ? State.ENDED : State.LIVE;
    }

    public synchronized void dispose() {
        disposed = true;
    }
}
