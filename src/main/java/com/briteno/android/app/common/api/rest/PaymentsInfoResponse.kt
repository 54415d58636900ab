/*
 * Describes one entry returned by getPaymentsInfo as a type string and a label string.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaymentsInfoResponse(
		@SerializedName("type") val type: String = "",
		@SerializedName("label") val label: String = ""
)
