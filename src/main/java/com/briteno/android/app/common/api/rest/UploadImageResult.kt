/*
 * Pairs a raw JSONObject result with an Exception, neither annotated for Gson.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class UploadImageResult(
    val result: JSONObject? = null,
    val error: Exception? = null,
)
