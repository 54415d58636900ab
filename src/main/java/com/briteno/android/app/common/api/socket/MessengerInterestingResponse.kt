package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.google.gson.annotations.SerializedName as c_2

/**
 * Non-null interlocutor, so the payload is expected to always include that key.
 */
@Keep
data class MessengerInterestingResponse(
    @c_2("interlocutor")
    val interlocutor: UserInterlocutorInfo
) : SocketResponse
