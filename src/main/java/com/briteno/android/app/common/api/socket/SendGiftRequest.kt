/*
 * Request to send a gift, with the gift and recipient ids keyed as gift_id and girl_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class SendGiftRequest(

    @SerializedName("gift_id")
    val giftId: Int,

    @SerializedName("girl_id")
    val girlId: Int,

    ) : SocketRequest()
