/*
 * A SocketResponse that Gson builds from token, cipher_key and a nested user object; all three are
 * declared non-null.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OneRtcAuthResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("cipher_key")
    val cipherKey: String,
    @SerializedName("user")
    val user: User
) : SocketResponse
