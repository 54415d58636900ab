package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming these fields; the serialized names must match the server keys, and
 * every field defaults to null.
 */
@Keep
data class UpdateGirlProfileRequest(
    @SerializedName("about")
    val about: String? = null,
    @SerializedName("nick")
    val nick: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("new_password")
    val newPassword: String? = null,
    @SerializedName("noty_email")
    val isEmailNotificationsEnabled: Int? = null,
    @SerializedName("totalcoin_wallet")
    val totalcoinWallet: String? = null,
)
