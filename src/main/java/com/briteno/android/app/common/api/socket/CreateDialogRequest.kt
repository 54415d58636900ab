/*
 * Request payload that names the user to open a dialog with, sent under the key interlocutor_id.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.annotations.SerializedName

class CreateDialogRequest(
    @SerializedName("interlocutor_id")
    val interlocutorId: Int
) : SocketRequest()
