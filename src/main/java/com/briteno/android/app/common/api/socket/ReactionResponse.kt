/*
 * Gson model of a reaction reply, read from the JSON keys session_id and type.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class ReactionResponse(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("type") val type: String,
): SocketResponse
