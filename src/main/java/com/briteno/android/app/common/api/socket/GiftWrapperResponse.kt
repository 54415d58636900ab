/*
 * Wrapper around a nullable Gift with its creation time, comment and Double reward. Unlike its
 * siblings, it does not implement SocketResponse.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.Gift

@Keep
data class GiftWrapperResponse(
    @SerializedName("gift")
    val gift: Gift? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("reward")
    val reward: Double? = null,
)
