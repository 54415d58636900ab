/*
 * Exposes the app's server commands as typed calls over BritenoSocketService and runs automatic
 * authentication on every socket connect. Each call sends one Action name plus its request in one
 * of three ways: a Completable that only sends, a Single that completes with the first reply
 * carrying a given Notice, or a Flowable whose ack callback receives the parsed payload. All three
 * are lazy, so nothing is sent until the returned value is subscribed. connect() and the init
 * pipeline share the disableAutoAuth flag: the pipeline reads it on each connect event, then
 * stores the new token and user in preferences and fires authCallback and subAuthCallback.
 */
package com.briteno.android.app.common.api.socket

import android.annotation.SuppressLint
import android.provider.Settings

import com.briteno.android.app.App
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.MessengerDialog
import com.briteno.android.app.common.domain.model.MessengerMessages
import com.briteno.android.app.common.domain.model.UserInfo

import analytics.AnalyticsManager
import analytics.trackAnalytics

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import org.koin.core.component.KoinComponent

/**
 * The auto-auth subscription in init lives as long as this object, with its Disposable discarded,
 * and callers decide when to subscribe each returned Rx value.
 */
@SuppressLint("CheckResult")
class BritenoSocketApi(
    private val socketService: BritenoSocketService,
    private val preferences: PreferencesRepository,
    private val analyticsManager: AnalyticsManager
) : KoinComponent {

    /**
     * Called by the init pipeline on the main thread after each successful auto-auth, with the
     * full AuthResponse.
     */
    var authCallback: ((AuthResponse) -> Unit)? = null

    /**
     * Runs right after authCallback on each successful auto-auth and takes no arguments.
     */
    var subAuthCallback: (() -> Unit)? = null

    /**
     * Holds the token that was in preferences before the latest auto-auth overwrote it; null until
     * the first success.
     */
    var previousToken: String? = null

    /**
     * The callback runs only after the returned Flowable is subscribed and the server acks; it
     * gets null when the ack cannot be parsed and is not called for an empty ack.
     */
    fun createMessengerDialog(
        request: CreateDialogRequest,
        callback: (StartDialogSuccessResponse?) -> Unit
    ) = socketService.testCreateDialog(
        Action.MESSENGER_START_DIALOG.name,
        request
    ) { callback(it as StartDialogSuccessResponse?) }

    fun deleteDialog(request: MessengerDeleteDialogRequest) =
        socketService.emitRequest(Action.MESSENGER_DELETE_DIALOG.name, request)


    /**
     * The callback gets the parsed dialog, null on a parse failure, and no call at all for an
     * empty ack.
     */
    fun getMessengerDialog(request: MessengerDialogRequest, callback: (MessengerDialog?) -> Unit) =
        socketService.testLoadDialogEmitRequestAck(
            Action.MESSENGER_GET_DIALOG.name,
            request
        ) { callback(it as MessengerDialog?) }

    /**
     * The callback gets null for both an empty ack and a parse failure, so null does not tell the
     * two apart.
     */
    fun getMessengerDialogMessages(
        request: MessengerDialogMessagesRequest,
        callback: (MessengerMessages?) -> Unit
    ) = socketService.testLoadMessagesEmitRequestAck(
        Action.MESSENGER_GET_DIALOG_MESSAGES.name,
        request
    ) { callback(it as MessengerMessages?) }

    /**
     * The cast is unchecked because the service hands back the parsed dialogs as Any; on an empty
     * ack or a parse failure the callback gets an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMessengerDialogs(
        request: MessengerInfoRequest,
        callback: (List<MessengerDialog>) -> Unit
    ) =
        socketService.testEmitRequestAck(
            Action.MESSENGER_GET_DIALOGS.name,
            request
        ) { callback(it as List<MessengerDialog>) }

    /**
     * The callback receives the parsed count and is not called when the ack is empty or fails to
     * parse.
     */
    fun getMessengerCountNewMessages(
        request: MessengerCountRequest,
        callback: (MessengerCountResponse?) -> Unit
    ) =
        socketService.testGetMessagesCount(
            Action.MESSENGER_GET_COUNT_NEW_MESSAGES.name,
            request
        ) { callback(it as MessengerCountResponse?) }


    /**
     * Completes with the next user_info notice, or fails on the next error notice, whichever
     * request caused it.
     */
    fun getUserInfo(request: GetUserInfoRequest): Single<UserInfo> =
        socketService.emitSingleRequest(
            Action.USER_GET_INFO.name,
            Notice.user_info,
            request
        )


    fun sendTypingEvent(request: SessionTypingData) =
        socketService.emitRequest(Action.SESSION_TYPING.name, request)

    fun inviteGirlToChat(request: InviteToChatRequest) =
        socketService.emitRequest(Action.INVITE_TO_CHAT.name, request)


    fun sendSympathy(request: SympathyRequest) =
        socketService.emitRequest(Action.LIKING_REACTION.name, request)

    fun sendGift(request: SendGiftRequest) =
        socketService.emitRequest(Action.GIVE_GIFT.name, request)

    fun subscribeToGirl(request: SubscribeToGirlRequest): Single<EmptyResponse> =
        socketService.emitSingleRequest(
            Action.SUBSCRIBE.name,
            Notice.subscribe_success,
            request
        )

    fun unsubscribeFromGirl(request: UnsubscribeFromGirlRequest) =
        socketService.emitRequest(Action.UNSUBSCRIBE.name, request)

    fun addToFavorite(request: AddToFavoriteRequest): Single<EmptyResponse> {
        // Tracked when this method is called, whether or not the returned Single is ever
        // subscribed or succeeds.
        trackAnalytics(analyticsManager, AnalyticsEvent.add_favorites)
        return socketService.emitSingleRequest(
            Action.ADD_FAVOURITE.name,
            Notice.add_favourite_success,
            request
        )
    }

    fun startSearch(request: StartSearchRequest) =
        socketService.emitRequest(Action.SEARCH_COMPANY.name, request)

    /**
     * Sends OUT_FROM_SEARCH with no request body and waits for out_search_success.
     */
    fun cancelSearch(): Single<EmptyResponse> =
        socketService.emitSingleRequest(
            Action.OUT_FROM_SEARCH.name,
            Notice.out_search_success
        )

    fun sendReaction(request: SendReactionRequest) =
        socketService.emitRequest(Action.SESSION_UP_REACTION.name, request)



    /**
     * Hot stream of every later reply with this notice; replies that arrived before subscribing
     * are not replayed. The cast to Response is unchecked, so a wrong type argument surfaces as a
     * ClassCastException where the value is used.
     */
    fun <Response : SocketResponse> subscribeTo(notice: Notice): Flowable<Response> {
        return socketService
            .responseProcessor
            .filter { (responseNotice, _) -> notice == responseNotice }
            .map { it.second as Response }
    }

    /**
     * disableAutoAuth covers the connect this call starts: the service's own connect listener,
     * registered first, publishes the event the init filter checks, and only then does the
     * one-shot onConnected wrapper clear the flag. Without onConnected the flag is not cleared
     * here, so auto-auth stays off for later reconnects until connect is called again.
     */
    fun connect(
        disableAutoAuth: Boolean = false,
        onConnected: ((Array<Any?>?) -> Unit)? = null
    ) {
        this.disableAutoAuth = disableAutoAuth
        socketService.connect {
            onConnected?.invoke(it)
            this.disableAutoAuth = false
        }
    }

    fun isConnected() = socketService.isConnected()

    fun auth(request: AuthRequest): Single<AuthResponse> {
        // The auth_token event is tracked only while the stored flag is unset, so repeated auths,
        // including each auto-auth on reconnect, track it once.
        if (!preferences.getIsAnalyticsAuthTokenSent()) {
            trackAnalytics(analyticsManager, AnalyticsEvent.auth_token)
            preferences.setIsAnalyticsAuthTokenSent(true)
        }

        return socketService.emitSingleRequest(
            Action.AUTH.name,
            Notice.auth_success,
            request
        )
    }

    /**
     * Waits for the same auth_success notice as auth(), but skips the analytics step and does not
     * touch preferences.
     */
    fun authGoogle(request: AuthGooRequest): Single<AuthResponse> =
        socketService.emitSingleRequest(
            Action.GOOGLE_AUTH.name,
            Notice.auth_success,
            request
        )

    fun updateProfile(request: UpdateProfileRequest): Single<UpdateProfileResponse> =
        socketService.emitSingleRequest(
            Action.UPDATE_PROFILE.name,
            Notice.update_profile_success,
            request
        )

    fun updatePushToken(request: UpdatePushTokenRequest) =
        socketService.emitRequest(Action.UPDATE_PUSH.name, request)

    fun sendNewBalanceInfoGot() =
        socketService.emitRequest(Action.NEW_BALANCE_INFO_GOT.name)

    fun sendChatMessage(request: SendChatMessageRequest) =
        socketService.emitRequest(Action.TEXT_CHAT_MESSAGE.name, request)

    fun stopConversation(request: StopConversationRequest) =
        socketService.emitRequest(Action.BREAK_SESSION.name, request)

    fun removeFromFavorite(request: RemoveFromFavoriteRequest) =
        socketService.emitRequest(Action.REMOVE_FAVOURITE.name, request)

    fun logout() =
        socketService.emitRequest(
            Action.LOGOUT.name
        )

    fun subscribeToRoom(request: SubscribeToRoomRequest) =
        socketService.emitRequest(Action.SUBSCRIPTION_ROOM.name, request)

    fun disconnect() = socketService.disconnect()

    fun sendComplain(request: SendComplainRequest) =
        socketService.emitRequest(Action.TO_COMPLAIN.name, request)

    fun sendMessengerMessage(
        request: MessengerSendMessageRequest
    ): Completable {
        return socketService.emitRequest(
            Action.MESSENGER_MESSAGE.name,
            request
        )
    }

    fun sendMessengerTyping(
        request: MessengerTypingRequest
    ): Single<MessengerTypingMessageResponse> {
        return socketService.emitSingleRequest(
            Action.MESSENGER_TYPING.name,
            Notice.messenger_typing_message,
            request
        )
    }

    fun sendMessengerReadMessage(request: MessengerReadMessageRequest): Completable {
        return socketService.emitRequest(
            Action.MESSENGER_READ_MESSAGE.name,
            request
        )
    }


    fun clearChatHistory(
        request: MessengerClearChatRequest
    ) = socketService.emitRequest(
        Action.MESSENGER_CLEAN_DIALOG.name,
        request
    )


    /**
     * Set when a connect event starts auto-auth and cleared only in onNext after a successful
     * reply is stored.
     */
    @Volatile
    var isAutoAuthRunning = false

    /**
     * Read by the init filter on each connect event, set and cleared by connect(); volatile
     * because connect() runs on the caller's thread while the filter runs on the thread delivering
     * socket events.
     */
    @Volatile
    var disableAutoAuth = false

    /**
     * The pipeline starts when the object is built, so every connect event, reconnects included,
     * triggers auth unless disableAutoAuth is true at that moment. flatMapSingle subscribes to
     * auth() once per event, and retry() resubscribes to the event stream after an auth failure,
     * so one failed attempt does not stop auto-auth for later connects. Results are handled on the
     * main thread.
     */
    init {

        socketService
            .socketEventProcessor
            .filter {
                it.event == "connect" && !disableAutoAuth
            }
            .flatMapSingle {
                isAutoAuthRunning = true
                //Do auto-auth steps
                val androidId = Settings.Secure.getString(
                    App.INSTANCE.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // Read at connect time, so a token saved by an earlier auto-auth is the one sent
                // on the next reconnect.
                val authToken =
                    preferences.authToken
                auth(
                    AuthRequest(authToken, deviceId = androidId)

                )
            }
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "auto auth error")
                },
                onNext = {
                    previousToken = preferences.authToken
                    preferences.authToken = it.token

                    val user = it.user
                    if (user != null) {
                        // The server's user replaces the stored one, but info keeps its locally
                        // stored value and the quota and update flags come from the top level of
                        // the AuthResponse; when user is null the stored user stays as it was
                        // while the token is still replaced.
                        preferences.user = user.copy(
                            info = preferences.user?.info,
                            freeQuota = it.freeQuota,
                            isNeedUpdate = it.isNeedUpdate,
                            isForceUpdate = it.isForceUpdate,
                            isVerifyDecentServer = it.isVerifyDecentServer
                        )
                    }
                    authCallback?.invoke(it)
                    subAuthCallback?.invoke()
                    isAutoAuthRunning = false
                }
            )
    }

    val socketServiceEventProcessor: Flowable<SocketEvent> = socketService.socketEventProcessor

    /**
     * Each constant's name is sent as the action string, so renaming one changes what the server
     * receives.
     */
    enum class Action {
        AUTH,
        GOOGLE_AUTH,
        LOGOUT,

        UPDATE_PROFILE,
        UPDATE_PUSH,
        USER_GET_INFO,

        MESSENGER_START_DIALOG,
        MESSENGER_GET_DIALOGS,
        MESSENGER_GET_DIALOG,
        MESSENGER_GET_DIALOG_MESSAGES,
        MESSENGER_GET_COUNT_NEW_MESSAGES,
        MESSENGER_TYPING,
        MESSENGER_MESSAGE,
        MESSENGER_READ_MESSAGE,
        MESSENGER_DELETE_DIALOG,
        MESSENGER_CLEAN_DIALOG,

        SEARCH_COMPANY,
        OUT_FROM_SEARCH,
        BREAK_SESSION,

        TEXT_CHAT_MESSAGE,
        INVITE_TO_CHAT,

        SUBSCRIBE,
        UNSUBSCRIBE,

        ADD_FAVOURITE,
        REMOVE_FAVOURITE,

        GIVE_GIFT,
        TO_COMPLAIN,
        SESSION_UP_REACTION,
        SUBSCRIPTION_ROOM,
        NEW_BALANCE_INFO_GOT,
        LIKING_REACTION,
        FINE_WATCHED,
        SESSION_TYPING
    }
}
