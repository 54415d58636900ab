/*
 * Describes one chat message decoded from JSON. Its type field tells which payload applies: text
 * with an optional translation, a gift wrapper or a media item. createTimeLong has no
 * @SerializedName, so Gson matches it against a key spelled createTimeLong.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Message(
    @SerializedName("type")
    val type: MessageTypeEnum? = null,
    @SerializedName("dialog_id")
    val dialogId: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("translate_message")
    val translateMessage: String? = null,
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("sender_id")
    val senderId: String? = null,
    @SerializedName("read_status")
    val readStatus: Int = 0,
    val createTimeLong: Long? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("gift")
    val gift: GiftWrapper? = null,
    @SerializedName("media")
    val media: Media? = null,
    @SerializedName("urgent")
    val urgent: Boolean = false,
) : Serializable
