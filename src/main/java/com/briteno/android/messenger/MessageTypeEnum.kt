/*
 * Gives each message kind a fixed integer code from 0 to 5.
 */
package com.briteno.android.messenger

enum class MessageTypeEnum(val value: Int) {
    TYPE_MESSAGE(0),
    TYPE_DATA(1),
    TYPE_GIFT(2),
    TYPE_GIFT_OFFER(3),
    TYPE_GALLERY(4),
    TYPE_VIOLATION_DELETED(5)
}
