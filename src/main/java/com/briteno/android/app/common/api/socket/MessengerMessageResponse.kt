package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.Media
import com.briteno.android.app.common.domain.model.MessageTypeEnum
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a payload missing any key still builds. Ids and times stay
 * strings; readStatus falls back to 0 when absent.
 */
@Keep
data class MessengerMessageResponse(
    @c_2("type")
    val type: MessageTypeEnum? = null,
    @c_2("dialog_id")
    val dialogId: String? = null,
    @c_2("message")
    val message: String? = null,
    @c_2("translate_message")
    val translate_message: String? = null,
    @c_2("message_id")
    val messageId: String? = null,
    @c_2("sender_id")
    val senderId: String? = null,
    @c_2("read_status")
    val readStatus: Int = 0,
    @c_2("create_time")
    val createTime: String? = null,
    @c_2("gift")
    val giftWrapper: GiftWrapperResponse? = null,
    @c_2("media")
    val media: Media? = null
) : SocketResponse
