/*
 * Pairs an optional JSON result with an optional exception; both default to null.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
data class UpdateAvatarResult(
    val result: JSONObject? = null,
    val error: Exception? = null,
)
