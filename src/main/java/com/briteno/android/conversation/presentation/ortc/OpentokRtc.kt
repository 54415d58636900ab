/*
 * Wraps one OpenTok video session for a conversation: initSession builds the session from
 * RtcSupportObject.sessionId, initSessionListener attaches callbacks, and connect starts it with a
 * token. On connection a publisher is created and published, and each incoming stream gets a
 * subscriber whose view is handed to the host through rtcInterface. Mic and speaker choices are
 * mirrored into RtcSupportObject, so a rebuilt publisher picks up the last mic setting.
 * initSession must run before initSessionListener and connect, because both act only on a non-null
 * session. Lifecycle calls are forwarded to the session, publisher and subscriber, and two helpers
 * snapshot local or remote frames.
 */
package com.briteno.android.conversation.presentation.ortc

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.TextureView
import com.briteno.android.app.common.domain.model.ActiveSession
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber

class OpentokRtc(val context: Context, val rtcInterface: RtcInterface) {
    private var session: Session? = null
    private var publisher: Publisher? = null
    private var subscriber: Subscriber? = null

    /**
     * Does nothing until a publisher exists, which happens after onConnected. It flips the current
     * value, so true becomes false, and routes the change through setPublishAudio so the stored
     * state and the UI update as well.
     */
    fun togglePublishAudio() {
        val publisher = this.publisher
        if (publisher != null) {
            val publishAudio = publisher.publishAudio
            setPublishAudio(!publishAudio)
        }
    }

    fun toggleSubscribeToAudio() {
        val subscriber = this.subscriber
        if (subscriber != null) {
            val subscribeToAudio = subscriber.subscribeToAudio
            setSubscribeToAudio(!subscribeToAudio)
        }
    }

    /**
     * Without a publisher the call is dropped and RtcSupportObject keeps its old value. Otherwise
     * the value is stored first, then applied, then reported to rtcInterface.
     */
    fun setPublishAudio(value: Boolean) {
        if (publisher != null) {
            RtcSupportObject.publishAudio = value
            publisher?.publishAudio = value
            rtcInterface.onSetMicEnabled(value)
        }
    }

    /**
     * Follows the same rule as setPublishAudio, but for the remote audio: nothing changes until a
     * subscriber exists.
     */
    fun setSubscribeToAudio(value: Boolean) {
        if (subscriber != null) {
            RtcSupportObject.subscribeToAudio = value
            subscriber?.subscribeToAudio = value
            rtcInterface.onSetAudioEnabled(value)
        }
    }

    fun cycleCamera() {
        publisher?.cycleCamera()
    }

    fun connect(token: String) {
        session?.connect(token)
    }

    /**
     * Because the field is cleared, a later connect does nothing until initSession builds a new
     * session.
     */
    fun disconnect() {
        session?.disconnect()
        session = null
    }

    fun endConversation() {
        session?.let { "endConversation -> stopConversation, session = $it" }
        session?.disconnect()
        session = null
    }

    /**
     * Destroys any earlier publisher so that only one camera publisher is live. The old local view
     * is removed before the new one is added, and the stored mic setting is then reapplied to the
     * new publisher.
     */
    private fun initPublisher() {
        publisher?.destroy()
        publisher = context?.let {
            Publisher.Builder(it).build()
        }
        publisher?.renderer?.setStyle(
            BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL
        )
        rtcInterface.onRemoveLocalView()
        publisher?.view?.let {
            rtcInterface.onAddLocalView(it)
        }
        setPublishAudio(RtcSupportObject.publishAudio)
    }

    /**
     * Texture views make the publisher and subscriber views TextureView instances, the only kind
     * that getMyBitmap and getBitmap can read.
     */
    fun initSession() {
        context?.let {
            session = Session.Builder(
                it, "YOUR_OPENTOK_API_KEY", RtcSupportObject.sessionId
            ).sessionOptions(object : Session.SessionOptions() {
                override fun useTextureViews(): Boolean {
                    return true
                }
            }).build()
        }
    }

    /**
     * activeSession is captured here and passed to rtcInterface each time a stream arrives.
     */
    fun initSessionListener(activeSession: ActiveSession) {
        session?.setSessionListener(object : Session.SessionListener {
            override fun onConnected(session: Session) {
                "OPENTOK onConnected, sessionId = ${RtcSupportObject.sessionId}"
                rtcInterface.otokConnected()
                initPublisher()
                // The publisher is created and published only inside onConnected, after the
                // session has connected.
                this@OpentokRtc.session?.publish(publisher)
            }

            override fun onDisconnected(session: Session?) {
                "OPENTOK onDisconnected, sessionId = ${RtcSupportObject.sessionId}"
            }

            override fun onStreamReceived(session: Session, stream: Stream) {
                "OPENTOK onStreamReceived, sessionId = ${RtcSupportObject.sessionId}"
                rtcInterface.otokStreamReceived(activeSession)
                // Overwrites any earlier subscriber reference, so only the most recent stream is
                // held in the field.
                subscriber = context?.let { Subscriber.Builder(it, stream).build() }
                subscriber?.let {
                    it.renderer.setStyle(
                        BaseVideoRenderer.STYLE_VIDEO_SCALE,
                        BaseVideoRenderer.STYLE_VIDEO_FIT
                    )
                    session.subscribe(it)
                    // The z-order change applies only when the remote view is GL-backed; other
                    // view types are added unchanged.
                    if (it.getView() is GLSurfaceView) {
                        (it.getView() as GLSurfaceView).setZOrderOnTop(false)
                    }
                    rtcInterface.onRemoveRemoteView()
                    rtcInterface.otokVisibleRemoteContainer(true)
                    rtcInterface.onAddRemoteView(it.getView())
                    rtcInterface.onStartBGTimer(5, 1)
                }
            }

            override fun onStreamDropped(session: Session?, stream: Stream?) {
                "OPENTOK onStreamDropped, sessionId = ${RtcSupportObject.sessionId}"
                // The remote view is removed only when a subscriber was held, but
                // otokStreamDropped is always reported.
                if (null != subscriber) {
                    subscriber = null
                    rtcInterface.onRemoveRemoteView()
                }
                rtcInterface.otokStreamDropped()
            }

            override fun onError(session: Session?, opentokError: OpentokError?) {
                "OPENTOK onError, sessionId = ${RtcSupportObject.sessionId}"
            }
        })
    }

    /**
     * Resumes in the order session, publisher, subscriber; onPause pauses in the reverse order.
     */
    fun onResume() {
        session?.onResume()
        publisher?.onResume()
        subscriber?.onResume()
    }

    fun onPause() {
        publisher?.onPause()
        subscriber?.onPause()
        session?.onPause()
    }

    /**
     * Returns null when there is no publisher, when its view is not a TextureView, or when reading
     * the frame throws.
     */
    fun getMyBitmap(): Bitmap? {
        return try {
            val view = publisher?.view
            val myTextureView = if (view is TextureView) view else null
            myTextureView?.bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns null when there is no subscriber, when its view is not a TextureView, or when
     * reading the frame throws.
     */
    fun getBitmap(): Bitmap? {
        return try {
            val view = subscriber?.view
            val textureView = if (view is TextureView) view else null
            textureView?.bitmap
        } catch (ex: Exception) {
            null
        }
    }
}
