package com.briteno.android.app.common.api.socket

/**
 * Тип подписки на комнату
 */
enum class SubscribeRoomType {
    /**
     * Gson sends enum constants by name, so these lowercase names are the exact values sent.
     */
    subscribe, // Подписаться на комнату
    unsubscribe, // Отписаться от комнаты
}
