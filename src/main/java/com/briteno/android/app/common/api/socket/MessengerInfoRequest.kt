/*
 * Socket request that adds no fields to SocketRequest.
 */
package com.briteno.android.app.common.api.socket

class MessengerInfoRequest : SocketRequest()
