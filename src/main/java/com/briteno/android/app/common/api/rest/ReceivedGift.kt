/*
 * Describes one received gift in a gift list. The JSON giver_nick key fills fromNick, and the
 * nested gift object is parsed as a Gift.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.briteno.android.app.common.domain.model.Gift

import com.google.gson.annotations.SerializedName

@Keep
data class ReceivedGift(
    @SerializedName("gift") val gift: Gift,
    @SerializedName("giver_nick") val fromNick: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("create_time") val createTime: String,
    @SerializedName("reward") val reward: Float
)
