/*
 * Socket payload describing a fine. Every field is nullable and defaults to null, so partial data
 * still builds an instance. The state maps onto StateEnum, while createTime stays an unparsed
 * string.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.StateEnum

/**
 * countPenalties and maxPenalties are separate nullable ints, so check both for null before
 * comparing them.
 */
@Keep
data class FineInfoResponse(
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("amount")
    val amount: Float? = null,
    @SerializedName("screenshot_url")
    val screenshotUrl: String? = null,
    @SerializedName("count_penalties")
    val countPenalties: Int? = null,
    @SerializedName("max_penalties")
    val maxPenalties: Int? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("state")
    val state: StateEnum? = null,
) : SocketResponse
