/*
 * Gson wrapper that reads the JSON data key into a FastPhrases value.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SettingsResponse(
    @SerializedName("data")
    val data: FastPhrases,
)
