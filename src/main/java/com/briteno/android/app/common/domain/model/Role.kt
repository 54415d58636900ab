/*
 * Maps JSON role strings to constants: "men" to MAN, "girl" or "woman" to WOMAN.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Role {
    @SerializedName(value = "men")
    MAN,

    @SerializedName(value = "girl", alternate = ["woman"])
    WOMAN,

    @SerializedName(value = "unknown")
    UNKNOWN
}
