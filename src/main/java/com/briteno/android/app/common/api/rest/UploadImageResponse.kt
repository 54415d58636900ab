/*
 * Holds an access token and a Meta block from the __meta key, both nullable.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadImageResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("__meta")
    val __meta: Meta? = null,
)
