/*
 * Carries the messenger messages from a socket payload's data key and an optional notice from its
 * notice key, typed as a SocketResponse.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.SocketResponse

@Keep
data class MessagesInfo(
    @SerializedName("data")
    val data: MessengerMessages,
    @SerializedName("notice")
    val notice: Notice? = null,
) : SocketResponse
