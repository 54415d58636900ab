/*
 * Socket response that nests the count response under the data key, with an optional notice that
 * defaults to null.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessengerCountResponseWrapper(
    @SerializedName("data")
    val data: MessengerCountResponse,
    @SerializedName("notice")
    val notice: Notice? = null
) : SocketResponse
