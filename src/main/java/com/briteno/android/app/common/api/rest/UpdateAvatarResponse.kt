package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null, so missing JSON keys still parse.
 */
@Keep
data class UpdateAvatarResponse(
    @c_2("access_token")
    val accessToken: String? = null,
    @c_2("__meta")
    val __meta: Meta? = null
)
