package com.briteno.android.app.common.api.socket

/**
 * Регистрация пользователя.
 */
class UpdateProfileRequest(
    val nick: String? = null,
    val name: String? = null,
    val email: String? = null,
    val password: String? = null,
    val locale: String? = null,
    /** Переключение видимости видосиков в ленте */
    val safe_video: Int? = null
) : SocketRequest()
