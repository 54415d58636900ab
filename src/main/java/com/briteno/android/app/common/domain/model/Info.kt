/*
 * Holds one profile record whose fields Gson fills from the JSON keys named in each
 * SerializedName. Every field is nullable, so a partial response leaves absent fields null.
 * setFieldsIfFieldIsNotEmpty merges a newer, possibly partial record over an existing one and
 * returns the result as a new object.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each field's wire key is given by SerializedName, so renaming a property does not change its serialized
 * name.
 */
@Keep
data class Info constructor(
    @SerializedName("girl_id")
    var id: Int? = null,
    @SerializedName("about")
    var about: String? = null,
    @SerializedName("adult")
    var adult: Int? = null,
    @SerializedName("age")
    var age: Int? = null,
    @SerializedName("anketa_photo")
    var anketaPhoto: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("english_speak")
    var englishSpeak: Any? = null,
    @SerializedName("exp")
    var exp: String? = null,
    @SerializedName("eye_color")
    var eyeColor: String? = null,
    @SerializedName("hair_color")
    var hairColor: String? = null,
    @SerializedName("height")
    var height: Any? = null,
    @SerializedName("resume")
    var resume: Any? = null,
    @SerializedName("telegram")
    var telegram: Any? = null,
    @SerializedName("totalcoin_wallet")
    var totalcoinWallet: String? = null,
    @SerializedName("weight")
    var weight: Any? = null,
    @SerializedName("is_verify")
    var isVerify: Int? = null,
    @SerializedName("count_favourites")
    var countFavourites: Int? = null,
    @SerializedName("count_likes")
    var countLikes: Int? = null,
    @SerializedName("girl_status")
    var girlStatus: String? = null,
    @SerializedName("girl_status_end")
    var girlStatusEnd: String? = null,
    @SerializedName("fs_token")
    var fsToken: String? = null,
    @SerializedName("verification")
    var verification: Verification? = null

) : Serializable {

    /** Returns a copy of this object with every non-null field of [info] applied over it. */
    fun setFieldsIfFieldIsNotEmpty(info: Info) : Info {
        // copy() is a shallow data-class copy, and apply mutates only that copy, so the receiver
        // is never changed. Nested objects such as verification stay shared between the copy and
        // the original.
        return this.copy().apply {
            // Null in info means "keep the current value", so this merge can never clear a field
            // back to null. For example, with this.city = "A", an info.city of null leaves "A" and
            // "B" gives "B". Only null is skipped: an empty string or 0 still replaces the current
            // value.
            info.id?.also { id = it }
            info.about?.also { about = it }
            info.adult?.also { adult = it }
            info.age?.also { age = it }
            info.anketaPhoto?.also { anketaPhoto = it }
            info.avatarUrl?.also { avatarUrl = it }
            info.birthday?.also { birthday = it }
            info.city?.also { city = it }
            // The Any? fields are assigned as whatever object Gson produced, with no conversion to
            // a common type.
            info.englishSpeak?.also { englishSpeak = it }
            info.exp?.also { exp = it }
            info.eyeColor?.also { eyeColor = it }
            info.hairColor?.also { hairColor = it }
            info.height?.also { height = it }
            info.resume?.also { resume = it }
            info.telegram?.also { telegram = it }
            info.totalcoinWallet?.also { totalcoinWallet = it }
            info.weight?.also { weight = it }
            info.isVerify?.also { isVerify = it }
            info.countFavourites?.also { countFavourites = it }
            info.countLikes?.also { countLikes = it }
            info.girlStatus?.also { girlStatus = it }
            info.girlStatusEnd?.also { girlStatusEnd = it }
            info.fsToken?.also { fsToken = it }
            // verification is replaced as a whole object, not merged field by field, and the
            // instance from info is reused as is.
            info.verification?.also { verification = it }
        }
    }
}
