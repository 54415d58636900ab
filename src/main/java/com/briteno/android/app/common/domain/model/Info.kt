package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field's wire key is given by c_2, so renaming a property does not change its serialized
 * name.
 */
@Keep
data class Info constructor(
    @c_2("girl_id")
    var id: Int? = null,
    @c_2("about")
    var about: String? = null,
    @c_2("adult")
    var adult: Int? = null,
    @c_2("age")
    var age: Int? = null,
    @c_2("anketa_photo")
    var anketaPhoto: String? = null,
    @c_2("avatar_url")
    var avatarUrl: String? = null,
    @c_2("birthday")
    var birthday: String? = null,
    @c_2("city")
    var city: String? = null,
    @c_2("english_speak")
    var englishSpeak: Any? = null,
    @c_2("exp")
    var exp: String? = null,
    @c_2("eye_color")
    var eyeColor: String? = null,
    @c_2("hair_color")
    var hairColor: String? = null,
    @c_2("height")
    var height: Any? = null,
    @c_2("resume")
    var resume: Any? = null,
    @c_2("telegram")
    var telegram: Any? = null,
    @c_2("totalcoin_wallet")
    var totalcoinWallet: String? = null,
    @c_2("weight")
    var weight: Any? = null,
    @c_2("is_verify")
    var isVerify: Int? = null,
    @c_2("count_favourites")
    var countFavourites: Int? = null,
    @c_2("count_likes")
    var countLikes: Int? = null,
    @c_2("girl_status")
    var girlStatus: String? = null,
    @c_2("girl_status_end")
    var girlStatusEnd: String? = null,
    @c_2("fs_token")
    var fsToken: String? = null,
    @c_2("verification")
    var verification: Verification? = null

) : Serializable {

    /** Returns a copy of this object with every non-null field of [info] applied over it. */
    fun setFieldsIfFieldIsNotEmpty(info: Info) : Info {
        // copy() is shallow: the result is a new Info, but verification and the Any? fields still
        // point at the same objects as this one, so changes inside them show up in both.
        return this.copy().apply {
            // Only null counts as missing; an empty string or zero in info still overwrites the
            // current value, despite the method name.
            info.id?.also { id = it }
            info.about?.also { about = it }
            info.adult?.also { adult = it }
            info.age?.also { age = it }
            info.anketaPhoto?.also { anketaPhoto = it }
            info.avatarUrl?.also { avatarUrl = it }
            info.birthday?.also { birthday = it }
            info.city?.also { city = it }
            // Fields typed Any? take whatever value info holds, whatever its runtime type.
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
            // A field can never be cleared through this merge, since a null in info leaves the old
            // value in place.
            info.verification?.also { verification = it }
        }
    }
}
