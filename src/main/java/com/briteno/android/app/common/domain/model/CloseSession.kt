/*
 * Carries what Gson reads about a closed call session. The required typeSession says which kind of
 * session it was, and the two connection ids keep the two sides apart.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields. Both times and isFree arrive as strings, not
 * parsed values, and refillBalance is false when not given.
 */
@Keep
data class CloseSession(
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("connection_id_men")
    val connectionIdMen: String? = null,
    @SerializedName("connection_id_girl")
    val connectionIdGirl: String? = null,
    @SerializedName("create_session_time")
    val createSessionTime: String? = null,
    @SerializedName("start_talk_time")
    val startTalkTime: String? = null,
    @SerializedName("type_session")
    val typeSession: TypeSessionEnum,
    @SerializedName("is_free")
    val isFree: String? = null,
    @SerializedName("refill_balance")
    val refillBalance: Boolean = false,
) : Serializable
