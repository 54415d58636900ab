/*
 * Socket sign-in request with an optional id_token and token plus device details; only deviceId
 * lacks a default.
 */
package com.briteno.android.app.common.api.socket

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * deviceInfo embeds the literal 2.1.5 on its own, so changing the version default does not update
 * it.
 */
@Keep
data class AuthGooRequest(
        @SerializedName("id_token")
        val idToken: String? = null,
        @SerializedName("token")
        val token: String? = null,
        @SerializedName("app_name")
        val appName: String = "standard",
        @SerializedName("device_type")
        val deviceType: String = "android",
        @SerializedName("device")
        val deviceInfo: String = "Model = ${Build.MODEL}, OS Version = ${android.os.Build.VERSION.RELEASE} /v.2.1.5",
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("version")
        val version: String = "2.1.5",
) : SocketRequest()
