/*
 * Gson request body with one optional fs_id, which is null by default.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetAvatarRequest(
    @SerializedName("fs_id")
    val fsId: String? = null,
)
