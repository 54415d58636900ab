/*
 * Lists the server notices by name and pairs each one with the class its payload is meant to be
 * read as. A null class means no payload type is given for that notice. Several notices share one
 * class, so the class alone does not tell which notice arrived.
 */
package com.briteno.android.app.common.api.socket

import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.domain.model.UserInfo

/**
 * responseClass is null for unknown, user_break_session, messenger_dialog and
 * messenger_messages_collection, so anything using it must handle null first.
 */
enum class Notice(val responseClass: Class<*>?) {
    unknown(null),
    error(ServerError::class.java),
    auth_success(AuthResponse::class.java),
    update_profile_success(UpdateProfileResponse::class.java),

    /**
     * This maps to a domain model class rather than to a type from this socket package.
     */
    user_info(UserInfo::class.java),

    /**
     * EmptyResponse is shared by many acknowledgement notices whose payload carries no fields
     * needed here.
     */
    in_search_success(EmptyResponse::class.java),
    out_search_success(EmptyResponse::class.java),

    /**
     * new_session and close_session both use SessionResponse; only the notice tells them apart.
     */
    new_session(SessionResponse::class.java),
    close_session(SessionResponse::class.java),

    new_message(ChatMessageResponse::class.java),
    user_break_session(null),

    balance(BalanceResponse::class.java),
    free_quota(FreeQuotaResponse::class.java),
    refill_balance(EmptyResponse::class.java),

    add_favourite_success(EmptyResponse::class.java),
    subscribe_success(EmptyResponse::class.java),

    update_status_girl(UpdateStatusGirlResponse::class.java),

    got_gift(ReceivedGiftNotification::class.java),
    in_search_position(ProgressResponse::class.java),

    session_reaction(ReactionResponse::class.java),

    new_balance_info(NewBalanceResponse::class.java),

    force_close_connection(BanResponse::class.java),

    session_typing_message(SessionTypingMessageResponse::class.java),
    messenger_dialogs_collection(EmptyResponse::class.java),
    messenger_dialog(null),

    start_dialog_success(StartDialogSuccessResponse::class.java),
    messenger_messages_collection(null),
    messenger_message(MessengerMessageResponse::class.java),
    send_message_success(MessengerSentMessageSuccessResponse::class.java),
    messenger_read_message(MessengerReadMessageResponse::class.java),
    messenger_typing_message(MessengerTypingMessageResponse::class.java),

    required_liking(MessengerInterestingResponse::class.java),
    messenger_count_new_messages(EmptyResponse::class.java),

    billing_extend(BillingExtendResponse::class.java),
    penalty(FineInfoResponse::class.java),

    added_your_favorites(AddedYourFavoritesResponse::class.java)

}
