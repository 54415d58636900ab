/*
 * Holds the signed-in user's profile state for the screens and keeps it in step with the stored
 * user, the main socket, a second RTC socket and several REST calls. Construction wires everything
 * up. It watches the stored user JSON in shared preferences and subscribes to socket notices for
 * balance, gifts, errors, bans, sympathy, penalties and billing. It also tracks both sockets'
 * connection events, installs the auth callback and fetches the coin rate. Every stream is
 * observed on the main thread, and results mostly land in private MutableLiveData fields exposed
 * as LiveData, while profile edits, wallet checks, products and gallery calls are one-shot
 * requests started by the UI. Values such as the ORTC token, message quota, safe-video flag and
 * coin rate are written to PreferencesRepository, and the stored coin rate is what converts the
 * user's balance.
 */
package com.briteno.android.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briteno.android.R
import com.briteno.android.app.App
import com.briteno.android.app.AppActivity
import com.briteno.android.app.analytics.AnalyticsEvent
import com.briteno.android.app.common.api.ErrorType
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.rest.DeleteRequest
import com.briteno.android.app.common.api.rest.GalleryImageRequest
import com.briteno.android.app.common.api.rest.GalleryItem
import com.briteno.android.app.common.api.rest.BritenoRestApi
import com.briteno.android.app.common.api.rest.BritenoRestApi2
import com.briteno.android.app.common.api.rest.ProductResponse
import com.briteno.android.app.common.api.socket.BalanceResponse
import com.briteno.android.app.common.api.socket.BanResponse
import com.briteno.android.app.common.api.socket.BillingExtendResponse
import com.briteno.android.app.common.api.socket.FineInfoResponse
import com.briteno.android.app.common.api.socket.GetUserInfoRequest
import com.briteno.android.app.common.api.socket.MessengerInterestingResponse
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.NewBalanceResponse
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.api.socket.OneRtcSocketApi
import com.briteno.android.app.common.api.socket.ReceivedGiftNotification
import com.briteno.android.app.common.api.socket.SocketEvent
import com.briteno.android.app.common.api.socket.SympathyRequest
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Gift
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.app.common.domain.model.getBalanceString
import com.briteno.android.app.common.domain.model.isPremium
import com.briteno.android.app.common.domain.model.isWoman
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.auth.AuthManager
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject

import com.f2prateek.rx.preferences2.RxSharedPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.Objects

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

import viewmodel.BaseViewModel

/**
 * Dependencies arrive through the constructor, except the RTC socket API, which Koin resolves
 * lazily on first access; that first access is the RTC connection-event subscription inside init.
 */
