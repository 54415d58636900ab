/*
 * Gson model of a received gift notice; each property is read from the JSON key named in its
 * SerializedName annotation.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.GiftIcon
import com.google.gson.annotations.SerializedName

/**
 * The icon and image may be absent and default to null for Kotlin callers.
 */
@Keep
internal data class ReceivedGiftNotification(

    @SerializedName("gift_id")
    val id: Int,

    @SerializedName("gift_icon")
    val icon: GiftIcon? = null,

    @SerializedName("giver_nick")
    val fromNick: String,

    @SerializedName("giver_id")
    val fromId: Int,

    @SerializedName("reward")
    val reward: Float,

    @SerializedName("gift_image")
    val image: String? = null,

    ): SocketResponse
