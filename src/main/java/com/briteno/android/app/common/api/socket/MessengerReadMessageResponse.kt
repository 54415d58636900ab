package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Mirrors the read request's fields, with both required and no defaults.
 */
@Keep
data class MessengerReadMessageResponse(
    @c_2("message_ids")
    val messageIds: List<String>,
    @c_2("dialog_id")
    val dialogId: Int
) : SocketResponse
