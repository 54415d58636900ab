package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

/**
 * Отписаться от изменения онлайна у девушки.
 */
class UnsubscribeFromGirlRequest(
    @SerializedName("user_id") val girlId: Int
) : SocketRequest()
