/*
 * Maps one page of Girl domain models directly from JSON, with paging numbers.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.Girl
import com.google.gson.annotations.SerializedName

@Keep
data class GetGirlsResponse(
    @SerializedName("data") val girls: List<Girl>,
    @SerializedName("page") val page: Int,
    @SerializedName("total_pages") val totalPages: Int
) {
    /**
     * Uses exact equality: page 2 of 5 gives false and page 5 of 5 gives true.
     */
    val isLastPage get() = page == totalPages
}
