package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

import com.briteno.android.app.common.domain.model.Message

import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept so member names survive shrinking; the c_2 keys give the wire field names.
 */
@Keep
data class MessengerSentMessageSuccessResponse(
    @c_2("random_id") val randomId: String,
    @c_2("message_id") val messageId: Int,
    @c_2("message") val message: Message
) : SocketResponse
