/*
 * Groups received gifts under one day string; the JSON give_gifts key fills receivedGifts.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ReceivedGiftsByDate(
    @SerializedName("day") val date: String,
    @SerializedName("give_gifts")
    val receivedGifts: List<ReceivedGift>
)
