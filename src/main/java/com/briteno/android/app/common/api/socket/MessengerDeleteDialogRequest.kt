/*
 * Socket request whose only field is an integer dialog id, serialized as dialog_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class MessengerDeleteDialogRequest(
    @SerializedName("dialog_id")
    val dialogId: Int
) : SocketRequest()
