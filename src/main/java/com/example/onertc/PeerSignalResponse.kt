/*
 * A SocketResponse carrying one signal for a session; Gson maps type_signal onto a TypeSignalEnum
 * value, and payload may be null.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PeerSignalResponse(
    @SerializedName("session_guid")
    val sessionGuid: String,
    @SerializedName("type_signal")
    val typeSignal: TypeSignalEnum,
    @SerializedName("payload")
    val payload: String?,
) : SocketResponse
