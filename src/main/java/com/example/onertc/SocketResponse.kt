/*
 * Marker interface with no members; ServerError implements it.
 */
package com.example.onertc

import androidx.annotation.Keep

@Keep
interface SocketResponse
