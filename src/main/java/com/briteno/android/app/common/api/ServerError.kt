/*
 * Models an error body from the server: a mapped error code, a message and extra key-value data.
 * Being an AppException, it can be thrown straight out of the network layer.
 */
package com.briteno.android.app.common.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.api.socket.SocketResponse

import errors.AppException

@Keep
data class ServerError(
    @SerializedName("code")
    val type: ErrorType?,
    @SerializedName("message")
    val title: String? = null,
    @SerializedName("additional")
    val dataJson: Map<String, String>? = null
) : AppException(title), SocketResponse {
    /**
     * Reports the server's message text as the exception message.
     */
    override val message: String?
        get() = title
}
