/*
 * Subscribes to or unsubscribes from a room, chosen by SubscribeRoomType, with an optional suffix
 * that defaults to null.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class SubscribeToRoomRequest(
    @SerializedName("type")
    val type: SubscribeRoomType,
    @SerializedName("room")
    val room: RoomType,
    @SerializedName("suffix")
    val suffix: String? = null
) : SocketRequest()
