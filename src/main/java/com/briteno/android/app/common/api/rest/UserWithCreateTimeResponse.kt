/*
 * Wraps a Girl read from the user key with nullable fid and create_time; fid alone is mutable.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.Girl
import com.google.gson.annotations.SerializedName

@Keep
data class UserWithCreateTimeResponse(
    @SerializedName("fid")
    var fid: String? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("user")
    val girl: Girl,
)
