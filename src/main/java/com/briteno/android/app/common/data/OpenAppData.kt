/*
 * Holds the data a push notification carries into the app: a notification kind, a recovery code
 * and thirteen nullable string fields. The SerializedName annotations give Gson the snake_case
 * JSON keys, and fromBundle reads the same keys from Bundle extras, so both sources fill the same
 * fields. Being Serializable, an instance can be stored whole in an Intent or Bundle.
 */
package com.briteno.android.app.common.data

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * notificationType and recoveryCode have no SerializedName, so Gson maps them by their Kotlin
 * property names.
 */
data class OpenAppData(
    val notificationType: NotificationType?,
    val recoveryCode: String?,
    @SerializedName("girl_id") val girlId: String?,
    @SerializedName("girl_ref_code") val girlRefCode: String?,
    @SerializedName("girl_nick") val girlNick: String?,
    @SerializedName("girl_avatar") val girlAvatar: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("dialog_id") val dialogId: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("translate_message") val translateMessage: String?,
    @SerializedName("message_id") val messageId: String?,
    @SerializedName("sender_id") val senderId: String?,
    @SerializedName("read_status") val readStatus: String?,
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("gift") val gift: String?
) : Serializable {
    companion object {
        /**
         * Every field is read with getString, so a missing key, a non-string value or a null
         * extras yields null. notificationType and recoveryCode come only from the arguments, and
         * onMessageReceived passes null for both.
         */
        fun fromBundle(notificationType: NotificationType?, recoveryCode: String?, extras: Bundle?): OpenAppData {
            return OpenAppData(
                notificationType, recoveryCode,
                extras?.getString("girl_id"),
                extras?.getString("girl_ref_code"),
                extras?.getString("girl_nick"),
                extras?.getString("girl_avatar"),
                extras?.getString("type"),
                extras?.getString("dialog_id"),
                extras?.getString("message"),
                extras?.getString("translate_message"),
                extras?.getString("message_id"),
                extras?.getString("sender_id"),
                extras?.getString("read_status"),
                extras?.getString("create_time"),
                extras?.getString("gift")
            )
        }
    }
}
