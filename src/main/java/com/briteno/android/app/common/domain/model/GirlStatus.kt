/*
 * Lists the three presence states a girl can have. Gson reads each one from its lowercase JSON
 * value, and each carries a string resource for showing it.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.briteno.android.R
import java.io.Serializable

@Keep
enum class GirlStatus(@StringRes val localizedStringId: Int) : Serializable {
    /**
     * JSON "offline" maps to OFFLINE.
     */
    @SerializedName("offline")
    OFFLINE(R.string.herProfile_girlStatus_offline),

    @SerializedName("online")
    ONLINE(R.string.herProfile_girlStatus_online),

    @SerializedName("busy")
    BUSY(R.string.herProfile_girlStatus_busy)
}
