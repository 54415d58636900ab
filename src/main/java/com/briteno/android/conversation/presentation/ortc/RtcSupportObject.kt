package com.briteno.android.conversation.presentation.ortc

import com.example.onertc.PeerSignalResponse

/**
 * Call state shared by the conversation screen, its view models and the RTC peer: the session in
 * progress, whether a session is being restored after a reconnect, ICE candidates that arrived
 * before the peer connection could take them, and the user's audio choices.
 */
object RtcSupportObject {
    var sessionId: String? = null

    var isRestore = false

    var conversationOn = false

    var isContinueCallDialogShowed = false

    /**
     * 0 means unset; clear puts it back to 0.
     */
    var chatOpenAt = 0L

    var publishAudio = true

    var subscribeToAudio = true

    /**
     * Candidates wait here while iceCandidatesCallback is null; a set keeps each equal candidate
     * once.
     */
    val iceCandidatesSet = mutableSetOf<PeerSignalResponse>()

    /**
     * Null while no peer connection takes candidates; clear sets it back to null.
     */
    var iceCandidatesCallback: ((PeerSignalResponse) -> Unit)? = null

    /**
     * Ends what belongs to one call. The callback goes too, so that candidates of the next call wait
     * in iceCandidatesSet until its peer connection is made. The audio choices carry over to the
     * next call.
     */
    fun clear() {
        sessionId = null
        chatOpenAt = 0L
        iceCandidatesSet.clear()
        iceCandidatesCallback = null
    }

    /**
     * The conversation screen is gone: the call state and the audio choices go back to their start.
     */
    fun onDestroy() {
        clear()
        publishAudio = true
        subscribeToAudio = true
    }
}
