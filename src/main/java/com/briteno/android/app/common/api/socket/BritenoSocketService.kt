package com.briteno.android.app.common.api.socket

/**
 * Channel on which requests are emitted.
 */
private const val ACTIONS_CHANNEL = "message_main"

private const val RESPONSE_CHANNEL = "notice"
private const val RESPONSE_KEY = "notice"

/**
 * Disconnect reason meaning the server closed the socket, treated as a second login.
 */
const val SECOND_LOGIN_LABEL = "io server disconnect"
