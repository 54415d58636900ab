/*
 * Socket response for a single message, carrying its text, a translated text, ids, read status,
 * creation time, and optional gift and media parts.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.Media
import com.briteno.android.app.common.domain.model.MessageTypeEnum
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can build through. Keys missing from the JSON then stay null, or 0 for read_status. Dialog and
 * sender ids arrive as strings here.
 */
@Keep
data class MessengerMessageResponse(
    @SerializedName("type")
    val type: MessageTypeEnum? = null,
    @SerializedName("dialog_id")
    val dialogId: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("translate_message")
    val translate_message: String? = null,
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("sender_id")
    val senderId: String? = null,
    @SerializedName("read_status")
    val readStatus: Int = 0,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("gift")
    val giftWrapper: GiftWrapperResponse? = null,
    @SerializedName("media")
    val media: Media? = null
) : SocketResponse
