package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.briteno.android.app.common.domain.model.Girl
import com.google.gson.annotations.SerializedName as Json

/**
 * The girl field is read from the "user" key and is required; fid is a var, so it can be changed
 * after parsing.
 */
@Keep
data class UserWithCreateTimeResponse(
    @Json("fid")
    var fid: String? = null,
    @Json("create_time")
    val createTime: String? = null,
    @Json("user")
    val girl: Girl,
)
