package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

/**
 * Подписаться на изменения онлайна для девушки.
 */
class SubscribeToGirlRequest(
    @SerializedName("user_id")
    val girlId: Int
) : SocketRequest()
