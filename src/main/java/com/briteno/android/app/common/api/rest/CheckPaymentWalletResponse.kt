/*
 * Wraps the server's numeric check result; isValid is true only when check equals 1.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CheckPaymentWalletResponse(
    @SerializedName("check")
    val check: Int
) {
    val isValid: Boolean
        get() = check == 1
}
