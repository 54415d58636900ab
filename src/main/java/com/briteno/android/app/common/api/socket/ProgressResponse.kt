/*
 * Gson model of a progress reply, kept by @Keep so reflection finds it.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

@Keep
internal data class ProgressResponse(
        val progress: Int
): SocketResponse
