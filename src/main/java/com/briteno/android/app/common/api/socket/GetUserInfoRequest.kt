/*
 * Request payload that adds no fields of its own to SocketRequest.
 */
package com.briteno.android.app.common.api.socket

class GetUserInfoRequest : SocketRequest()
