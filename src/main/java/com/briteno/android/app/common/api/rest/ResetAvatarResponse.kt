/*
 * Gson response holding one optional url, which stays null when the key is absent.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetAvatarResponse(
    @SerializedName("url")
    val url: String? = null,
)
