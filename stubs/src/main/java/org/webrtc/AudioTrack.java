// Stand-in for WebRTC's AudioTrack (the org.webrtc library is not served here): plays and sends no
// sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    public void setVolume(double volume) {
    }
}
