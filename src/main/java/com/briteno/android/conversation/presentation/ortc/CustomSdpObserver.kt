/*
 * Implements every SdpObserver callback as a no-op, so subclasses override only the create or set
 * results they need, including failures.
 */
package com.briteno.android.conversation.presentation.ortc

import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

open class CustomSdpObserver : SdpObserver {

    private val LOG = "SdpObserver"

    override fun onSetSuccess() {
    }

    override fun onCreateSuccess(p0: SessionDescription?) {
    }

    override fun onSetFailure(failure: String?) {
    }

    override fun onCreateFailure(error: String?) {
    }
}
