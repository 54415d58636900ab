/*
 * Gson maps the JSON "data" array onto the girls list.
 */
package com.briteno.android.app.common.api.rest

import com.google.gson.annotations.SerializedName

data class GetGirlsHistoryResponse(
    @SerializedName("data") val girls: List<GirlWithCreateTimeResponse>
)
