package com.briteno.android.conversation.presentation

import timber.log.Timber

/**
 * Writes the value to the debug log; the conversation view model traces its socket traffic with it.
 */
fun Any?.log() {
    // A null receiver logs the text null rather than throwing.
    Timber.d(toString())
}
