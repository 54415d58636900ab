/*
 * Maps each sub-status read from JSON onto one GirlStatus; paramName repeats the constant's
 * SerializedName value.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
enum class GirlSubStatus(val status: GirlStatus, val paramName: String) : Serializable {

    /**
     * The JSON value "free" counts as OFFLINE.
     */
    @SerializedName("free")
    OFFLINE(GirlStatus.OFFLINE, "free"),

    @SerializedName("in_search")
    ONLINE(GirlStatus.ONLINE, "in_search"),

    @SerializedName("busy")
    BUSY(GirlStatus.BUSY, "busy")
}
