package com.briteno.android.conversation.presentation.ortc

import timber.log.Timber

private const val LOG_ONE_RTC = "_log_ortc_"

/**
 * Writes the text to the debug log under the call engine's tag; the engine traces its signalling
 * and media setup with it.
 */
fun String.logOneRtc() {
    // All engine lines share this tag, so they can be filtered together.
    Timber.tag(LOG_ONE_RTC).d(this)
}

/**
 * Writes message to the debug log under this text as the tag, for the engine's short state lines.
 */
fun String.logOneRtcSmall(message: String) {
    // The receiver is the tag here, not the message.
    Timber.tag(this).d(message)
}

/**
 * The text followed by the values, separated by commas: "onIceConnectionChange: ".printLog(id, state)
 * gives "onIceConnectionChange: id, state".
 */
fun String.printLog(vararg values: Any?): String = this + values.joinToString(", ")
