/*
 * Runs one two-party WebRTC video call. getUserMedia builds the factory, the camera and microphone
 * tracks and the local preview. initiateCall then creates the peer connection, adds the local
 * tracks and, on the initiator side, sends an offer. Offers, answers and ICE candidates go out as
 * JSON through RtcInterface.ortcSendSignal, and remote candidates arrive through
 * RtcSupportObject's iceCandidatesSet and iceCandidatesCallback. RtcSupportObject also holds the
 * session id, the chat-open time and the audio flags. ICE state changes start or end the call in
 * AudioManagerController on the main thread and report connected or not connected, and onDestroy
 * releases everything.
 */
package com.briteno.android.conversation.presentation.ortc

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.example.onertc.ActionEnum
import com.example.onertc.Candidate
import com.example.onertc.CandidateWrapper
import com.example.onertc.PeerSignalResponse
import com.example.onertc.Request
import com.example.onertc.TypeSignalEnum
import com.google.gson.Gson
import com.raldenor.android.core.utils.DateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceConnectionState
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class OneRtc(
    val context: Context,
    val RtcInterface: RtcInterface
) : KoinComponent {

    /**
     * Shared EGL context. getUserMedia reads it for the encoder and decoder factories and the
     * capture texture helper, so it must be assigned before that call. onDestroy releases it.
     */
    var eglBase: EglBase? = null
    private var localAudioTrack: AudioTrack? = null
    private var localVideoTrack: VideoTrack? = null
    private var videoSource: VideoSource? = null
    private var audioSource: AudioSource? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    private var cameraCapturer: CameraCapturer? = null
    /**
     * Both renderers are read when a track is attached, not later. This one gets the local video
     * in getUserMedia, and surfaceViewRenderer gets the remote video in onAddTrack, so each must
     * be set before that point.
     */
    var localSurfaceViewRenderer: TextureViewRenderer? = null
    var surfaceViewRenderer: TextureViewRenderer? = null

    private val gson: Gson by inject()
    private val LOG = "_log_ortc_" + OneRtc::class.java.simpleName
    /**
     * Observer and screenshot callbacks are re-posted through this handler so that audio routing
     * and caller callbacks run on the main thread. onDestroy clears pending posts first.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * isInitiator decides whether getUserMedia starts initiateCall and whether initiateCall sends
     * an offer. handleRemoteHangup sets it to true.
     */
    var isInitiator = false
    var isInitOrtcViews = false
    /**
     * Set once PeerConnectionFactory.initialize has run, so onDestroy shuts down the internal
     * tracer only when it was started.
     */
    var isInitOptions = false
    /**
     * isStarted is set by initiateCall and cleared by stopPeerConnection. isChannelReady must be
     * set from outside before initiateCall does anything, and stopPeerConnection clears it again.
     */
    var isStarted = false
    var isChannelReady = false
    /**
     * Becomes null in onDestroy, after which every ?. call on it does nothing.
     */
    private var audioManagerController: AudioManagerController? = AudioManagerController(context)
    private var peerConnection: PeerConnection? = null
    private var peerConnectionFactory: PeerConnectionFactory? = null

    /**
     * Candidates with a null sdp are dropped, which is what prepareIceCandidate yields when the
     * payload has no candidate object. Without a peer connection the candidate is dropped as well.
     */
    private fun addIceCandidate(candidate: IceCandidate) {
        candidate.toString().logOneRtc()
        if (candidate.sdp != null) {
            peerConnection?.addIceCandidate(candidate)
        }
    }

    /**
     * Adds one receive-only audio transceiver and one receive-only video transceiver. sendOffer
     * and sendAnswer call it before creating their description, and each call adds another pair.
     */
    private fun addTransceivers() {
        peerConnection?.addTransceiver(
            MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
            RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
        )
        peerConnection?.addTransceiver(
            MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
            RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
        )
    }

    /**
     * Drains candidates held in RtcSupportObject.iceCandidatesSet and clears the set afterwards.
     * Each entry is cast to PeerSignalResponse, so any other element type throws
     * ClassCastException. If peerConnection is null, the candidates are still cleared and lost.
     */
    private fun checkIceCandidates() {
        if (RtcSupportObject.iceCandidatesSet.isNotEmpty()) {
            val iterator: Iterator<*> = RtcSupportObject.iceCandidatesSet.iterator()
            while (iterator.hasNext()) {
                addIceCandidate(prepareIceCandidate(iterator.next() as PeerSignalResponse))
            }
            RtcSupportObject.iceCandidatesSet.clear()
        }
    }

    /**
     * Disposes any previous connection before building a new one, so that at most one
     * PeerConnection is held.
     */
    private fun createPeerConnection() {
        val iceServer = IceServerService.getIceServers()
        iceServer.toString().logOneRtc()
        val rTCConfiguration = PeerConnection.RTCConfiguration(iceServer)
        rTCConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED
        rTCConfiguration.bundlePolicy = PeerConnection.BundlePolicy.BALANCED
        rTCConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        rTCConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        // Unified Plan is required for the addTransceiver and addTrack-with-stream-id calls made
        // on this connection.
        rTCConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        // When IceServerService.relay is set, only TURN relay candidates are used, so the call
        // connects only through a relay server.
        rTCConfiguration.iceTransportsType = if (IceServerService.relay) {
            PeerConnection.IceTransportsType.RELAY
        } else {
            PeerConnection.IceTransportsType.ALL
        }
        rTCConfiguration.keyType = PeerConnection.KeyType.ECDSA
        peerConnection?.dispose()
        peerConnection = null
        peerConnection = peerConnectionFactory?.createPeerConnection(rTCConfiguration, object : CustomPeerConnectionObserver() {
            override fun onAddStream(mediaStream: MediaStream?) {
                super.onAddStream(mediaStream)
                // Logs stream_received with the elapsed milliseconds since the chat opened, for
                // example chatOpenAt 1000 and now 4500 give 3500. Nothing is logged without a
                // session id.
                RtcSupportObject.sessionId?.let { sessionId ->
                    RtcInterface.ortcSendLog(
                        Request.LOGRequest(
                            sessionId,
                            ActionEnum.stream_received,
                            System.currentTimeMillis() - RtcSupportObject.chatOpenAt,
                            DateUtils.getDateZeroZone()
                        )
                    )
                }
            }

            // Only video tracks are wired here, into surfaceViewRenderer. Audio tracks are not
            // touched, and a track without a receiver track returns early.
            override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreamArr: Array<out MediaStream>?) {
                val track = rtpReceiver.track() ?: return
                if (track.kind() == MediaStreamTrack.VIDEO_TRACK_KIND) {
                    (track as? VideoTrack)?.let { videoTrack ->
                        videoTrack.addSink(surfaceViewRenderer)
                        "videoTrack - $videoTrack, surfaceViewRenderer - $surfaceViewRenderer".logOneRtc()
                    }
                }
            }

            // With continual gathering, new candidates can appear for the whole life of the
            // connection. Each one is sent as soon as it is found.
            override fun onIceCandidate(iceCandidate: IceCandidate) {
                sendIceCandidate(iceCandidate)
            }

            override fun onIceConnectionChange(iceConnectionState: IceConnectionState?) {
                super.onIceConnectionChange(iceConnectionState)
                RtcSupportObject.sessionId?.let { sessionId ->
                    val str = "Обновление ICE состояния соединения. Состояние: " + iceConnectionState?.name
                    LOG.logOneRtcSmall("onIceConnectionChange: ".printLog(sessionId, str))
                    // CONNECTED and COMPLETED start the audio call, while NEW and CHECKING fall
                    // into the empty branch. Audio changes are posted to the main thread, but
                    // RtcInterface is called directly on the observer's thread.
                    when (iceConnectionState) {
                        IceConnectionState.CONNECTED, IceConnectionState.COMPLETED -> {
                            handler.post {
                                audioManagerController?.startCall()
                            }
                            RtcInterface.ortcConnected(sessionId)
                        }
                        // DISCONNECTED can later turn back into CONNECTED, so endCall and
                        // startCall may alternate during one connection.
                        IceConnectionState.DISCONNECTED, IceConnectionState.CLOSED, IceConnectionState.FAILED -> {
                            handler.post {
                                audioManagerController?.endCall()
                            }
                            RtcInterface.ortcNotConnected(sessionId)
                        }
                        else -> {}
                    }
                }
            }
        })
        // Installed only after the connection exists. Each incoming candidate is added, then
        // anything still buffered in iceCandidatesSet is drained.
        RtcSupportObject.iceCandidatesCallback = {
            addIceCandidate(prepareIceCandidate(it))
            checkIceCandidates()
        }
    }

    /**
     * Disposes only the connection. Unlike stopPeerConnection, it leaves isStarted, isChannelReady
     * and audio routing unchanged, so initiateCall stays blocked while isStarted is true.
     */
    fun endConversation() {
        peerConnection?.dispose()
        peerConnection = null
    }

    fun cycleCamera() {
        cameraCapturer?.switchCamera(null)
    }

    /**
     * Does nothing if the local renderer is unset. The bitmap is delivered on the main thread.
     */
    fun getMyBitmap(callback: (Bitmap) -> Unit) {
        localSurfaceViewRenderer?.getScreenshot2 {
            handler.post { callback(it) }
        }
    }

    fun getBitmap(callback: (Bitmap) -> Unit) {
        surfaceViewRenderer?.getScreenshot2 {
            handler.post { callback(it) }
        }
    }

    private fun hangup() {
        stopPeerConnection()
    }

    /**
     * The payload is JSON holding a CandidateWrapper, and sdpMLineIndex travels as a string. For
     * example "1" becomes 1, a missing value becomes 0, and non-numeric text throws
     * NumberFormatException.
     */
    private fun prepareIceCandidate(peerSignalResponse: PeerSignalResponse): IceCandidate {
        val candidateWrapper = gson.fromJson(peerSignalResponse.payload, CandidateWrapper::class.java)
        candidateWrapper.toString().logOneRtc()
        return IceCandidate(
            candidateWrapper.candidate?.sdpMid,
            candidateWrapper.candidate?.sdpMLineIndex?.toInt() ?: 0,
            candidateWrapper.candidate?.sdp
        ).also {
            it.toString().logOneRtc()
        }
    }

    /**
     * Mirrors prepareIceCandidate: the index is sent as a string, for example 0 becomes "0".
     * Nothing is sent without a session id.
     */
    private fun sendIceCandidate(iceCandidate: IceCandidate) {
        RtcSupportObject.sessionId?.let { sessionId ->
            val candidate = CandidateWrapper(
                candidate = Candidate(
                    iceCandidate.sdp,
                    iceCandidate.sdpMLineIndex.toString(),
                    iceCandidate.sdpMid
                )
            )
            val mess = gson.toJson(candidate).toString()
            Request.IceSignalRequest(sessionId, TypeSignalEnum.ICE_CANDIDATE, mess).also {
                it.toString().logOneRtc()
                sendRtcMessage(it)
            }
        }
    }

    /**
     * Every outgoing offer, answer and candidate passes through here to
     * RtcInterface.ortcSendSignal.
     */
    private fun sendRtcMessage(webrtcSignalRequest: Request.WebrtcSignalRequest) {
        "messageFromOrtc: ${webrtcSignalRequest.toString()}".logOneRtc()
        RtcInterface.ortcSendSignal(webrtcSignalRequest)
    }

    /**
     * Besides disposing the connection, this resets isStarted and isChannelReady. A new call
     * therefore needs isChannelReady set again before initiateCall will run.
     */
    private fun stopPeerConnection() {
        audioManagerController?.endCall()
        isStarted = false
        isChannelReady = false
        peerConnection?.dispose()
        peerConnection = null
    }

    /**
     * Can be called again. The old capturer, tracks, sources and factory are disposed before new
     * ones are made, and tracks are released before their sources and the factory.
     */
    fun getUserMedia() {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context).setEnableInternalTracer(true)
                .createInitializationOptions()
        )
        isInitOptions = true
        val options = PeerConnectionFactory.Options()
        options.networkIgnoreMask = 1 shl 4
        options.disableNetworkMonitor = true
        // getUserMedia can be called again: the factory, tracks, sources, texture helper and
        // capturer from the previous call are disposed first, not leaked.
        cameraCapturer?.dispose()
        cameraCapturer = null
        localVideoTrack?.dispose()
        localVideoTrack = null
        localAudioTrack?.dispose()
        localAudioTrack = null
        videoSource?.dispose()
        videoSource = null
        audioSource?.dispose()
        audioSource = null
        peerConnectionFactory?.dispose()
        peerConnectionFactory = null
        // Codec factories share eglBase's context, so eglBase must already be set.
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoEncoderFactory(DefaultVideoEncoderFactory(eglBase?.eglBaseContext, true, true))
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase?.eglBaseContext))
            .createPeerConnectionFactory()
            .also { "getUserMedia, peerConnectionFactory - $it".logOneRtc() }
        videoSource = peerConnectionFactory?.createVideoSource(false).also { "getUserMedia, videoSource - $it".logOneRtc() }
        localVideoTrack = peerConnectionFactory?.createVideoTrack("WebRTC_track_v1", videoSource)
        localVideoTrack?.setEnabled(true)
        "getUserMedia, localVideoTrack - $localVideoTrack".logOneRtc()

        audioSource = peerConnectionFactory?.createAudioSource(MediaConstraints()).also { "getUserMedia, audioSource - $it".logOneRtc() }
        localAudioTrack = peerConnectionFactory?.createAudioTrack("WebRTC_track_a1", audioSource)
        surfaceTextureHelper?.stopListening()
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
        // Camera frames are captured on this helper's thread using the shared EGL context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThreadOne", eglBase?.eglBaseContext)
        cameraCapturer?.dispose()
        cameraCapturer = null
        cameraCapturer = CameraCapturer.create(true, true)
        // Frames go from the capturer into videoSource's observer, and from there into
        // localVideoTrack. startCapture asks for 640x480 at 30 fps.
        cameraCapturer?.initialize(surfaceTextureHelper, context, videoSource?.capturerObserver)
        cameraCapturer?.startCapture(640, 480, 30)
        "getUserMedia, localVideoTrack - $localVideoTrack, localSurfaceViewRenderer - $localSurfaceViewRenderer".logOneRtc()
        // Shows the local preview. If localSurfaceViewRenderer is still null at this point, no
        // preview sink is attached.
        localVideoTrack?.addSink(localSurfaceViewRenderer)
        // The initiator starts the call right away, still subject to initiateCall's isStarted and
        // isChannelReady checks.
        if (isInitiator) {
            initiateCall()
        }
    }

    /**
     * After the remote side leaves, this side becomes the initiator, so the next successful
     * initiateCall sends an offer.
     */
    fun handleRemoteHangup() {
        stopPeerConnection()
        isInitiator = true
    }

    /**
     * The guard stops a second connection while one is started, and blocks any connection before
     * the channel is ready. Without a prior getUserMedia the factory is null, so no connection is
     * created, yet isStarted still becomes true.
     */
    fun initiateCall() {
        if (!isStarted && isChannelReady) {
            createPeerConnection()
            localAudioTrack?.let { peerConnection?.addTrack(it, listOf("WebRTC-stream")) }
            localVideoTrack?.let { peerConnection?.addTrack(it, listOf("WebRTC-stream")) }
            isStarted = true
            RtcSupportObject.sessionId?.let { sessionId ->
                RtcInterface.ortcSendLog(
                    Request.LOGRequest(
                        sessionId,
                        ActionEnum.start_connection,
                        System.currentTimeMillis() - RtcSupportObject.chatOpenAt,
                        DateUtils.getDateZeroZone()
                    )
                )
            }
            // A non-initiator waits for the remote offer, then answers through
            // setRemoteDescription and sendAnswer.
            if (isInitiator) {
                sendOffer()
            }
        }
    }

    /**
     * Pending main-thread posts are removed first so that none runs after teardown. Renderers are
     * released before eglBase, and tracks before their sources and the factory.
     */
    fun onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null)
            hangup()
            localSurfaceViewRenderer?.release()
            localSurfaceViewRenderer = null
            surfaceViewRenderer?.release()
            surfaceViewRenderer = null
            eglBase?.releaseSurface()
            eglBase?.release()
            eglBase = null
            cameraCapturer?.dispose()
            cameraCapturer = null
            surfaceTextureHelper?.stopListening()
            surfaceTextureHelper?.dispose()
            surfaceTextureHelper = null
            audioManagerController?.endCall()
            audioManagerController?.onDestroy()
            audioManagerController = null
            localAudioTrack?.dispose()
            localAudioTrack = null
            localVideoTrack?.dispose()
            localVideoTrack = null
            videoSource?.dispose()
            videoSource = null
            audioSource?.dispose()
            audioSource = null
            // The tracer is shut down only if getUserMedia ran initialize.
            if (isInitOptions) {
                PeerConnectionFactory.shutdownInternalTracer()
            }
            peerConnectionFactory?.dispose()
            peerConnectionFactory = null
            peerConnection?.dispose()
            peerConnection = null
            RtcInterface.onRemoveRemoteView()
            RtcInterface.onRemoveLocalView()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pausing ends the whole connection and resets the flags, so resuming needs isChannelReady set
     * again and another initiateCall.
     */
    fun onPause() {
        try {
            hangup()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects the remote offer to be applied already through setRemoteDescription. The answer is
     * set as the local description without waiting for that result, then sent as a type and sdp
     * JSON pair, with type "answer".
     */
    fun sendAnswer() {
        addTransceivers()
        peerConnection?.createAnswer(object : CustomSdpObserver() {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                peerConnection?.setLocalDescription(CustomSdpObserver(), sessionDescription)
                try {
                    val payload = Request.AnswOffPayload(sessionDescription?.type?.canonicalForm(), sessionDescription?.description)
                    val payloadJson = gson.toJson(payload).toString()
                    RtcSupportObject.sessionId?.let { sessionId ->
                        val request = Request.AnswOffSignalRequest(sessionId, TypeSignalEnum.ANSWER, payloadJson)
                        "onCreateSuccess - ${request.typeSignal}".logOneRtc()
                        request.toString().logOneRtc()
                        sendRtcMessage(request)
                    }
                } catch (e: Exception) {
                    LOG.logOneRtcSmall("onCreateSuccess".printLog())
                    e.printStackTrace()
                }
            }
        }, MediaConstraints())
    }

    /**
     * Same flow as sendAnswer, but it creates an offer, whose canonical type is "offer", and sends
     * it as TypeSignalEnum.OFFER.
     */
    fun sendOffer() {
        addTransceivers()
        peerConnection?.createOffer(object : CustomSdpObserver() {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                peerConnection?.setLocalDescription(CustomSdpObserver(), sessionDescription)
                try {
                    val payload = Request.AnswOffPayload(sessionDescription?.type?.canonicalForm(), sessionDescription?.description)
                    val payloadJson = gson.toJson(payload).toString()
                    RtcSupportObject.sessionId?.let { sessionId ->
                        val offerRequest = Request.AnswOffSignalRequest(sessionId, TypeSignalEnum.OFFER, payloadJson)
                        "sendOffer - ${offerRequest.typeSignal}".logOneRtc()
                        offerRequest.toString().logOneRtc()
                        sendRtcMessage(offerRequest)
                    }
                } catch (e: Exception) {
                    LOG.logOneRtcSmall("onCreateSuccess".printLog())
                    e.printStackTrace()
                }
            }
        }, MediaConstraints())
    }

    /**
     * Does nothing before getUserMedia creates the audio track. Otherwise it stores the flag in
     * RtcSupportObject, mutes or unmutes the microphone and notifies the UI.
     */
    fun setPublishAudio(publishAudio: Boolean) {
        localAudioTrack?.let { localAudioTrack ->
            with(RtcSupportObject) {
                this.publishAudio = publishAudio
                localAudioTrack.setEnabled(publishAudio)
                RtcInterface.onSetMicEnabled(publishAudio)
            }
        }
    }

    fun setRemoteDescription(sdpObserver: CustomSdpObserver, sessionDescription: SessionDescription) {
        peerConnection?.setRemoteDescription(sdpObserver, sessionDescription)
    }

    /**
     * Only receivers[0] is toggled. Without a peer connection, neither the stored flag nor the UI
     * changes.
     */
    fun setSubscribeToAudio(subscribeToAudio: Boolean) {
        peerConnection?.let { peerConnection ->
            with(RtcSupportObject) {
                this.subscribeToAudio = subscribeToAudio
                peerConnection.receivers.toString().logOneRtc()
                if (peerConnection.receivers.isNotEmpty()) {
                    peerConnection.receivers[0].track()?.setEnabled(subscribeToAudio)
                }
                RtcInterface.onSetAudioEnabled(subscribeToAudio)
            }
        }
    }

    /**
     * Flips the stored RtcSupportObject flag, not the receiver track's actual state.
     */
    fun toggleSubscribeToAudio() {
        setSubscribeToAudio(!RtcSupportObject.subscribeToAudio)
    }

    /**
     * The callback gets the new state before it is applied. For example, an enabled track gives
     * callback(false), then setPublishAudio(false).
     */
    fun togglePublishAudio(callback: (Boolean) -> Unit) {
        localAudioTrack?.let {
            callback(!it.enabled())
            setPublishAudio(!it.enabled())
        }
    }
}
