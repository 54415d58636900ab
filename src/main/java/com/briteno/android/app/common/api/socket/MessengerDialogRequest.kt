/*
 * Socket request with two optional fields, a string dialog_id and an integer user_id, both
 * defaulting to null.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class MessengerDialogRequest(
    @SerializedName("dialog_id")
    val dialogId: String? = null,
    @SerializedName("user_id")
    val userId: Int? = null
) : SocketRequest()
