/*
 * Complaint request in which only reason and userId are required. The comment, session id and both
 * photos default to null.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class SendComplainRequest(

    @SerializedName("reason")
    val reason: ComplainReason,

    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("comment")
    val comment: String? = null,

    @SerializedName("session_id")
    val sessionId: String? = null,

    @SerializedName("complainer_photo")
    val complainerPhoto: String? = null,

    @SerializedName("defendant_photo")
    val defendantPhoto: String? = null,

) : SocketRequest()
