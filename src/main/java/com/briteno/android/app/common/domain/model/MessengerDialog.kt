/*
 * Holds one messenger dialog as Gson reads it from snake_case JSON: the other participant, last
 * message, unread count, and timestamps and timer values kept as raw strings.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MessengerDialog(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("interlocutor") val interlocutor: UserInterlocutorInfo? = null,
    @SerializedName("last_message") val lastMessage: Message? = null,
    @SerializedName("count_new_messages") val countNewMessages: Int,
    @SerializedName("create_time") val createTime: String? = null,
    @SerializedName("update_time") val updateTime: String? = null,
    @SerializedName("timer") val timer: String? = null,
    @SerializedName("timer_end") val timerEnd: String? = null,
    @SerializedName("until_timer") val untilTimer: String? = null
) : Serializable
