/*
 * Socket payload for one chat message. The original text and its translation are required, and the
 * message, session and sender ids are nullable.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * senderId is an Int, while the other two ids are strings.
 */
@Keep
data class ChatMessageResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("translate")
    val translate: String,
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("sender_id")
    val senderId: Int? = null
) : SocketResponse
