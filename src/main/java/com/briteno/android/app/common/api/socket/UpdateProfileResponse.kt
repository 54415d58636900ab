package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Ответ на updateProfile.
 */
@Keep
data class UpdateProfileResponse(
    @SerializedName("register") val register: Int // Если сервер нам возвращает register == 1, значит у нас завершена регистрация.
) : SocketResponse {
    /**
     * Only exactly 1 counts as registered; 0 or any other value means registration is incomplete.
     */
    fun isRegistered() = register == 1
}
