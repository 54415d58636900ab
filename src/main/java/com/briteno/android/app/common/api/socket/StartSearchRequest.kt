/*
 * Request to start a search; target_id is optional and defaults to null.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class StartSearchRequest(
    @SerializedName("target_id")
    val targetId: Int? = null
) : SocketRequest()
