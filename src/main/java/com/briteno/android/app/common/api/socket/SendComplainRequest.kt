package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only reason and userId are required; the optional fields left null are omitted by Gson's default
 * settings.
 */
class SendComplainRequest(

    @c_2("reason")
    val reason: ComplainReason,

    @c_2("user_id")
    val userId: Int,

    @c_2("comment")
    val comment: String? = null,

    @c_2("session_id")
    val sessionId: String? = null,

    @c_2("complainer_photo")
    val complainerPhoto: String? = null,

    @c_2("defendant_photo")
    val defendantPhoto: String? = null,

) : SocketRequest()
