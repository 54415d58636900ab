/*
 * Error sent by the server and decoded from JSON. It is also an Exception whose message is the
 * JSON "message" value, so it can be thrown directly.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerError(
    @SerializedName("code") val type: ErrorType?,
    @SerializedName("message") val title: String? = null,
    @SerializedName("additional") val dataJson: Map<String, String>? = null) : Exception(title), SocketResponse {

    override val message: String?
        get() = title

}
