package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the count under "data"; notice stays null when the payload omits it.
 */
@Keep
data class MessengerCountResponseWrapper(
    @c_2("data")
    val data: MessengerCountResponse,
    @c_2("notice")
    val notice: Notice? = null
) : SocketResponse
