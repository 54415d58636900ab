/*
 * Socket response holding one integer read from the JSON key count_new_messages.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessengerCountResponse(
    @SerializedName("count_new_messages")
    val count: Int
) : SocketResponse
