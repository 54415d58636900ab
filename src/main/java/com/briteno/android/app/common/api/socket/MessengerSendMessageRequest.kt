/*
 * Socket request sending text under msg for a dialog, plus a random_id.
 */
package com.briteno.android.app.common.api.socket

import java.util.UUID
import com.google.gson.annotations.SerializedName

/**
 * random_id gets a new UUID string each time an instance is built without one, so each new request
 * carries its own id.
 */
class MessengerSendMessageRequest(
    @SerializedName("dialog_id")
    val dialogId: Int,
    @SerializedName("msg")
    val message: String,
    @SerializedName("random_id")
    val randomId: String = UUID.randomUUID().toString()
) : SocketRequest()
