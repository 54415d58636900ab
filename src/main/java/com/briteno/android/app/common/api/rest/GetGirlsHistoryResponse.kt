package com.briteno.android.app.common.api.rest

import g.f.d.x.c as SerializedName

/**
 * The list is read from the JSON "data" key, so a response without that key cannot fill girls.
 */
data class GetGirlsHistoryResponse(
    @SerializedName("data") val girls: List<GirlWithCreateTimeResponse>
)
