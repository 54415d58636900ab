/*
 * Socket request naming a dialog, a page number that defaults to 1, and an optional before value
 * that defaults to null.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class MessengerDialogMessagesRequest(
    @SerializedName("dialog_id")
    val dialogId: Int,
    @SerializedName("page")
    val page: Int = 1,
    @SerializedName("before")
    val before: Int? = null
) : SocketRequest()
