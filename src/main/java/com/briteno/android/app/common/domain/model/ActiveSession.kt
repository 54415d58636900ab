/*
 * Gson-mapped holder for an active session: each property binds to a snake_case JSON key through
 * SerializedName, so renaming a Kotlin property keeps its JSON key. Implementing Serializable lets
 * instances go through Java serialization, for example inside Android Bundles.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops shrinking from renaming or removing the class, which Gson reflection relies on. Only
 * typeSession lacks a default, so there is no no-arg constructor. Time values mix types: untilTime
 * is Float, stateUpTime is Int, and the others are String; isFree is a String, not a Boolean.
 */
@Keep
data class ActiveSession constructor(

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("token")
    val token: String? = null,

    @SerializedName("until_time")
    val untilTime: Float? = null,

    @SerializedName("user_interlocutor")
    val userInfo: UserInterlocutorInfo? = null,

    @SerializedName("create_time")
    val createTime: String? = null,

    @SerializedName("type_session")
    val typeSession: TypeSessionEnum,

    @SerializedName("ortc_token")
    val ortcToken: String? = null,

    @SerializedName("break_search")
    val breakSearch: Boolean = false,

    @SerializedName("state")
    val state: StateEnum? = null,

    @SerializedName("state_up_time")
    val stateUpTime: Int? = null,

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

    @SerializedName("is_free")
    val isFree: String? = null,

    @SerializedName("refill_balance")
    val refillBalance: Boolean = false

) : Serializable
