/*
 * Socket login request carrying an optional token, or login and password, plus device details;
 * only deviceId lacks a default.
 */
package com.briteno.android.app.common.api.socket

import android.os.Build
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthRequest(
        @SerializedName("token")
        val token: String? = null,
        @SerializedName("login")
        val login: String? = null,
        @SerializedName("app_name")
        val appName: String = "standard",
        val password: String? = null,
        @SerializedName("device_type")
        val deviceType: String = "android",
        @SerializedName("device")
        val deviceInfo: String = "Model = ${Build.MODEL}, OS Version = ${android.os.Build.VERSION.RELEASE} /v.2.1.5",
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("version")
        val version: String = "2.1.5",
) : SocketRequest()
