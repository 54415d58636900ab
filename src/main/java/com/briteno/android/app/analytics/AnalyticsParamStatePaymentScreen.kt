/*
 * Reasons for reaching the payment screen. The not_enough_for constants name an action that lacked
 * funds. The need_premium_for constants name an action that requires premium. tap_balance stands
 * alone.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamStatePaymentScreen {
    not_enough_for_gift,
    not_enough_for_private_video_chat,
    not_enough_for_chatroulette,
    not_enough_for_prolongation_video_chat,
    not_enough_for_message,
    need_premium_for_watch_photo,
    need_premium_for_invite,
    need_premium_for_private_call,
    need_premium_for_give_present,
    need_premium_for_message,
    need_premium_for_add_favorite,
    need_premium_for_send_photo_dialog,
    need_premium_for_watch_photo_dialog,
    tap_balance
}