class ProfileViewModel(
    private val authManager: AuthManager,
    private val apiSocket: BritenoSocketApi,
    private val apiRest: BritenoRestApi,
    private val apiRest2: BritenoRestApi2,
    private val preferences: PreferencesRepository,
    private val gson: Gson,
    private val rxPreferences: RxSharedPreferences
) :
    BaseViewModel(),
    KoinComponent {

    /**
     * Last positive height passed to setBottomMenuHeight; it stays 0 until one is reported.
     */
    private var bottomMenuHeight = 0

    var buySuccessListener: (() -> Unit)? = null

    var isBuySuccessDialogShowed = false

    var isNeedAvatarGirl = false
    var isNeededBalanceForMessage = false
    var selected = 0

    var selectedTabPosition = 0

    private val oneRtcSocketApi: OneRtcSocketApi by inject()

    fun getBottomMenuHeight(): Int {
        return bottomMenuHeight
    }

    fun setBottomMenuHeight(value: Int) {
        // Zero and negative heights are ignored, so once a real height is stored only another
        // positive value replaces it: after 120 is set, a later call with 0 leaves it at 120, and
        // a call with 140 stores 140.
        if (value > 0) {
            val current = bottomMenuHeight
            if (current != value) {
                bottomMenuHeight = value
            }
        }
    }

    /**
     * Reads the current userInfo value, which is null until the stored user has been parsed or
     * after an UNKNOWN role, so the answer for that case is whatever isPremium returns for null.
     */
    fun isPremium(): Boolean = userInfo.value.isPremium()

    var isNudityFirstRunApp = true

    private val _userInfo = MutableLiveData<UserInfo?>()
    val userInfo: LiveData<UserInfo?> = _userInfo

    private val _logout = MutableLiveData<Boolean?>()
    val logout: LiveData<Boolean?> = _logout

    private val _walletError = MutableLiveData<String?>()
    val walletError: LiveData<String?> = _walletError

    private val _balance = MutableLiveData<Float?>()
    val balance: LiveData<Float?> = _balance

    private val _gotGift = MutableLiveData<ReceivedGiftNotification?>()
    internal val gotGift: LiveData<ReceivedGiftNotification?> = _gotGift

    private val _error = MutableLiveData<ServerError?>()
    val error: LiveData<ServerError?> = _error

    private val _secondLogin = MutableLiveData<SocketEvent?>()
    val secondLogin: LiveData<SocketEvent?> = _secondLogin

    private val _newBalanceInfo = MutableLiveData<NewBalanceResponse?>()
    val newBalanceInfo: LiveData<NewBalanceResponse?> = _newBalanceInfo

    private val _gotBan = MutableLiveData<BanResponse?>()
    val gotBan: LiveData<BanResponse?> = _gotBan

    val products = ArrayList<ProductResponse>()

    val imagesGallery = MutableLiveData<List<GalleryItem>?>()

    private val _removedImage = MutableLiveData<Int?>()
    val removedImage: LiveData<Int?> = _removedImage

    private val _updatedImage = MutableLiveData<GalleryItem?>()
    val updatedImage: LiveData<GalleryItem?> = _updatedImage

    /**
     * Starts false and changes only on the main socket's connect and disconnect events; it is
     * exposed as MutableLiveData, so callers can write it too.
     */
    private val _mainSocketState = MutableLiveData<Boolean?>(false)
    val mainSocketState: MutableLiveData<Boolean?> = _mainSocketState


    /**
     * Starts false and follows only the RTC socket's connect and disconnect events; it is also
     * exposed as MutableLiveData.
     */
    private val _ortcSocketState = MutableLiveData<Boolean?>(false)
    val ortcSocketState: MutableLiveData<Boolean?> = _ortcSocketState

    /**
     * Set to true only after a connection check reports no internet; nothing in this class sets it
     * back to false.
     */
    private val _internetBad = MutableLiveData<Boolean?>()
    val internetBad: LiveData<Boolean?> = _internetBad

    /**
     * Receives the interlocutor field of each required-liking notice, passed on unchanged.
     */
    private val _sympathy = MutableLiveData<Any?>()
    val sympathy: LiveData<Any?> = _sympathy

    /**
     * Starts null and is filled by penalty notices or by callers of setFineInfo.
     */
    private val _fineInfo = MutableLiveData<FineInfoResponse?>(null)
    val fineInfo: LiveData<FineInfoResponse?> = _fineInfo

    var appUpdateVariant = AppActivity.AppUpdateVariant.OLD

    var isWithNudeDialogs = true


    /**
     * Asks the socket directly, so the answer can differ from mainSocketState, which changes only
     * once a connect or disconnect event has reached the main thread.
     */
    fun isMainSocketConnected(): Boolean {
        return apiSocket.isConnected()
    }

    fun isOrtcSocketConnected(): Boolean {
        return oneRtcSocketApi.isConnected()
    }


    var needDisconnectInOnPause = true

    init {
        // Every change to the stored user string is parsed with Gson, and the parsed user drives
        // both userInfo and balance.
        disposeOnCleared(
            rxPreferences
                .getString("SP_USER_KEY")
                .asObservable()
                .map { value ->
                    val type = object : TypeToken<UserInfo?>() {}.type
                    // JSON that fails to parse and a null parse result both fall back to an empty
                    // UserInfo, so this map never passes null downstream.
                    runCatching { gson.fromJson<UserInfo?>(value, type) }.getOrNull() ?: UserInfo()
                }
                .doOnError { Timber.e(it, "getUserObservable ERROR") }
                .onErrorReturn {
                    // An upstream error is logged, then replaced by a single empty UserInfo, after
                    // which that stream completes.
                    UserInfo()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A user whose role is UNKNOWN clears userInfo before the subscriber below
                    // runs for the same item.
                    if (it.role == Role.UNKNOWN)
                        _userInfo.value = null
                }
                .retry()
                .subscribeBy { user ->
                    val balance = user.getBalanceString(preferences.rateCoin)
                    _userInfo.value = user
                    _balance.value = balance.toFloat()
                }
        )
        // Installs the auth callback with handling switched on, before the notice subscriptions
        // below are made.
        enableOutOfConversationListeners()

        // Each balance notice updates both the LiveData and AuthManager, so both hold the same
        // value after it.
        disposeOnCleared(
            apiSocket.subscribeTo<BalanceResponse>(Notice.balance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { response ->
                    _balance.value = response.balance
                    authManager.setBalance(response.balance)
                }
        )

        // Each gift notice is published as is for the screens to show.
        disposeOnCleared(
            apiSocket.subscribeTo<ReceivedGiftNotification>(Notice.got_gift)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _gotGift.value = it
                }
        )

        // Socket error notices share the error LiveData with the connection errors set by the
        // internet checks below.
        disposeOnCleared(
            apiSocket.subscribeTo<ServerError>(Notice.error)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _error.value = it
                }
        )

        // Events equal to the previous one are dropped by distinctUntilChanged, so a repeated
        // identical event is handled only once.
        disposeOnCleared(
            apiSocket.socketServiceEventProcessor
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { event ->
                    when (event.event) {
                        "disconnect" -> {
                            // Losing the main socket also disconnects the RTC socket and marks the
                            // main socket as down, whatever the reason.
                            oneRtcSocketApi.disconnect()
                            _mainSocketState.value = false
                            // a disconnect initiated by the server is reported as a second login
                            if (event.message == "io server disconnect")
                                _secondLogin.value = event
                            else
                                hasInternetConnection(::onInternetChecked)
                        }
                        "connect_error",
                        "connect_timeout" -> {
                            // Connection failures always go to onSocketInternetChecked, which
                            // tracks the analytics event even when the internet is up.
                            hasInternetConnection(::onSocketInternetChecked)
                        }
                        "connect" -> {
                            _mainSocketState.value = true
                        }
                    }
                }
        )

        // The RTC socket's events drive only ortcSocketState; event names other than connect and
        // disconnect are ignored.
        disposeOnCleared(
            oneRtcSocketApi.socketServiceEventProcessor
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { event ->
                    when (event.event) {
                        "connect" -> {
                            _ortcSocketState.value = true
                        }
                        "disconnect" -> {
                            _ortcSocketState.value = false
                        }
                    }
                }
        )

        // New-balance notices are published unchanged; sendNewBalanceInfoGot is the matching
        // acknowledgement.
        disposeOnCleared(
            apiSocket.subscribeTo<NewBalanceResponse>(Notice.new_balance_info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _newBalanceInfo.value = it
                }
        )

        // A forced connection close is published as a ban for the screens to react to.
        disposeOnCleared(
            apiSocket.subscribeTo<BanResponse>(Notice.force_close_connection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    _gotBan.value = it
                }
        )
        // Each required-liking notice passes only its interlocutor on to sympathy; stream errors
        // are printed.
        disposeOnCleared(
            apiSocket.subscribeTo<MessengerInterestingResponse>(Notice.required_liking)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        _sympathy.value = it.interlocutor
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
        // The penalty subscription depends on the user stored at construction time, while the
        // billing and rate setup do not depend on the user.
        initFineObserver()
        getBillingExtend()
        getRateCoin()
    }

    /**
     * Runs after a main socket disconnect not initiated by the server; the analytics event, the
     * connection error and internetBad are all set only when the check finds no internet.
     */
    private fun onInternetChecked(hasInternet: Boolean) {
        if (hasInternet.not()) {
            trackEvent(AnalyticsEvent.break_internet)
            _error.value = ServerError(ErrorType.CONNECTION_ERROR)
            _internetBad.value = true
        }
    }

    /**
     * Runs after connect_error and connect_timeout; break_internet is tracked on every check, but
     * the error and internetBad are set only when there is no internet.
     */
    private fun onSocketInternetChecked(hasInternet: Boolean) {
        trackEvent(AnalyticsEvent.break_internet)
        if (hasInternet.not()) {
            _error.value = ServerError(ErrorType.CONNECTION_ERROR)
            _internetBad.value = true
        }
    }

    /**
     * Fetches settings for the stored language and writes rateCoin only when it differs from the
     * stored value; a failed request keeps the old rate.
     */
    private fun getRateCoin() {
        disposeOnCleared(
            apiRest.getSettings(preferences.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        if (preferences.rateCoin != it.data.rateCoin) {
                            it.data.rateCoin
                            preferences.rateCoin = it.data.rateCoin
                        }
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }


    /**
     * Reads preferences.user once. With no stored user, or one that is not a woman, no penalty
     * subscription is made, and a later login does not add one to this instance.
     */
    private fun initFineObserver() {
        val user = preferences.user
        user?.let {
            if (user.isWoman()) {
                disposeOnCleared(
                    apiSocket.subscribeTo<FineInfoResponse>(Notice.penalty)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onNext = {
                                Objects.toString(it)
                                setFineInfo(it)
                            },
                            onError = {
                                it.printStackTrace()
                            }
                        )
                )
            }
        }
    }

    /**
     * Stores each billing-extend notice in preferences. It is called once from init, and each
     * further call adds another subscription to the same notice.
     */
    fun getBillingExtend() {
        disposeOnCleared(
            apiSocket
                .subscribeTo<BillingExtendResponse>(Notice.billing_extend)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        preferences.billingExtend = it
                        Objects.toString(preferences.billingExtend)
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * Success is not reported back from here and errors are only printed; updateNick,
     * updateGirlNick and updateBirthday follow the same pattern with their own AuthManager calls.
     */
    fun updateAbout(about: String) {
        disposeOnCleared(
            authManager.updateAbout(about)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    fun updateNick(nick: String) {
        disposeOnCleared(
            authManager.updateNick(nick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    fun updateGirlNick(nick: String) {
        disposeOnCleared(
            authManager.updateGirlNick(nick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    fun updateBirthday(birthday: String) {
        disposeOnCleared(
            authManager.updateBirthday(birthday)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * On completion the navigation stack is replaced by the start screen, and only then is logout
     * set to true; on error neither happens.
     */
    fun logout() {
        disposeOnCleared(
            authManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {
                        appRouter.newRootScreen(ScreenPool.StartScreen)
                        _logout.value = true
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * The user handed to AuthManager's callback replaces userInfo; any failure shows the
     * wallet-not-exist message, whatever its cause.
     */
    fun updateWallet(walletPhone: String) {
        disposeOnCleared(
            authManager.updateWalletPhone(walletPhone) {
                _userInfo.value = it
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _walletError.value = App.INSTANCE.getString(R.string.btc_wallet_not_exist)
                    }
                )
        )
    }

    /**
     * Defaults to the device locale's language code, such as "en" for an English locale; no result
     * or error handlers are attached.
     */
    fun updateTranslationLocale(locale: String = Locale.getDefault().language) {
        disposeOnCleared(
            authManager.updateTranslationLocale(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy()
        )
    }

    /**
     * Starts the request with no handlers, so neither its result nor its error reaches the UI.
     */
    fun earnMoney() {
        disposeOnCleared(
            authManager.earnMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy()
        )
    }

    /**
     * Merges the REST profile into a copy of the stored user, passing isWithBalance on to
     * setFieldsIfFieldIsNotEmpty, then stores the merged user, publishes it and calls
     * successListener. With no stored user nothing is saved and successListener is never called;
     * errors are printed.
     */
    fun getUserInfoRest(successListener: (() -> Unit)? = null, isWithBalance: Boolean = false) {
        disposeOnCleared(
            apiRest.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        val user =
                            preferences
                                .user
                                ?.copy()
                                ?.setFieldsIfFieldIsNotEmpty(
                                    it,
                                    isWithBalance
                                )
                        if (user != null) {
                            // The preference is written before userInfo is set, so a listener that
                            // reads preferences.user from an observer gets the merged user.
                            preferences.user = user
                            _userInfo.value = user
                            successListener?.invoke()
                        }
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * Sends the socket request only; the reply is not read here, and errors are printed.
     */
    fun getUserInfo() {
        disposeOnCleared(
            apiSocket.getUserInfo(GetUserInfoRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * Unlike connect, this calls apiSocket.connect even when the socket reports being connected;
     * exceptions are printed.
     */
    fun reconnect() {
        try {
            apiSocket.connect {}
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both disconnects share one try, so if the main socket's disconnect throws, the RTC socket is
     * not disconnected.
     */
    fun disconnect() {
        try {
            apiSocket.disconnect()
            oneRtcSocketApi.disconnect()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends the acknowledgement for new-balance info; completion does nothing and errors are
     * printed.
     */
    fun sendNewBalanceInfoGot() {
        disposeOnCleared(
            apiSocket.sendNewBalanceInfoGot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {},
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * Goes through the second REST API; completion does nothing and errors are printed.
     */
    fun sendFineWatched() {
        disposeOnCleared(
            apiRest2.sendFineWatched()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                    onComplete = {}
                )
        )
    }

    /**
     * Sends sympathy for the given user over the main socket; completion does nothing and errors
     * are printed.
     */
    fun sendSympathy(userId: Int) {
        disposeOnCleared(
            apiSocket.sendSympathy(SympathyRequest(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {},
                    onError = {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * isSuccess gets true only when the response reports isValid. A request error and an invalid
     * wallet both give false, but only the invalid-wallet case also sets walletError.
     */
    fun checkWallet(walletPhone: String, isSuccess: (Boolean) -> Unit) {
        disposeOnCleared(
            apiRest.checkPaymentWallet(walletPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        isSuccess.invoke(false)
                        it.printStackTrace()
                    },
                    onSuccess = {
                        if (it.isValid) {
                            isSuccess.invoke(true)
                        } else {
                            isSuccess.invoke(false)
                            _walletError.value = App.INSTANCE.getString(R.string.btc_wallet_not_exist)
                        }
                    }
                )
        )
    }

    /**
     * products is a plain list, not LiveData, so callers read it after isSuccess(true). A success
     * replaces its contents in place, and a failure leaves them as they were.
     */
    fun getProducts(isSuccess: (Boolean) -> Unit) {
        disposeOnCleared(
            apiRest.getProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        products.clear()
                        products.addAll(it)
                        isSuccess.invoke(true)
                    },
                    onError = {
                        it.printStackTrace()
                        isSuccess.invoke(false)
                    }
                )
        )
    }

    /**
     * Requests the images for id with the fixed arguments 1 and 20 and publishes every item whose
     * type is not avatar.
     */
    fun getGalleryImages(id: Int) {
        disposeOnCleared(
            apiRest.getGirlImages(id, 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Filtering example: a reply with three items, one of type avatar, posts a
                        // list of two in their original order.
                        val result = ArrayList<GalleryItem>()
                        it.images.forEach {
                            if (it.type != "avatar") {
                                result.add(it)
                            }
                        }
                        // Posts rather than sets, unlike most state updates here.
                        imagesGallery.postValue(result)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )
    }

    /**
     * removedImage receives the media id only after the delete completes; errors are printed and
     * nothing is posted.
     */
    fun deleteGalleryItem(mediaId: Int) {
        disposeOnCleared(
            apiRest.deleteGalleryImage(
                DeleteRequest(mediaId)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                    },
                    onComplete = {
                        _removedImage.postValue(mediaId)
                    }
                )
        )
    }

    /**
     * Posts null, the same value a failed gallery update posts.
     */
    fun clearUpdatedImage() {
        _updatedImage.postValue(null)
    }

    // sends the image with its premium flag switched
    fun updateGalleryImage(galleryItem: GalleryItem) {
        // Does nothing while userInfo is null. An empty description is sent as null, the flag goes
        // from 1 to 0 and from any other value to 1, isLike is true only for 1, userId carries the
        // gallery item's id and fsId carries the current user's fsToken.
        userInfo.value?.let { userInfo ->
            GalleryImageRequest(
                userId = galleryItem.id,
                description = if (galleryItem.description.isEmpty()) null else galleryItem.description,
                isPremium = if (galleryItem.isPremium == 1) 0 else 1,
                fsId = userInfo.fsToken,
                isLike = galleryItem.isLiked == 1
            )
                .run {
                    // On completion updatedImage gets a copy of the item with the same flipped
                    // flag, for example 0 becoming 1; on error it gets null.
                    apiRest.updateGalleryImage(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                _updatedImage.postValue(null)
                            },
                            onComplete = {
                                _updatedImage.postValue(
                                    galleryItem.copy(
                                        isPremium = if (galleryItem.isPremium == 1) 0 else 1
                                    )
                                )
                            }
                        )
                }
        }
    }

    fun checkGifts() {
        // Fetches only while the list is null or empty. The initial value is an empty list, so the
        // first call requests gifts, and later calls do nothing once a non-empty list has arrived.
        if (gifts.value.isNullOrEmpty()) {
            // A success sets an empty list first and then the fetched list, so observers see both
            // values in that order.
            disposeOnCleared(
                apiRest.getGifts(Locale.getDefault().language)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = {
                            Objects.toString(it.gifts)
                            _gifts.value = listOf()
                            _gifts.value = it.gifts
                        },
                        onError = {
                            it.printStackTrace()
                        }
                    )
            )
        }
    }

    /**
     * Starts as an empty list, which checkGifts treats as not yet loaded.
     */
    private val _gifts = MutableLiveData<List<Gift>?>(listOf())
    val gifts: LiveData<List<Gift>?> = _gifts

    /**
     * Replaces the socket's subAuthCallback; passing null clears it.
     */
    fun subAuthCallback(callback: (() -> Unit)? = null) {
        apiSocket.subAuthCallback = callback
    }

    fun connect() {
        // Skips the call when the socket already reports a connection; exceptions are printed.
        if (!apiSocket.isConnected()) {
            try {
                apiSocket.connect { }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Posts the value, so it also works when called off the main thread.
     */
    fun setFineInfo(fineInfo: FineInfoResponse?) = _fineInfo.postValue(fineInfo)


    /**
     * Volatile because the auth callback reads it on whichever thread the socket invokes it from,
     * while the enable and disable methods may run on another thread.
     */
    @Volatile
    private var handleOutOfConversationCallbacks = true

    /**
     * Leaves the callback installed; it only returns early until enableOutOfConversationListeners
     * runs again.
     */
    fun disableOutOfConversationListeners() {
        handleOutOfConversationCallbacks = false
    }

    /**
     * Switches handling back on and installs a new auth callback, replacing any authCallback the
     * socket held. It also runs from init, before this property's own initializer, which then sets
     * the flag to true again.
     */
    fun enableOutOfConversationListeners() {
        handleOutOfConversationCallbacks = true
        apiSocket.authCallback = callback@{
            if (handleOutOfConversationCallbacks.not()) return@callback
            Objects.toString(it)
            it.toString()
            // Each preference here is written only when the new value differs from the stored one;
            // a missing user or field leaves the stored value untouched.
            it.user?.ortc_token?.let {
                if (it != preferences.ortcToken) {
                    preferences.ortcToken = it
                }
            }
            it.freeQuotaMessages?.toInt()?.let {
                if (it != preferences.quotaMessages) {
                    preferences.quotaMessages = it
                }
            }

            // A safeVideo value of 1 stores true, and any other number stores false.
            it.user?.safeVideo
                ?.toInt()
                ?.let { value ->
                    val isSafe = value == 1
                    if (isSafe != preferences.safeVideo) {
                        preferences.safeVideo = isSafe
                    }
                }
            // An active session marks the call for restoring. When the user has a role and the
            // continue-call dialog has not been shown, it also makes the application screen
            // carrying that session the new root.
            if (it.activeSession != null) {
                RtcSupportObject.isRestore = true
                it.user?.role?.let { role ->
                    if (RtcSupportObject.isContinueCallDialogShowed.not()) {
                        appRouter.newRootScreen(
                            ScreenPool.ApplicationScreen(role, activeSession = it.activeSession)
                        )
                    }
                }
            } else {
                // Without an active session, the restore flag is cleared.
                RtcSupportObject.isRestore = false
            }
            // Each auth callback ends by loading gifts, which does nothing once a non-empty list
            // is held.
            checkGifts()
        }
    }
}
