/*
 * A single SocketResponse instance that carries no data and is kept by @Keep.
 */
package com.example.onertc

import androidx.annotation.Keep

@Keep
object EmptyResponse : SocketResponse
