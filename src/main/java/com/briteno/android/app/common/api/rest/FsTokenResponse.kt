/*
 * Carries the fs_token string read from a server reply.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FsTokenResponse(
    @SerializedName("fs_token")
    val fsToken:String
)
