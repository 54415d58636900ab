/*
 * Socket request carrying a reaction type for the session named by session_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class SendReactionRequest(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("type")
    val type: ReactionType
) : SocketRequest()
