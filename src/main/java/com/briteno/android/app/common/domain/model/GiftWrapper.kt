/*
 * Wraps a received gift with the time it was created, an optional comment and a reward amount;
 * Gson may leave every field null.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
data class GiftWrapper(
    @SerializedName("gift")
    val gift: Gift? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("reward")
    val reward: Double? = null
) : Serializable
