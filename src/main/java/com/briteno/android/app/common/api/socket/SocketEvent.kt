/*
 * Pairs an event name with an optional message string that defaults to null.
 */
package com.briteno.android.app.common.api.socket

data class SocketEvent(val event: String, val message: String? = null)
