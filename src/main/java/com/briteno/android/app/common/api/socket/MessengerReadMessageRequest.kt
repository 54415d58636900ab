/*
 * Socket request naming a dialog and the string ids of messages within it.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class MessengerReadMessageRequest(
    @SerializedName("dialog_id")
    val dialogId: Int,
    @SerializedName("message_ids")
    val messageIds: List<String>
) : SocketRequest()
