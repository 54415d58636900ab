package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.briteno.android.app.common.domain.model.ActiveSession

/**
 * @param [session] - текущая сессия
 * @param [refillBalance] - флаг, что подошла к концу сумма на балансе и пора пополнить баланс
 */
@Keep
data class SessionResponse(
    @SerializedName("session") val session: ActiveSession,
    @SerializedName("refill_balance") val refillBalance: Boolean = false
) : SocketResponse
