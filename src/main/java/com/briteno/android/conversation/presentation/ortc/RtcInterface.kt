package com.briteno.android.conversation.presentation.ortc

import android.view.View
import com.example.onertc.Request

/**
 * What the call engine reports back to the screen: the video views it adds and removes, the mic and
 * speaker state, the connection state of a session and the signalling and log requests to send.
 * The engine may call these off the main thread.
 */
interface RtcInterface {

    fun onAddLocalView(view: View)

    fun onAddRemoteView(view: View)

    fun onRemoveLocalView()

    fun onRemoveRemoteView()

    fun onSetAudioEnabled(isEnabled: Boolean)

    fun onSetMicEnabled(isEnabled: Boolean)

    /**
     * The id names the session whose connection came up or went down.
     */
    fun ortcConnected(id: String)

    fun ortcNotConnected(id: String)

    /**
     * Log and signal requests are built by the engine; the screen only sends them on.
     */
    fun ortcSendLog(logRequest: Request.LOGRequest)

    fun ortcSendSignal(webrtcSignalRequest: Request.WebrtcSignalRequest)
}
