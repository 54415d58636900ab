/*
 * Chat message request carrying the text, a message id and a session id.
 */
package com.briteno.android.app.common.api.socket

import java.util.UUID
import com.google.gson.annotations.SerializedName

/**
 * messageId defaults to a fresh random UUID for each instance, so callers need not supply one.
 */
class SendChatMessageRequest(

    @SerializedName("message")
    val message: String,

    @SerializedName("message_id")
    val messageId: String = UUID.randomUUID().toString(),

    @SerializedName("session_id")
    val sessionId: String,

    ): SocketRequest()
