/*
 * Stateless singleton SocketResponse with no fields, used where a reply has no body.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

@Keep
object EmptyResponse : SocketResponse
