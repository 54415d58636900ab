/*
 * TURN server settings read from JSON: the server url plus the username and credential for it.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TurnParams(
    @SerializedName("url") val url: String,
    @SerializedName("username") val username: String,
    @SerializedName("credential") val credential: String
)
