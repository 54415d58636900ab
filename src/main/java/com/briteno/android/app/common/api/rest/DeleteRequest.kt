/*
 * Request body that sends a single id as JSON.
 */
package com.briteno.android.app.common.api.rest

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeleteRequest(
    @SerializedName("id")
    val id: Int
)
