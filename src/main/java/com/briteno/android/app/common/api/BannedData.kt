/*
 * Holds the reason, unban time and comment Gson reads from a ban payload, shared by every
 * subclass.
 */
package com.briteno.android.app.common.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
sealed class BannedData(
    @SerializedName("reason")
    val reason: String?,
    @SerializedName("unban_time")
    val unbanDate: String?,
    @SerializedName("comment")
    val comment: String?
)
