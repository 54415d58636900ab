/*
 * Maps one history entry: a required interlocutor plus a nullable create_time string kept
 * unparsed.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.UserInterlocutorInfo
import com.google.gson.annotations.SerializedName

@Keep
data class UserHistoryResponse(
    @SerializedName("interlocutor")
    val interlocutor: UserInterlocutorInfo,
    @SerializedName("create_time")
    val createTime: String?,
)
