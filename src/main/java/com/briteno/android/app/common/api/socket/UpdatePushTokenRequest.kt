/*
 * Sends a new push token to the server under the push_token key.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class UpdatePushTokenRequest(
    @SerializedName(value = "push_token")
    val pushToken: String
) : SocketRequest()
