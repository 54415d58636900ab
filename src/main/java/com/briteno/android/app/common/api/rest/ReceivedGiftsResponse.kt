/*
 * Gson model of one page of received gifts plus its page counters.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReceivedGiftsResponse(
    @SerializedName("data") val receivedGifts: List<ReceivedGift>,
    @SerializedName("page") val page: Int,
    @SerializedName("total_pages") val totalPages: Int
) {
    /**
     * Unlike the grouped response, an empty list alone does not end paging; only page equal to
     * totalPages does.
     */
    val isLastPage: Boolean
        get() = page == totalPages
}
