package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The signalling server's user in `auth_success`; the client only logs it.
 */
@Keep
data class User(
    @SerializedName("id")
    val id: String? = null
)
