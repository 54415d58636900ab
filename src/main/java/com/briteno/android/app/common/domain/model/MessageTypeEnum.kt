/*
 * Lists the message kinds that Gson maps from the JSON type string; a string not listed here
 * decodes to null.
 */
package com.briteno.android.app.common.domain.model

import com.google.gson.annotations.SerializedName

enum class MessageTypeEnum {
    @SerializedName("gift")
    GIFT,

    @SerializedName("text")
    TEXT,

    @SerializedName("liking")
    LIKING,

    @SerializedName("gift_offer")
    GIFT_OFFER,

    @SerializedName("gallery")
    GALLERY,

    @SerializedName("violation_deleted")
    VIOLATION_DELETED,

}
