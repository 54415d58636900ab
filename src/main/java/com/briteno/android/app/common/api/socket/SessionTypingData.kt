/*
 * Outgoing socket request reporting, for one session_id, whether typing is on or off.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class SessionTypingData(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("typing")
    val typing: Boolean
) : SocketRequest()
