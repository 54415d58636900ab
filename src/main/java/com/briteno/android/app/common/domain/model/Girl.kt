/*
 * Holds one girl's profile as Gson reads it from JSON, with each field bound to its JSON key by
 * SerializedName. Every parameter has a default, so Kotlin also gives a no-argument constructor,
 * and fields absent from the JSON keep their defaults: -1 for both ids and OFFLINE for status.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops code shrinking from renaming the fields Gson fills by reflection. The two ids come
 * from different keys: user_id fills id and id fills idGirlHistory.
 */
@Keep
data class Girl(
    @SerializedName("fid")
    var fid: String? = null,

    @SerializedName("user_id")
    var id: Int = -1,

    @SerializedName("age")
    val age: String? = null,

    @SerializedName("avatar_url")
    val avatarUrl: String? = null,

    @SerializedName("count_favourites")
    val countFavourites: String? = null,

    @SerializedName("nick")
    val nick: String? = null,

    @SerializedName("ref_code")
    var refCode: String? = null,

    @SerializedName("status")
    val status: GirlStatus? = GirlStatus.OFFLINE,

    @SerializedName("birthday")
    val birthday: String? = null,

    @SerializedName("is_verify")
    val isVerify: Int? = 0,

    @SerializedName("shows_count")
    val showsCount: String? = null,

    @SerializedName("country")
    val country: Country? = null,

    @SerializedName("id")
    val idGirlHistory: Int = -1
) : Serializable
