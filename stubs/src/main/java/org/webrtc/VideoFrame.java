// Stand-in for WebRTC's VideoFrame (the org.webrtc library is not served here): the size and
// rotation of a frame; the buffer holds no pixels. Nothing in the stand-in produces frames.
package org.webrtc;

public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    /**
     * Does nothing here; in WebRTC, retain and release count references on the buffer.
     */
    public void retain() {
    }

    public void release() {
    }
}
