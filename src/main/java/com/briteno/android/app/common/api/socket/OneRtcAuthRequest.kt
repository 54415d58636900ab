/*
 * Builds the authorization payload for the OneRtc socket, with JSON names set by SerializedName;
 * every field but token has a fixed default.
 */
package com.briteno.android.app.common.api.socket

import android.os.Build
import com.example.onertc.Request.SocketRequest
import com.google.gson.annotations.SerializedName

class OneRtcAuthRequest(
    val token: String ? = null,
    @SerializedName("public_key") val publicKey: String = "YOUR_ONERTC_PUBLIC_KEY",
    @SerializedName("device") val device: String = "Model = ${Build.MODEL}, OS Version = ${Build.VERSION.RELEASE} /v.2.1.5",
    @SerializedName("device_type") val deviceType: String = "android",
    @SerializedName("version") val version: String = "123.0.0",
    @SerializedName("cipher") val cipher: String = "none.just"
) : SocketRequest()
