/*
 * Holds the fast_phrases string list and the rate_coin value read from one JSON object.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FastPhrases(
    @SerializedName("fast_phrases")
    val fastPhrases: List<String>,
    @SerializedName("rate_coin")
    val rateCoin: Float
)
