/*
 * Socket reply to authentication holding the token, user info, active session, free quota values
 * and three Boolean flags defaulting to false.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.UserInfo

/**
 * Only token is non-nullable; activeSession, moderationInfo and user have no defaults, so
 * constructor calls must pass them, and moderationInfo is typed Any?.
 */
@Keep
data class AuthResponse(
        @SerializedName("active_session")
        val activeSession: ActiveSession?,
        @SerializedName("free_quota")
        val freeQuota: Float? = 0f,
        @SerializedName("free_quota_messages")
        val freeQuotaMessages: Int? = null,
        @SerializedName("moderation_info")
        val moderationInfo: Any?,
        @SerializedName("token")
        val token: String,
        @SerializedName("user")
        val user: UserInfo?,
        @SerializedName("is_force_update")
        val isForceUpdate: Boolean = false,
        @SerializedName("is_need_update")
        val isNeedUpdate: Boolean = false,
        @SerializedName("is_verify_decent_server")
        val isVerifyDecentServer: Boolean = false) : SocketResponse
