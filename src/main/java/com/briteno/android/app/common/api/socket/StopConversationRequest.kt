/*
 * Request to stop a conversation; session_id is optional and defaults to null.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class StopConversationRequest(
    @SerializedName("session_id")
    val sessionId: String? = null,
) : SocketRequest()
