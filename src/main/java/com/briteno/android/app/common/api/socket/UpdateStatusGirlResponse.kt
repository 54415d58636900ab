/*
 * Reports a status update for the user in user_id, stored as girlId; status and subStatus are both
 * nullable, so readers must handle missing values.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.GirlStatus
import com.briteno.android.app.common.domain.model.GirlSubStatus

@Keep
data class UpdateStatusGirlResponse(
    @SerializedName("user_id") val girlId: Int,
    @SerializedName("status") val status: GirlStatus?,
    @SerializedName("sub_status") val subStatus: GirlSubStatus?,
) : SocketResponse
