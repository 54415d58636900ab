/*
 * Gson model of referral statistics: a summed profit, a referral count and a link, each given
 * twice, with the girls variants read from their own keys.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralInfoResponse(
    @SerializedName("sum_profit") val profit: Double,
    @SerializedName("sum_profit_girls") val profitGirls: Double,
    @SerializedName("count_referals_girls") val referralGirlsCount: Int,
    @SerializedName("count_referals") val referralCount: Int,
    @SerializedName("link") val link: String,
    @SerializedName("link_girls") val linkGirls: String
)
