/*
 * Gson model of one page of received gifts grouped by date; paging ends at the last page or when a
 * page brings no groups.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReceivedGiftsByDateResponse(
    @SerializedName("data") val giftsGroupsByDate: List<ReceivedGiftsByDate>,
    @SerializedName("page") val page: Int,
    @SerializedName("total_pages") val totalPages: Int
) {
    /**
     * Example: page 3 of 3 ends paging, and so does page 1 of 5 with an empty list.
     */
    val isLastPage: Boolean
        get() = page == totalPages || giftsGroupsByDate.isEmpty()
}
