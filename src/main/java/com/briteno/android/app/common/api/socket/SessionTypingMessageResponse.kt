/*
 * Socket response with a session_id and a typing flag; @Keep stops shrinking from renaming the
 * fields Gson fills.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionTypingMessageResponse(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("typing") val typing: Boolean
) : SocketResponse
