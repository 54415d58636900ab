/*
 * Response metadata whose server block is null when absent.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Meta(
    @SerializedName("server") val server: Server? = null
)
