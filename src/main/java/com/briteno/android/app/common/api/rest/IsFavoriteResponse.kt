/*
 * Gson form of a favorite check, where the server sends an integer flag.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IsFavoriteResponse(
    @SerializedName("check") val check: Int
) {
    /**
     * Only 1 counts as favorite. Values such as 0 or 2 give false.
     */
    fun isFavorite() = check == 1
}
