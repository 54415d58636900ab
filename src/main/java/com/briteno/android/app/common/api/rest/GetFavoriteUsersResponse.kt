/*
 * Maps one page of favorite users from the data key, with the page number and total page count.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetFavoriteUsersResponse(
    @SerializedName("data") val userWithCreateTimeResponse: List<UserWithCreateTimeResponse>,
    @SerializedName("page") val page: Int,
    @SerializedName("total_pages") val totalPages: Int
) {
    /**
     * Uses exact equality: page 3 of 3 gives true and page 2 of 3 gives false.
     */
    val isLastPage get() = page == totalPages
}
