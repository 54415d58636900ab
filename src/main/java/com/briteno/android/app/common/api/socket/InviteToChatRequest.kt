/*
 * Invite request payload in which the property girlId is serialized under the JSON key user_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class InviteToChatRequest(
    @SerializedName("user_id")
    val girlId: Int
) : SocketRequest()
