/*
 * Socket response holding a single UserInterlocutorInfo, read from the interlocutor key of the
 * JSON.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.google.gson.annotations.SerializedName

@Keep
data class MessengerInterestingResponse(
    @SerializedName("interlocutor")
    val interlocutor: UserInterlocutorInfo
) : SocketResponse
