/*
 * Gson request body carrying a recovery key and a password under the JSON keys recoveryKey and
 * password.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecoveryPasswordRequest(
    @SerializedName("recoveryKey") val recoveryKey: String,
    @SerializedName("password") val password: String
)
