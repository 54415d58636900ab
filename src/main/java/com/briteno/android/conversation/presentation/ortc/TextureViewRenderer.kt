package com.briteno.android.conversation.presentation.ortc

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import org.webrtc.EglBase
import org.webrtc.EglRenderer
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import java.util.concurrent.CountDownLatch

/**
 * Shows the frames of a video track on a TextureView: the track's frames go to an EglRenderer that
 * draws them on the view's surface texture once it is available. Tells its RendererEvents of the
 * first frame and of every change of frame size or rotation (from the frame's thread), and hands
 * out a frame as a Bitmap for the call screen's screenshots.
 */
class TextureViewRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs), VideoSink, TextureView.SurfaceTextureListener {

    private val eglRenderer = EglRenderer(TextureViewRenderer::class.java.simpleName)
    private var rendererEvents: RendererCommon.RendererEvents? = null

    /**
     * Volatile because onFrame runs on the frame's thread while init resets it from another.
     */
    @Volatile
    private var isFirstFrameRendered = false
    /**
     * Zero until the first frame, so that frame always counts as a size change.
     */
    private var frameWidth = 0
    private var frameHeight = 0
    private var frameRotation = 0

    init {
        surfaceTextureListener = this
    }

    /**
     * Starts the renderer on the shared EGL context; events, if given, are reported from then on.
     * A renderer can be initialised again after release.
     */
    fun init(sharedContext: EglBase.Context?, rendererEvents: RendererCommon.RendererEvents?) {
        this.rendererEvents = rendererEvents
        isFirstFrameRendered = false
        frameWidth = 0
        frameHeight = 0
        frameRotation = 0
        eglRenderer.init(sharedContext, EglBase.CONFIG_PLAIN, GlRectDrawer())
        // If the texture was ready before init, onSurfaceTextureAvailable has already fired and
        // won't again, so the surface is made here.
        surfaceTexture?.let { eglRenderer.createEglSurface(it) }
    }

    /** Mirrors the picture left to right, as wanted for the own camera. */
    fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    fun release() {
        eglRenderer.release()
        // Events are dropped after release, so late frames report nothing.
        rendererEvents = null
    }

    /** The next frame as a Bitmap at full size; the callback runs on the renderer's thread. */
    fun getScreenshot2(callback: (Bitmap) -> Unit) {
        // Scale 1f gives the frame at its full size.
        eglRenderer.addFrameListener({ bitmap -> callback(bitmap) }, 1f)
    }

    override fun onFrame(frame: VideoFrame) {
        eglRenderer.onFrame(frame)
        if (!isFirstFrameRendered) {
            isFirstFrameRendered = true
            rendererEvents?.onFirstFrameRendered()
        }
        val width = frame.buffer.width
        val height = frame.buffer.height
        // Example: 640×480 at rotation 0 followed by 640×480 at rotation 90 reports once more; an
        // unchanged frame reports nothing.
        if (width != frameWidth || height != frameHeight || frame.rotation != frameRotation) {
            frameWidth = width
            frameHeight = height
            frameRotation = frame.rotation
            rendererEvents?.onFrameResolutionChanged(width, height, frame.rotation)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        eglRenderer.createEglSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * The EGL surface is let go before the texture is, so the renderer never draws on a released
     * texture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val released = CountDownLatch(1)
        eglRenderer.releaseEglSurface { released.countDown() }
        try {
            // Blocks the calling thread until the render thread has let the surface go.
            released.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        // True: the view itself releases the texture, and nothing draws on it after this returns.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
