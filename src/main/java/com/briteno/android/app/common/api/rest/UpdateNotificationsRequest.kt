/*
 * Carries push and email notification flags as nullable Ints; noty_email is the same key
 * UpdateGirlProfileRequest sends.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateNotificationsRequest(
    @SerializedName("noty_push")
    val isPushNotificationsEnabled: Int? = null,
    @SerializedName("noty_email")
    val isEmailNotificationsEnabled: Int? = null,
)
