/*
 * Socket request carrying one integer dialog id, serialized as dialog_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class MessengerClearChatRequest(
    @SerializedName("dialog_id")
    val dialogId: Int
) : SocketRequest()
