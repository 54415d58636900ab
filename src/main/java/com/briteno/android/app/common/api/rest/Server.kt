/*
 * Gson model of a server entry: a name plus API and static host strings, each nullable and null
 * when its key is absent.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Server(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("api_host")
    val apiHost: String? = null,
    @SerializedName("static_host")
    val static_host: String? = null,
)
