/*
 * Socket payload of billing options: a currency list and three feature flags. Every parameter has
 * a default (an empty list or false), so the class can be built with no arguments.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName values use snake_case keys, while the Kotlin properties use camelCase names.
 */
@Keep
data class BillingExtendResponse(
    @SerializedName("currency")
    val currency: List<String> = emptyList(),
    @SerializedName("currency_enabled")
    val currencyEnabled: Boolean = false,
    @SerializedName("error_enabled")
    val errorEnabled: Boolean = false,
    @SerializedName("promo_enabled")
    val promoEnabled: Boolean = false
) : SocketResponse
