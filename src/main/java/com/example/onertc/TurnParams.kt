package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields are non-null, so every TURN server entry supplies url, username and credential.
 */
@Keep
data class TurnParams(
    @c_2("url") val url: String,
    @c_2("username") val username: String,
    @c_2("credential") val credential: String
)
