/*
 * Carries a verification state read from JSON: an integer flag, a status string and a free-text
 * comment.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and mutable, and each defaults to null.
 */
@Keep
data class Verification(
    @SerializedName(value = "is_verify") var isVerify: Int? = null,
    @SerializedName(value = "status") var status: String? = null,
    @SerializedName(value = "comment") var comment: String? = null
)
