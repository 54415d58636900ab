/*
 * Socket response pairing a list of string message ids with an integer dialog_id, the same fields
 * MessengerReadMessageRequest sends.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MessengerReadMessageResponse(
    @SerializedName("message_ids")
    val messageIds: List<String>,
    @SerializedName("dialog_id")
    val dialogId: Int
) : SocketResponse
