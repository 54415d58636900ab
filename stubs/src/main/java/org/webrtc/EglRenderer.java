// Stand-in for WebRTC's EglRenderer (the org.webrtc library is not served here). It draws nothing:
// it keeps the size of the last frame it was given, and a frame listener gets at once a blank
// bitmap of that size (1 x 1 before any frame) instead of waiting for the next rendered frame.
package org.webrtc;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public class EglRenderer implements VideoSink {

    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private final String name;
    private EglBase.Context sharedContext;
    private RendererCommon.GlDrawer drawer;
    private SurfaceTexture surface;
    private boolean mirror;
    private int frameWidth;
    private int frameHeight;

    public EglRenderer(String name) {
        this.name = name;
    }

    public synchronized void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.sharedContext = sharedContext;
        this.drawer = drawer;
    }

    public synchronized void createEglSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
    }

    public void releaseEglSurface(Runnable completionCallback) {
        synchronized (this) {
            surface = null;
        }
        // Run at once on the caller's thread; the library runs it on its render thread.
        completionCallback.run();
    }

    public synchronized void release() {
        if (drawer != null) {
            drawer.release();
        }
        drawer = null;
        sharedContext = null;
        surface = null;
    }

    public synchronized void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public synchronized boolean isMirror() {
        return mirror;
    }

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        frameWidth = frame.getRotatedWidth();
        frameHeight = frame.getRotatedHeight();
    }

    public void addFrameListener(FrameListener listener, float scale) {
        int width;
        int height;
        synchronized (this) {
            width = Math.max(1, (int) (frameWidth * scale));
            height = Math.max(1, (int) (frameHeight * scale));
        }
        listener.onFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public void removeFrameListener(FrameListener listener) {
    }

    @Override
    public String toString() {
        return name;
    }
}
