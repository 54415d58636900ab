/*
 * Wraps the list of Gift domain models found under the JSON data key.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.Gift
import com.google.gson.annotations.SerializedName

@Keep
data class GiftsResponse(
    @SerializedName("data") val gifts: List<Gift>
)
