package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.GiftIcon
import com.google.gson.annotations.SerializedName as c_2

/**
 * Kept for Gson; icon and image may be absent and default to null.
 */
@Keep
internal data class ReceivedGiftNotification(

    @c_2("gift_id")
    val id: Int,

    @c_2("gift_icon")
    val icon: GiftIcon? = null,

    @c_2("giver_nick")
    val fromNick: String,

    @c_2("giver_id")
    val fromId: Int,

    @c_2("reward")
    val reward: Float,

    @c_2("gift_image")
    val image: String? = null,

    ): SocketResponse
