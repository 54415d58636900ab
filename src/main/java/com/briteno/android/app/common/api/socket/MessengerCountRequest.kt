/*
 * Socket request that declares no fields beyond those SocketRequest itself holds.
 */
package com.briteno.android.app.common.api.socket

class MessengerCountRequest : SocketRequest()
