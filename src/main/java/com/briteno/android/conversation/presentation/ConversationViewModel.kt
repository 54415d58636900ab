/*
 * Drives a conversation screen by listening to two sockets and turning their notices into LiveData
 * or StateFlow values for the UI. The main app socket carries search, session, balance, chat,
 * favorites, typing and error notices, and the OneRtc socket carries peer, signal, leave and
 * device notices. UI actions such as searching, messaging, gifts, reactions and WebRTC signals go
 * back out as Rx requests, and their results are observed on the main thread. Joining an RTC
 * session needs a OneRtc connection and authentication first: a connect event authenticates with
 * the stored token and then either rejoins a restored session or starts a search, while a
 * new_session notice authenticates if needed and then joins. RtcSupportObject holds state shared
 * across these paths: the current session id, the restore flag and a buffer for ICE candidates
 * that arrive before a candidate callback exists.
 */
package com.briteno.android.conversation.presentation

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.onertc.NewPeerResponse
import com.example.onertc.OneRtcAuthResponse
import com.example.onertc.PeerSignalResponse
import com.example.onertc.Request
import com.example.onertc.TypeSignalEnum
import com.example.onertc.UserLeaveResponse
import com.example.onertc.EmptyResponse as EmptyResponse2
import com.example.onertc.ErrorType as ErrorType2
import com.example.onertc.ServerError as ServerError2
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.socket.AddedYourFavoritesResponse
import com.briteno.android.app.common.api.socket.AddToFavoriteRequest
import com.briteno.android.app.common.api.socket.BalanceResponse
import com.briteno.android.app.common.api.socket.ChatMessageResponse
import com.briteno.android.app.common.api.socket.EmptyResponse
import com.briteno.android.app.common.api.socket.FreeQuotaResponse
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.OneRtcAuthRequest
import com.briteno.android.app.common.api.socket.OneRtcSocketApi
import com.briteno.android.app.common.api.socket.ProgressResponse
import com.briteno.android.app.common.api.socket.ReactionResponse
import com.briteno.android.app.common.api.socket.ReactionType
import com.briteno.android.app.common.api.socket.RemoveFromFavoriteRequest
import com.briteno.android.app.common.api.socket.SendChatMessageRequest
import com.briteno.android.app.common.api.socket.SendGiftRequest
import com.briteno.android.app.common.api.socket.SendReactionRequest
import com.briteno.android.app.common.api.socket.SessionResponse
import com.briteno.android.app.common.api.socket.SessionTypingData
import com.briteno.android.app.common.api.socket.SessionTypingMessageResponse
import com.briteno.android.app.common.api.socket.StartSearchRequest
import com.briteno.android.app.common.api.socket.StopConversationRequest
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.ActiveSession
import com.briteno.android.app.common.domain.model.ChatMessage
import com.briteno.android.app.common.domain.model.TypeSessionEnum
import com.briteno.android.app.common.domain.model.isAuthorized
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.raldenor.android.core.utils.runOnUiThread
import com.example.onertc.Notice2
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import viewmodel.BaseViewModel
import viewmodel.SingleEventLiveData

/**
 * Built with the REST and main socket APIs, while the OneRtc socket and preferences come from
 * Koin. Every stream is passed to disposeOnCleared, and init installs the OneRtc connect listener,
 * which onCleared removes again.
 */
