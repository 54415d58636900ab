/*
 * Lists eight action values; @Keep stops code shrinking from renaming these lowercase constants.
 */
package com.example.onertc

import androidx.annotation.Keep

@Keep
enum class ActionEnum {
    chat_open,
    start_connection,
    stream_received,
    video_run,
    peer_close,
    turn_relay_use,
    mute,
    unmute
}
