/*
 * Socket response holding one Float balance from the JSON key balance.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

@Keep
data class BalanceResponse(val balance: Float) : SocketResponse
