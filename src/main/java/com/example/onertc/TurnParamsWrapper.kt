/*
 * A Gson-shaped holder for a list of TURN parameters, kept by @Keep.
 */
package com.example.onertc

import androidx.annotation.Keep

@Keep
data class TurnParamsWrapper(
    val list: List<TurnParams>
)