class ConversationViewModel(
    private val apiRest: BritenoRestApi,
    private val apiSocket: BritenoSocketApi,
) : BaseViewModel(), KoinComponent {

    private val oneRtcSocketApi: OneRtcSocketApi by inject()
    private val preferences: PreferencesRepository by inject()

    /**
     * Set to true by nextConversation; nothing in this class reads it.
     */
    var isNextConversation = false
    /**
     * Optional companion id for the next StartSearchRequest. startSearch reads it once and then
     * resets it to null, whether or not a request was sent.
     */
    var currentGirlId: Int? = null
    /**
     * Kept apart from the other subscriptions so that enable/disableInConversationListeners can
     * drop only the new_session stream.
     */
    private var newSessionDisposable: Disposable? = null

    private val _startSearch = SingleEventLiveData<EmptyResponse>()
    val startSearch: LiveData<EmptyResponse> = _startSearch

    private val _session = SingleEventLiveData<ActiveSession>()
    val session: LiveData<ActiveSession> = _session

    private val _closeSession = SingleEventLiveData<ActiveSession>()
    val closeSession: LiveData<ActiveSession> = _closeSession

    private val _balance = SingleEventLiveData<Float>()
    val balance: LiveData<Float> = _balance

    private val _newMessage = SingleEventLiveData<ChatMessage>()
    val chatMessage: LiveData<ChatMessage> = _newMessage

    /**
     * Starts false and is reset to false by startSearch and nextConversation. It is exposed as
     * MutableLiveData, so observers can also write it. The favorites toast reads it to choose its
     * layout.
     */
    private val _favorite = MutableLiveData(false)
    val favorite: MutableLiveData<Boolean> = _favorite

    /**
     * A plain MutableLiveData, not a single event, so after a NOT_BALANCE error the value true
     * stays set and reaches each new observer; nothing here resets it.
     */
    private val _endBalance = MutableLiveData<Boolean>()
    val endBalance: LiveData<Boolean> = _endBalance

    private val _progress = SingleEventLiveData<Int>()
    val progress: LiveData<Int> = _progress

    private val _hints = SingleEventLiveData<List<String>>()
    /**
     * Exposed as MutableLiveData; loadHints fetches only while this is null or empty.
     */
    val hints: MutableLiveData<List<String>> = _hints

    private val _reaction = SingleEventLiveData<Boolean>()
    val reaction: LiveData<Boolean> = _reaction

    private val _ortcInfo = MutableLiveData<NewPeerResponse>()
    val ortcInfo: LiveData<NewPeerResponse> = _ortcInfo

    /**
     * subscribeRtcNotice sorts peer signals by typeSignal into this offer stream and the answer
     * stream below. ICE candidates never reach LiveData.
     */
    private val _ortcSignalOffer = MutableLiveData<PeerSignalResponse>()
    val ortcSignalOffer: LiveData<PeerSignalResponse> = _ortcSignalOffer

    private val _ortcSignalAnswer = MutableLiveData<PeerSignalResponse>()
    val ortcSignalAnswer: LiveData<PeerSignalResponse> = _ortcSignalAnswer

    private val _userLeave = SingleEventLiveData<UserLeaveResponse>()
    val userLeave: LiveData<UserLeaveResponse> = _userLeave

    private val _newAuthDevice = SingleEventLiveData<EmptyResponse2>()
    val newAuthDevice: LiveData<EmptyResponse2> = _newAuthDevice

    private val _errorOrtc = SingleEventLiveData<ServerError2>()
    val errorOrtc: LiveData<ServerError2> = _errorOrtc

    /**
     * Null means the favorites toast is hidden. showAddedToFavoritesInterVisible posts a value and
     * clears it again after 4000 ms.
     */
    private val _addedToFavoritesInterVisible = MutableLiveData<ToastInfo?>(null)
    val addedToFavoritesInterVisible: LiveData<ToastInfo?> = _addedToFavoritesInterVisible

    enum class SwipeEnum {
        LEFT, RIGHT
    }

    /**
     * Set by rtcJoinSession for 250 ms so that a second join inside that window is dropped. It is
     * Volatile because a coroutine resets it.
     */
    @Volatile var isClosedJoin = false
    /**
     * True from an accepted or already-running search until new_session arrives or the start
     * fails. Several socket callbacks write it.
     */
    @Volatile var isSearchRunning = false

    /**
     * A separate scope for the typing indicator, so cancelChildren in displayTyping stops only
     * earlier typing timers and leaves jobs in the shared ViewModel scope alone. Uncaught
     * exceptions are printed.
     */
    private val scopeTyping = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() })

    var userTypingTime = 0L

    /**
     * State for the partner's typing indicator; only displayTyping writes it.
     */
    private val _typingVisibleFlow = MutableStateFlow(false)
    val typingVisibleFlow: StateFlow<Boolean> = _typingVisibleFlow.asStateFlow()

    /**
     * Each call cancels the previous timer first, so the latest event wins. Typing true at 0 s and
     * again at 3 s keeps the indicator up until 7 s, and a false at any point hides it at once.
     */
    private fun displayTyping(visible: Boolean) {
        scopeTyping.coroutineContext.cancelChildren()
        scopeTyping.launch(Dispatchers.IO) {
            if (!visible) {
                _typingVisibleFlow.value = false
            } else {
                _typingVisibleFlow.value = true
                delay(4000L)
                _typingVisibleFlow.value = false
            }
        }
    }

    /**
     * Installs the new_session handler and the auth callback first. It then subscribes to the
     * main-socket notices, the favorites observer and the OneRtc notices, and finally sets the
     * connect listener. All of this runs once per ViewModel.
     */
    init {
        enableInConversationListeners()

        // Confirms that the server accepted the search. An error clears isSearchRunning, and
        // because an Rx stream ends on error, this subscription gets no further notices after
        // that.
        disposeOnCleared(apiSocket.subscribeTo<EmptyResponse>(Notice.in_search_success)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                "response conversations $it".log()
                _startSearch.value = it
                isSearchRunning = true
            }, onError = {
                it.printStackTrace()
                isSearchRunning = false
            }))

        // Builds a reduced ActiveSession. Only breakSearch and typeSession come from the nested
        // session, and refillBalance comes from the top level of the response; no other session
        // fields are copied.
        disposeOnCleared(apiSocket.subscribeTo<SessionResponse>(Notice.close_session)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                it.log()
                _closeSession.value = ActiveSession(
                    breakSearch = it.session.breakSearch,
                    typeSession = it.session.typeSession,
                    refillBalance = it.refillBalance
                )
            }, onError = { it.printStackTrace() }))

        disposeOnCleared(apiSocket.subscribeTo<BalanceResponse>(Notice.balance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _balance.value = it.balance
            }, onError = { it.printStackTrace() }))

        disposeOnCleared(apiSocket.subscribeTo<FreeQuotaResponse>(Notice.free_quota)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                it.log()
            }, onError = { it.printStackTrace() }))

        // The map sits upstream of observeOn, so the conversion to ChatMessage runs on the io
        // thread, not the main thread.
        disposeOnCleared(apiSocket.subscribeTo<ChatMessageResponse>(Notice.new_message)
            .map {
                ChatMessage(it.messageId, it.senderId, it.message, it.translate)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _newMessage.value = it
            }, onError = { it.printStackTrace() }))

        // Only two server error types change state here: NOT_BALANCE raises endBalance and
        // ALREADY_IN_SEARCH marks the search as running. Every other type is only logged.
        disposeOnCleared(apiSocket.subscribeTo<ServerError>(Notice.error)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                it.type.log()
                it.message.log()
                when (it.type) {
                    ErrorType.NOT_BALANCE -> {
                        _endBalance.value = true
                    }
                    ErrorType.ALREADY_IN_SEARCH -> isSearchRunning = true
                    else -> Timber.e(it, "conversation error")
                }
            }, onError = { it.printStackTrace() }))

        //ortc notice error
        disposeOnCleared(oneRtcSocketApi.subscribeTo<ServerError2>(Notice2.error)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    it.type.log()
                    it.message.log()
                    when (it.type) {
                        // Only these two OneRtc error types reach the UI through errorOrtc; all
                        // others are logged and dropped.
                        ErrorType2.SESSION_NOT_FOUND,
                        ErrorType2.SESSION_NOT_ALLOW_FOR_YOU -> {
                            _errorOrtc.value = it
                        }

                        else -> {
                            it.message.log()
                        }
                    }
                },
                onError = {
                    it.printStackTrace()
                }
            ))

        disposeOnCleared(apiSocket.subscribeTo<ProgressResponse>(Notice.in_search_position)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                it?.let {
                    // The null check skips a null position notice before its progress value is
                    // forwarded.
                    _progress.value = it.progress
                }
            }, onError = { it.printStackTrace() }))

        // The reaction payload is not read; each notice emits true as a plain trigger.
        disposeOnCleared(apiSocket.subscribeTo<ReactionResponse>(Notice.session_reaction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _reaction.value = true
            }, onError = { it.printStackTrace() }))

        disposeOnCleared(apiSocket.subscribeTo<SessionTypingMessageResponse>(Notice.session_typing_message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (_session.value?.id == it.sessionId) {
                    // Shown only when the notice's session id equals the id of the session held in
                    // _session, so notices for an earlier session are ignored.
                    displayTyping(it.typing)
                }
            }, onError = { it.printStackTrace() }))

        // Subscribes only if the user is authorized when the ViewModel is built. A later sign-in
        // does not add this subscription.
        initFavoriteObserver()

        subscribeRtcNotice()
        setSocketConnectListener()

    }


    private fun initFavoriteObserver() {
        if (preferences.user.isAuthorized()) {
            disposeOnCleared(apiSocket.subscribeTo<AddedYourFavoritesResponse>(Notice.added_your_favorites)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { response ->
                    _session.value?.let {
                        // Reacts only when the user who added us is the partner in the current
                        // session.
                        if (it.userInfo?.id == response.userId) {
                            val addedStr =
                                App.INSTANCE.getString(R.string.you_have_been_added_to_favorites)
                            // If favorite is false, the add button is shown and the padding is 0.
                            // If favorite is true, the button is hidden and the padding is 46. If
                            // favorite is null, neither check matches, so the button is hidden and
                            // the padding is 0. The star is always hidden.
                            showAddedToFavoritesInterVisible(
                                ToastInfo(
                                    addedStr,
                                    _favorite.value == false,
                                    false,
                                    if (_favorite.value == true) 46 else 0
                                )
                            )
                        }
                    }
                }, onError = {
                    it.printStackTrace()
                }))
        }
    }

    /**
     * Authenticates the OneRtc socket and runs callback on the main thread only on success. On
     * failure the error is printed and callback never runs, so the search or join it was meant to
     * start does not happen.
     */
    private fun ortcAuth(ortcToken: String, callback: () -> Unit) {
        disposeOnCleared(
            oneRtcSocketApi.auth(
                OneRtcAuthRequest(
                    token = ortcToken,
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        callback.invoke()
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    private fun setAuthCallback() {
        // Replaces apiSocket.authCallback each time enableInConversationListeners runs, so only
        // the latest handler is kept.
        apiSocket.authCallback = {
            it.log()
            it.user?.ortc_token?.let {
                // Writes the token only when it changed, which avoids a preferences write for an
                // unchanged token.
                if (it != preferences.ortcToken) {
                    preferences.ortcToken = it
                }
            }
            it.activeSession?.let {
                // An active session from the auth response is stored in both RtcSupportObject and
                // _session, so the rejoin logic and the typing and leave filters all see it.
                RtcSupportObject.sessionId = it.id
                _session.value = it
            }

            if (RtcSupportObject.isRestore) {
                // While restoring, the OneRtc connect or auth sequence starts right after the main
                // socket authenticates.
                checkSocketConnect()
            }
        }
    }

    private fun setSocketConnectListener() {
        // Overwrites any earlier listener, so only the latest ViewModel receives connect events;
        // onCleared sets it back to null.
        oneRtcSocketApi.socketConnectListener = {
            when (it) {
                OneRtcSocketApi.EventEnum.CONNECT -> {
                    val ortcToken = preferences.ortcToken

                    // With a token, the socket authenticates first. If a restore is under way and
                    // a session id is known, it then rejoins that session; otherwise it searches.
                    // Without a token, the search starts with no OneRtc auth at all.
                    if (ortcToken != null) {
                        ortcAuth(ortcToken) {
                            if (RtcSupportObject.isRestore) {
                                val sessionId = RtcSupportObject.sessionId
                                if (sessionId != null) {
                                    rtcJoinSession(sessionId) { }
                                } else {
                                    startSearch()
                                }
                            } else {
                                startSearch()
                            }
                        }
                    } else {
                        startSearch()
                    }
                }

                // A disconnect needs no action here.
                OneRtcSocketApi.EventEnum.DISCONNECT -> {
                }
            }

        }

    }

    private fun subscribeRtcNotice() {
        // auth_success is only logged, because ortcAuth already acts on the auth result.
        disposeOnCleared(oneRtcSocketApi.subscribeTo<OneRtcAuthResponse>(Notice2.auth_success)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    it.log()
                },
                onError = {
                    it.printStackTrace()
                }
            ))


        disposeOnCleared(oneRtcSocketApi.subscribeTo<NewPeerResponse>(Notice2.new_peer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    it.log()
                    _ortcInfo.value = it
                },
                onError = {
                    it.printStackTrace()
                }
            ))

        // When another device authenticates, the UI is told first and then this OneRtc socket is
        // disconnected.
        disposeOnCleared(oneRtcSocketApi.subscribeTo<EmptyResponse2>(Notice2.new_auth_device)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    it.log()
                    _newAuthDevice.value = it
                    oneRtcSocketApi.disconnect()
                },
                onError = {
                    it.printStackTrace()
                }
            ))

        disposeOnCleared(oneRtcSocketApi.subscribeTo<UserLeaveResponse>(Notice2.user_leave)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    it.log()
                    if (_session.value?.id == it.sessionId) {
                        // Leave notices for other sessions are ignored. postValue is used even
                        // though this handler already runs on the main thread, so delivery waits
                        // for a later main-loop pass.
                        _userLeave.postValue(it)
                    }
                },
                onError = {
                    it.printStackTrace()
                }
            ))

        disposeOnCleared(oneRtcSocketApi.subscribeTo<PeerSignalResponse>(Notice2.peer_signal)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { request ->
                    request.log()
                    when (request.typeSignal) {
                        // Candidates that arrive before the peer code has set its callback are
                        // buffered in iceCandidatesSet, which new_session clears. Once the
                        // callback exists, candidates go to it directly.
                        TypeSignalEnum.ICE_CANDIDATE -> {
                            request.toString().log()

                            if (RtcSupportObject.iceCandidatesCallback != null) {
                                RtcSupportObject.iceCandidatesCallback!!.toString().log()
                                RtcSupportObject.iceCandidatesCallback!!.invoke(request)
                            } else {
                                RtcSupportObject.iceCandidatesSet.add(request)
                                RtcSupportObject.iceCandidatesSet.size.log()
                            }
                        }

                        TypeSignalEnum.OFFER -> {
                            _ortcSignalOffer.value = request
                        }

                        TypeSignalEnum.ANSWER -> {
                            _ortcSignalAnswer.value = request
                        }
                    }
                },
                onError = {
                    it.printStackTrace()
                }
            ))

    }

    /**
     * favorite becomes true only after the server confirms. The analytics event, with place
     * video_chat and the girl id as companion, is tracked just before that. A failure is only
     * printed.
     */
    fun addToFavorite(girlId: Int) {
        disposeOnCleared(apiSocket.addToFavorite(AddToFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    val map = mapOf(
                        "place" to "video_chat",
                        "companion" to girlId.toString()
                    )

                    trackEvent(AnalyticsEvent.add_favorites, map)
                    _favorite.value = true
                },
                onError = {
                    it.printStackTrace()
                }
            ))
    }

    /**
     * andThen runs only if cancelSearch succeeds. It is wrapped in fromCallable, which runs on an
     * io thread, and handed to runOnUiThread so that it executes on the UI thread. isSearchRunning
     * is not cleared here.
     */
    @SuppressLint("CheckResult")
    fun cancelSearch(andThen: (() -> Unit)? = null) {
        val cancelSingle = apiSocket.cancelSearch()

        disposeOnCleared(
            cancelSingle.flatMapCompletable {
                Completable.fromCallable {
                    runOnUiThread {
                        andThen?.invoke()
                    }
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e(it, "cancelSearch error")
                    }
                )
        )
    }

    /**
     * If OneRtc is not connected, this connects and leaves the rest to the CONNECT handler. If it
     * is connected but not authenticated, it authenticates and then searches. If it is already
     * authenticated, it searches at once. Unlike the CONNECT handler, the connected branches never
     * rejoin a restored session.
     */
    fun checkSocketConnect() {
        if (!oneRtcSocketApi.isConnected()) {
            "rtc start not connect".log()
            oneRtcSocketApi.connect {}
        } else {
            "rtc rtcJoinSession1".log()
            if (!oneRtcSocketApi.isAuth) {
                "rtc ortc not auth".log()
                val ortcToken = preferences.ortcToken

                if (ortcToken != null) {
                    ortcAuth(ortcToken) {
                        startSearch()
                    }
                } else {
                    startSearch()
                }
            } else {
                "rtc rtcJoinSession2".log()
                startSearch()
            }
        }
    }

    /**
     * Only opens the OneRtc connection, and does nothing if one is already open. Auth and the
     * choice between rejoining and searching follow from the CONNECT handler.
     */
    fun checkSocketForActiveSession() {
        if (!oneRtcSocketApi.isConnected()) {
            "rtc start not connect".log()
            oneRtcSocketApi.connect {}
        }
    }

    fun disableInConversationListeners() {
        // Stops handling new_session notices until enableInConversationListeners runs again; other
        // subscriptions keep running.
        newSessionDisposable?.dispose()
    }

    fun enableInConversationListeners() {
        // Disposing the old subscription first keeps at most one new_session handler alive, so
        // calling this twice does not handle each session twice.
        newSessionDisposable?.dispose()
        newSessionDisposable = disposeOnCleared(apiSocket.subscribeTo<SessionResponse>(Notice.new_session)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext =
                {
                    it.log()
                    _session.value = it.session
                    isSearchRunning = false

					RtcSupportObject.iceCandidatesSet.clear()

                    it.session.id?.log()

                    RtcSupportObject.sessionId = it.session.id

                    //rtc logic
                    if (it.session.typeSession == TypeSessionEnum.ortc) {
                        // For ortc sessions, the session token replaces the stored one if it
                        // differs. The socket then joins directly when already authenticated, or
                        // after ortcAuth succeeds. With no session token, or for any other session
                        // type, no RTC join happens.
                        it.session.ortcToken?.let { ortcToken ->
                            if (preferences.ortcToken != ortcToken) {
                                preferences.ortcToken = ortcToken
                            }

                            oneRtcSocketApi.isAuth

                            if (oneRtcSocketApi.isAuth) {
                                it.session.id?.let { sessionId ->
                                    rtcJoinSession(sessionId) {
                                        "rtcJoinSession ${it.session.id}".log()
                                    }
                                }
                            } else {
                                ortcAuth(ortcToken) {
                                    it.session.id?.let { sessionId ->
                                        rtcJoinSession(sessionId) {
                                            "rtcJoinSession ${it.session.id}".log()
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                onError = {
                    it.printStackTrace()
                }
            ))

        // The auth callback is installed again on every enable, after the new_session listener.
        setAuthCallback()

    }

    fun loadHints() {
        // Fetches quick-reply phrases for the stored language only while none are loaded. If
        // fastPhrases comes back null, hints stay unchanged, so the next call fetches again.
        if (_hints.value.isNullOrEmpty()) {
            disposeOnCleared(
                apiRest.getSettings(preferences.language)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = {
                            it?.data?.fastPhrases?.let { _hints.value = it }
                        },
                        onError = {
                            it.printStackTrace()
                        }
                    )
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the connect listener stops the OneRtc socket from calling into this cleared
        // instance.
        oneRtcSocketApi.socketConnectListener = null
    }

    fun removeFromFavorite(girlId: Int) {
        // favorite flips to false only after the removal completes; an error leaves it unchanged.
        disposeOnCleared(apiSocket.removeFromFavorite(RemoveFromFavoriteRequest(girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onComplete = {
                    _favorite.value = false
                }
            ))
    }

    /**
     * Joins at most once per 250 ms. The first call sets isClosedJoin and schedules its reset, and
     * any call inside that window returns without joining or calling callback. A join from the
     * CONNECT handler and one from new_session in quick succession therefore produce a single
     * request.
     */
    fun rtcJoinSession(sessionId: String, callback: () -> Unit) {
        if (!isClosedJoin) {
            isClosedJoin = true

            // Allow joining again after a short delay
            scope.launch {
                delay(250)
                // The flag is reset on the main dispatcher.
                scope.launch(Dispatchers.Main) {
                    isClosedJoin = false
                }
            }

            disposeOnCleared(
                oneRtcSocketApi.joinSession(
                    Request.SessionGuidRequest(
                        sessionGuid = sessionId,
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {
                            callback.invoke()
                        }
                    )
            )
        }
    }

    /**
     * Reports to the server that the peer connection was made; a failure is only printed.
     */
    fun rtcPeerConnected(logRequest: Request.PeerConnectedRequest) {
        disposeOnCleared(
            oneRtcSocketApi.peerConnected(
                logRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                )
        )
    }

    /**
     * Reports to the server that the peer connection failed; a failure here is only printed.
     */
    fun rtcPeerNotConnected(logRequest: Request.PeerConnectedRequest) {
        disposeOnCleared(
            oneRtcSocketApi.peerNotConnected(
                logRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                )
        )
    }

    fun rtcSendLog(request: Request.LOGRequest) {
        request.log()
        disposeOnCleared(
            oneRtcSocketApi.sendLog(
                request
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },

                )
        )
    }

    /**
     * callback runs only after sendSignal completes, and never on error.
     */
    fun rtcSendSignal(requestWebrtcSignalRequest: Request.WebrtcSignalRequest, callback: () -> Unit) {
        disposeOnCleared(
            oneRtcSocketApi.sendSignal(
                requestWebrtcSignalRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                    onComplete = {
                        requestWebrtcSignalRequest.log()
                        callback.invoke()
                    }
                )
        )
    }

    /**
     * A gift is tracked in analytics only on completion, using the same place and companion map as
     * addToFavorite.
     */
    fun sendGift(giftId: Int, girlId: Int) {
        disposeOnCleared(apiSocket.sendGift(SendGiftRequest(giftId, girlId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onComplete = {
                    val map = mapOf(
                        "place" to "video_chat",
                        "companion" to girlId.toString()
                    )

                    trackEvent(AnalyticsEvent.sent_gift, map)
                }
            ))
    }

    /**
     * Fire-and-forget: errors are printed and nothing is sent back to the UI; incoming messages
     * arrive through new_message instead.
     */
    fun sendMessage(message: String, sessionId: String) {
        disposeOnCleared(apiSocket.sendChatMessage(SendChatMessageRequest(message, sessionId = sessionId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                }
            ))
    }

    fun sendReaction(sessionId: String, reactionType: ReactionType) {
        disposeOnCleared(apiSocket.sendReaction(SendReactionRequest(sessionId, reactionType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                }
            ))
    }

    fun sendTyping(isTyping: Boolean) {
        // Typing is sent only while a session with an id is held; otherwise the call is skipped
        // without notice.
        _session.value?.id?.let { sessionId ->
            disposeOnCleared(apiSocket.sendTypingEvent(SessionTypingData(sessionId, isTyping))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
                ))
        }
    }

    fun setCurrentActiveSession(currentActiveSession: ActiveSession) {
        // Lets the screen supply a session it already has, which then drives typing, leave and
        // favorites filtering. RtcSupportObject.sessionId is not updated here.
        _session.value = currentActiveSession
    }

    private var hideToastJob: Job? = null

    /**
     * Null hides the toast at once and cancels the pending hide. A non-null value is shown and
     * restarts the 4000 ms timer, so a toast shown at 0 s and again at 3 s disappears at 7 s.
     */
    fun showAddedToFavoritesInterVisible(toastInfo: ToastInfo?) {
        if (toastInfo == null) {
            hideToastJob?.cancel()
            _addedToFavoritesInterVisible.postValue(null)
            return
        }
        _addedToFavoritesInterVisible.postValue(toastInfo)

        // Only the auto-hide timer is cancelled; other jobs of the shared scope, such as the
        // isClosedJoin reset started by rtcJoinSession, keep running.
        hideToastJob?.cancel()
        // The hide timer runs in the shared ViewModel scope, unlike the typing timer.
        hideToastJob = scope.launch {
            delay(4000L)
            _addedToFavoritesInterVisible.postValue(null)
        }
    }

    fun startSearch(force: Boolean = false) {
        val currentGirl = currentGirlId

        // force skips the check that the main socket is connected and not auto-authenticating.
        // Example: currentGirlId is 12, the socket is disconnected and force is false. No request
        // goes out, isSearchRunning stays as it was, and currentGirlId is still reset to null.
        if (force || (apiSocket.isConnected() && !apiSocket.isAutoAuthRunning)) {
            // Both flags are set before the request is sent; only an error puts isSearchRunning
            // back to false.
            isSearchRunning = true
            _favorite.value = false
            disposeOnCleared(apiSocket.startSearch(StartSearchRequest(currentGirl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        currentGirlId = null
                        Timber.e(it, "startSearch error")
                        isSearchRunning = false
                    }
                ))
        }
        currentGirlId = null
    }

    /**
     * andThen runs on the UI thread only after stopConversation completes; if the stop fails, it
     * never runs.
     */
    @SuppressLint("CheckResult")
    fun stopConversation(sessionId: String, andThen: (() -> Unit)? = null) {
        disposeOnCleared(
            apiSocket.stopConversation(StopConversationRequest(sessionId))
                .andThen(
                    Completable.fromCallable {
                        runOnUiThread {
                            andThen?.invoke()
                        }
                    }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e(it, "stopConversation error")
                    }
                )
        )
    }

    /**
     * Toast content: the text, whether the add button and the star are visible, and the end
     * padding for the text, built as 46 or 0 in initFavoriteObserver.
     */
    data class ToastInfo(val textToast: String, val isAddBtnVisible: Boolean, val isStarVisible: Boolean, val paddingTextEndDp: Int)


    /**
     * Resets favorite and sets isNextConversation, then stops the current session with a no-op
     * andThen. The next search is not started here.
     */
    fun nextConversation(sessionId: String) {
        _favorite.value = false
        isNextConversation = true
        stopConversation(sessionId) {}
    }


}
