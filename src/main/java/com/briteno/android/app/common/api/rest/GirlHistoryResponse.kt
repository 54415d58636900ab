/*
 * Gson-mapped record pairing a Girl with its create_time string, which may be missing or null in
 * the JSON.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.Girl

@Keep
data class GirlHistoryResponse(
    @field:SerializedName("girl")
    val girl: Girl,
    @field:SerializedName("create_time")
    val createTime: String?
)
