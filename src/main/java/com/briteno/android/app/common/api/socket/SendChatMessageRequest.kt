package com.briteno.android.app.common.api.socket

import java.util.UUID
import com.google.gson.annotations.SerializedName as c_2

/**
 * When no messageId is passed, a fresh random UUID is generated for every instance.
 */
class SendChatMessageRequest(

    @c_2("message")
    val message: String,

    @c_2("message_id")
    val messageId: String = UUID.randomUUID().toString(),

    @c_2("session_id")
    val sessionId: String,

    ): SocketRequest()
