/*
 * A SocketResponse that Gson fills from snake_case JSON keys; sessionGuid, isInitiator and relay
 * are declared non-null.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewPeerResponse(
    @SerializedName("session_guid")
    val sessionGuid: String,
    @SerializedName("is_initiator")
    val isInitiator: Boolean,
    @SerializedName("turn_params")
    val turnParams: String?,
    @SerializedName("stun_url")
    val stunUrl: String?,
    @SerializedName("relay")
    val relay: Boolean
) : SocketResponse
