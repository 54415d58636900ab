/*
 * Lists every analytics event the manager can send. The name of each constant becomes the event
 * name in Firebase and AppMetrica, so renaming a constant renames the reported event. An event
 * with a token is also sent to Adjust. Constants that keep the default empty token are skipped
 * there.
 */
package com.briteno.android.app.analytics

import analytics.AnalyticsEventType

/**
 * adjustToken - токен события в adjust; пустой, если событие в adjust не отправляется
 */
enum class AnalyticsEvent(val adjustToken: String = "") : AnalyticsEventType {

    /**
     * Each of these carries an Adjust token, so Adjust receives it along with the other two
     * services.
     */
    auth_token("lzri8j"),
    terms_service("8ooj17"),
    select_gender("k5cnzp"),
    camera_request("l5setl"),
    microphone_request("70y4wn"),
    registration("6i5brj"),
    sign_in("pvrtie"),
    sign_in_google("8zwpta"),

    anonym_quota_ended,
    user_free_quota_ended,
    diamonds_ended,

    tab_bar,

    start_chatroulette("u81ez9"),
    chatroulette_searching("nsofxe"),
    chatroulette_searching_ended,
    connection_screen,
    long_searching,                        // we search companion more than 30 sec one search
    long_connection,                       // can't connect to companion more than 10 sec

    break_internet("gtsrmc"),
    start_video_chat("4tl1xl"),
    video_chat_ended,
    video_chat_send_auto_m,
    changed_state_videochat,

    sent_gift,
    add_favorites("cusk00"),

    complaint,
    blocked,

    private_video_chat("s92axs"),

    opened_dialog,
    came_out_dialog,
    sent_photo_dialog,
    received_photo_dialog,

    opened_favorites,
    opened_profile,
    opened_gallery,
    invite_video_chat,
    notify_online,
    liked_photo,

    payment_screen,
    tap_on_pack,
    /**
     * purchase is sent only to Adjust, because the Firebase and AppMetrica senders both skip it.
     * Adjust attaches revenue when the value and currency arguments are present.
     */
    purchase("sonh3x"),

    push_go("mnscr2"),
    liking,
    request_review,
    sent_review,
    screen_custom_view,
    another_offer,
    tap_button_another_offer,
    currency_enabled,
    error_enabled,
    promo_enbaled,
    show_error,
    show_error_promo,
    modal_update_view,
    modal_critical_update_view;
}
