/*
 * Holds the profile of a chat counterpart as Gson reads it from JSON, with each property bound to
 * its wire key through SerializedName. Only id and nick have no default value. Yes/no flags such
 * as isPremium, giftsAllow and isFavorite arrive as integers, while isAdmin is a Boolean.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from stripping this Gson-mapped class. Because it is Serializable,
 * Java serialization succeeds only if Role, GirlStatus, GirlSubStatus and every other field type
 * are serializable too.
 */
@Keep
data class UserInterlocutorInfo(
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "role") val role: Role? = Role.UNKNOWN,
    @SerializedName(value = "locale") val locale: String? = null,
    @SerializedName(value = "nick") val nick: String?,
    @SerializedName(value = "is_premium") val isPremium: Int = 0,
    @SerializedName(value = "avatar") val avatar: String? = null,
    @SerializedName(value = "birthday") val birthday: String? = null,
    @SerializedName(value = "ref_code") val refCode: String? = null,
    @SerializedName(value = "gifts_allow") val giftsAllow: Int = 0,
    @SerializedName(value = "is_favorite") val isFavorite: Int = 0,
    @SerializedName(value = "platform") val platform: String? = null,
    @SerializedName(value = "avatar_url") val avatarUrl: String? = null,
    @SerializedName(value = "last_visit") val lastVisit: String? = null,
    @SerializedName(value = "status") val status: GirlStatus? = null,
    @SerializedName(value = "sub_status") val subStatus: GirlSubStatus? = null,
    @SerializedName(value = "gender") val gender: String? = null,
    @SerializedName(value = "age") val age: String? = null,
    @SerializedName(value = "shows_count") val showsCount: String? = null,
    @SerializedName(value = "is_admin") val isAdmin: Boolean = false
) : Serializable
