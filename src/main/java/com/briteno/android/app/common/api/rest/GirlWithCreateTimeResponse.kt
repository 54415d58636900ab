/*
 * Gson-mapped entry wrapping a Girl with an optional fid and create_time, used as the element type
 * of GetFavoriteGirlsResponse's data list.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.Girl

@Keep
data class GirlWithCreateTimeResponse(
    @field:SerializedName("fid")
    var fid: String? = null,
    @field:SerializedName("create_time")
    val createTime: String? = null,
    @field:SerializedName("girl")
    val girl: Girl
)
