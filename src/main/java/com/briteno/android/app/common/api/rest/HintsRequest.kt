/*
 * Request body that Gson writes as an object whose single data field holds FastPhrases.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HintsRequest(
    @field:SerializedName("data")
    val data: FastPhrases
)
