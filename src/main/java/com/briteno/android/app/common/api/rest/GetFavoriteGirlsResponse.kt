/*
 * Gson-mapped page of favorite girls from the REST API, with the current page number and total
 * page count.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetFavoriteGirlsResponse(
    @field:SerializedName("data")
    val favoriteGirlResponse: List<GirlWithCreateTimeResponse>,
    @field:SerializedName("page")
    val page: Int,
    @field:SerializedName("total_pages")
    val totalPages: Int
) {
    /**
     * Needs exact equality, so page 3 of 3 is last, but page 1 with 0 total pages is not.
     */
    val isLastPage get() = page == totalPages
}
