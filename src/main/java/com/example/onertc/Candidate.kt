/*
 * Gson fills a candidate object from JSON; every field is nullable, so missing keys give null.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Candidate(
    @SerializedName("candidate")
    val sdp: String?,
    @SerializedName("sdpMLineIndex")
    val sdpMLineIndex: String?,
    @SerializedName("sdpMid")
    val sdpMid: String?
)
