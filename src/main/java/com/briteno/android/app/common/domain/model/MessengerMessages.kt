/*
 * One batch of messages for a dialog; isHaveMore, read from is_have_more, tells callers whether
 * more messages remain.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MessengerMessages(
    @SerializedName("dialog_id") val dialogId: Int,
    @SerializedName("messages") val messages: List<Message>,
    @SerializedName("is_have_more") val isHaveMore: Boolean
) : Serializable
