package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Json

/**
 * Keep stops shrinking from renaming these fields; the Json names must match the server keys, and
 * every field defaults to null.
 */
@Keep
data class UpdateGirlProfileRequest(
    @Json("about")
    val about: String? = null,
    @Json("nick")
    val nick: String? = null,
    @Json("birthday")
    val birthday: String? = null,
    @Json("new_password")
    val newPassword: String? = null,
    @Json("noty_email")
    val isEmailNotificationsEnabled: Int? = null,
    @Json("totalcoin_wallet")
    val totalcoinWallet: String? = null,
)
