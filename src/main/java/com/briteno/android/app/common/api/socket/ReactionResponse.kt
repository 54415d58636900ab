package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept so Gson can still map the session_id and type fields.
 */
@Keep
internal data class ReactionResponse(
    @c_2("session_id") val sessionId: String,
    @c_2("type") val type: String,
): SocketResponse
