package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Batches several message ids under one dialog; an empty list still sends the dialog id.
 */
class MessengerReadMessageRequest(
    @c_2("dialog_id")
    val dialogId: Int,
    @c_2("message_ids")
    val messageIds: List<String>
) : SocketRequest()
