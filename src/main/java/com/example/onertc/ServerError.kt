package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The server error doubles as a throwable, with message always returning the server's title.
 */
@Keep
data class ServerError(
    @c_2("code") val type: ErrorType?,
    @c_2("message") val title: String? = null,
    @c_2("additional") val dataJson: Map<String, String>? = null) : Exception(title), SocketResponse {

    override val message: String?
        get() = title

}
