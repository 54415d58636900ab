/*
 * Holds the list of messenger dialogs decoded from the JSON key dialogs.
 */
package com.briteno.android.app.common.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MessengerData(
    @SerializedName("dialogs")
    val dialogs: List<MessengerDialog>,
) : Serializable
