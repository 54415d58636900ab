/*
 * Gson request body carrying a single user id under the JSON key user_id.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SeenRequest(
    @SerializedName("user_id")
    val userId: Int
)
