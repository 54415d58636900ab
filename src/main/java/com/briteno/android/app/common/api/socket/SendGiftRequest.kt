package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * The girl_id key names the recipient of the gift.
 */
class SendGiftRequest(

    @c_2("gift_id")
    val giftId: Int,

    @c_2("girl_id")
    val girlId: Int,

    ) : SocketRequest()
