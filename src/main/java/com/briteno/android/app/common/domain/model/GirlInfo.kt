package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.api.rest.GalleryResponse

/**
 * Unlike Girl, nick, status, lastVisit and the counters are non-null here, so a payload missing
 * them can still leave nulls behind after Gson parsing.
 */
@Keep
data class GirlInfo(
    @SerializedName("user_id")
    val id: Int,

    @SerializedName("age")
    val age: String?,

    @SerializedName("avatar_url")
    val avatarUrl: String?,

    @SerializedName("count_favourites")
    val countFavourites: Int,

    @SerializedName("nick")
    val nick: String,

    @SerializedName("status")
    val status: GirlStatus,

    @SerializedName("about")
    val about: String?,

    @SerializedName("favourite")
    val favorite: Boolean,

    @SerializedName("invited")
    val invited: Boolean,

    @SerializedName("last_visit")
    val lastVisit: String,

    @SerializedName("subscribed")
    val subscribed: Boolean,

    @SerializedName("count_likes")
    val countLikes: Int,

    @SerializedName("count_gifts")
    val countGifts: Int,

    @SerializedName("is_verify")
    val isVerify: Int,

    @SerializedName("gallery")
    val gallery: GalleryResponse?,

    @SerializedName("fid")
    val fid: String?,
)

/**
 * Girl carries only part of the profile, so everything it lacks becomes a neutral value: zero
 * counts, empty strings, false flags and no gallery. Her verification flag is kept. A null nick
 * becomes "", a null status becomes OFFLINE and a null verification flag becomes 0.
 */
fun convertGirlToGirlInfo(girl: Girl): GirlInfo = GirlInfo(
    id = girl.id,
    age = girl.age,
    avatarUrl = girl.avatarUrl,
    countFavourites = 0,
    nick = girl.nick ?: "",
    status = girl.status ?: GirlStatus.OFFLINE,
    about = "",
    favorite = false,
    invited = false,
    lastVisit = "",
    subscribed = false,
    countLikes = 0,
    countGifts = 0,
    isVerify = girl.isVerify ?: 0,
    gallery = null,
    fid = girl.fid
)
