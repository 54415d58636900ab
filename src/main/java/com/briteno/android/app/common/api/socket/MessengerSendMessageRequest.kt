package com.briteno.android.app.common.api.socket

import java.util.UUID
import com.google.gson.annotations.SerializedName as c_2

/**
 * randomId gets a fresh UUID per instance unless given, so each new send carries a distinct id.
 */
class MessengerSendMessageRequest(
    @c_2("dialog_id")
    val dialogId: Int,
    @c_2("msg")
    val message: String,
    @c_2("random_id")
    val randomId: String = UUID.randomUUID().toString()
) : SocketRequest()
