/*
 * Gson model of an avatar-update reply; @Keep stops shrinking from renaming the fields Gson maps.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UpdateAvatarResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("__meta")
    val __meta: Meta? = null
)
