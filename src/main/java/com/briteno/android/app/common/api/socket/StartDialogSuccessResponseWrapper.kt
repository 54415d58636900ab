/*
 * Wraps the dialog start payload under the data key, with an optional notice that stays null when
 * absent.
 */
package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartDialogSuccessResponseWrapper(
    @SerializedName("data") val data: StartDialogSuccessResponse,
    @SerializedName("notice") val notice: Notice? = null,
) : SocketResponse
