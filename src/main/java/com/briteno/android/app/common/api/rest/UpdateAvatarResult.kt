package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import org.json.JSONObject as c_2

/**
 * Holds either a result or an error; both may be null.
 */
@Keep
data class UpdateAvatarResult(
    val result: c_2? = null,
    val error: Exception? = null,
)
