/*
 * Socket response for a started dialog, giving its dialog_id and the integer ids of its two users.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartDialogSuccessResponse(
    @SerializedName("dialog_id") val dialogId: Int,
    @SerializedName("user1_id") val user1Id: Int,
    @SerializedName("user2_id") val user2Id: Int,
) : SocketResponse
