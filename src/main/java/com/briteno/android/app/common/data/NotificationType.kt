/*
 * Enumerates ten notification kinds, whose lowercase names are what Enum.valueOf and Gson match
 * exactly.
 */
package com.briteno.android.app.common.data

enum class NotificationType {
    girl_online_invited,
    girl_online,
    invite_girl,
    got_gift,
    add_favourite,
    like,
    few_girls,
    free_quota,
    mailing,
    messenger_new_message
}
