package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

import com.briteno.android.app.common.domain.model.Message

import com.google.gson.annotations.SerializedName

/**
 * Kept so member names survive shrinking; the SerializedName keys give the wire field names.
 */
@Keep
data class MessengerSentMessageSuccessResponse(
    @SerializedName("random_id") val randomId: String,
    @SerializedName("message_id") val messageId: Int,
    @SerializedName("message") val message: Message
) : SocketResponse
