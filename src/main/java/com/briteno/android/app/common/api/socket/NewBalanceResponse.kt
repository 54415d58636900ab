/*
 * Holds a socket payload's balance before and after a change; either value stays null when its
 * field is absent.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NewBalanceResponse(
    @SerializedName("old_balance") val oldBalance: Double? = null,
    @SerializedName("new_balance") val newBalance: Double? = null
) : SocketResponse
