package com.briteno.android.app.common.api.socket

import androidx.annotation.Keep

/**
 * Запрос до сервера по сокетам
 */
@Keep
abstract class SocketRequest
