/*
 * Holds the reply of getPayUrl: a required url plus two optional strings that stay null when
 * absent.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PayUrlResponse(
		@SerializedName("url") val url: String,
		@SerializedName("breakWvSuccess") val breakWvSuccess: String? = null,
		@SerializedName("breakWvReject") val breakWvReject: String? = null
)
