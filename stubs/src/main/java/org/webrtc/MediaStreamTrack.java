// Stand-in for WebRTC's MediaStreamTrack (the org.webrtc library is not served here): a track with
// an id, a kind and an enabled flag. No media goes through it.
package org.webrtc;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    public enum State {
        LIVE,
        ENDED
    }

    public enum MediaType {
        MEDIA_TYPE_AUDIO,
        MEDIA_TYPE_VIDEO
    }

    private final String id;
    private final String kind;
    private boolean enabled = true;
    private boolean disposed;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public synchronized boolean enabled() {
        return enabled;
    }

    /**
     * Always returns true here; WebRTC's returns the native call's result.
     */
    public synchronized boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public synchronized State state() {
        return disposed ? State.ENDED : State.LIVE;
    }

    public synchronized void dispose() {
        disposed = true;
    }

    @Override
    public String toString() {
        return kind + " track " + id;
    }
}
