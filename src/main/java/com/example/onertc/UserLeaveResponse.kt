/*
 * A socket response carrying a session id, read from "session_id".
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserLeaveResponse(
    @SerializedName("session_id")
    val sessionId: String
) : SocketResponse
