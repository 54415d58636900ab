// Stand-in for WebRTC's AudioSource (the org.webrtc library is not served here): records no sound.
package org.webrtc;

public class AudioSource extends MediaSource {
    AudioSource() {
    }
}
