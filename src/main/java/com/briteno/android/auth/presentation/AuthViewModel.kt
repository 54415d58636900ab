/*
 * Drives the sign-in screen: it exposes the stored user, auth errors and a lock flag for the
 * action button as LiveData. Email login, registration and token sign-in each connect the socket
 * first if it is down, then call AuthManager on the io scheduler and lock the button. The lock is
 * released on a failure, on an auth_success notice carrying a new token, after a 20-second
 * timeout, or when the model is cleared. All lock timers share loaderScope, and each lock or
 * unlock cancels the pending ones first. The init block also keeps userInfo in step with the user
 * JSON saved in preferences.
 */
package com.briteno.android.auth.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briteno.android.app.analytics.AnalyticsParamPlace
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.socket.AuthResponse
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.api.socket.Notice
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.auth.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.f2prateek.rx.preferences2.RxSharedPreferences
import timber.log.Timber
import viewmodel.BaseViewModel

class AuthViewModel(
    private val apiSocket: BritenoSocketApi,
    private val authManager: AuthManager,
    private val gson: Gson,
    private val rxPreferences: RxSharedPreferences,
    private val preferences: PreferencesRepository
) : BaseViewModel() {

    /**
     * Holds null when the stored user has Role.UNKNOWN, so observers see no user rather than an
     * empty one.
     */
    private val _userInfo = MutableLiveData<UserInfo?>()
    val userInfo: LiveData<UserInfo?>
        get() = _userInfo

    private val _errorAuth = MutableLiveData<Throwable>()
    val errorAuth: LiveData<Throwable>
        get() = _errorAuth

    private val _isLockedActiveBtn = MutableLiveData(false)
    val isLockedActiveBtn: LiveData<Boolean>
        get() = _isLockedActiveBtn

    /**
     * Any exception thrown in a loaderScope coroutine is dropped here.
     */
    private val handler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Runs the button timers on the main dispatcher; cancelChildren on its context stops pending
     * timers but leaves the scope usable for new launches.
     */
    private var loaderScope = CoroutineScope(Dispatchers.Main + handler)

    init {
        // Emits the saved JSON on each change to the preference; a null parse result or a stream
        // error becomes an empty UserInfo, which maps to null below.
        val observable = rxPreferences.getString("SP_USER_KEY").asObservable()
            .map { gson.fromJson<UserInfo>(it, object : TypeToken<UserInfo>() {}.type) ?: UserInfo() }
            .doOnError { Timber.e(it, "getUserObservable ERROR") }
            .onErrorReturn { UserInfo() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (it.role == Role.UNKNOWN) _userInfo.setValue(null) }
            .retry()

        disposeOnCleared(observable.subscribeBy(onNext = {
            _userInfo.setValue(if (it.role == Role.UNKNOWN) null else it)
        }))

        // Listens for auth_success notices pushed by the socket, whatever call triggered them.
        val observe = apiSocket.subscribeTo<AuthResponse>(Notice.auth_success)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposeOnCleared(observe.subscribeBy(onError = {
            it.printStackTrace()
        }, onNext = {
            it.toString()
            if (apiSocket.previousToken != it.token && preferences.getIsGOOEntry()) {
                preferences.authToken = it.token
                val user = it.user
                if (user != null) {
                    preferences.user = user.copy(
                        info = preferences.user?.info,
                        freeQuota = it.freeQuota,
                        isNeedUpdate = it.isNeedUpdate,
                        isForceUpdate = it.isForceUpdate,
                        isVerifyDecentServer = it.isVerifyDecentServer
                    )
                }
                // A successful login stops the 20-second timeout and starts the delayed unlock.
                loaderScope.coroutineContext.cancelChildren()
                setIsLockedActiveBtn(false)
            }
        }))
    }

    private fun mAuth(email: String, password: String, analyticsParamPlace: AnalyticsParamPlace, isWoman: Boolean) {
        setIsLockedActiveBtn(true)
        // Completion does nothing, so the button stays locked until the auth_success handler or
        // the 20-second timer releases it.
        disposeOnCleared(
            authManager.auth(email, password, analyticsParamPlace, isWoman)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {},
                    onError = {
                        setIsLockedActiveBtn(false)
                        if (it is ServerError) {
                            // Only ServerError failures reach errorAuth; any other error just
                            // unlocks the button.
                            _errorAuth.setValue(it)
                        }
                    })
        )
    }

    private fun mRegistration(email: String, password: String, analyticsParamPlace: AnalyticsParamPlace, isWoman: Boolean) {
        setIsLockedActiveBtn(true)
        // Unlike mAuth, every registration failure is published to errorAuth.
        disposeOnCleared(
            authManager.registration(email, password, analyticsParamPlace, isWoman)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {},
                    onError = {
                        it.printStackTrace()
                        setIsLockedActiveBtn(false)
                        _errorAuth.setValue(it)
                    })
        )
    }

    private fun signInGoo(idToken: String, analyticsParamPlace: AnalyticsParamPlace, isWoman: Boolean) {
        setIsLockedActiveBtn(true)
        // Failures here unlock the button but publish nothing to errorAuth.
        disposeOnCleared(
            authManager.authGoo(idToken, analyticsParamPlace, isWoman)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = {},
                    onError = {
                        it.printStackTrace()
                        setIsLockedActiveBtn(false)
                    }
                )
        )
    }

    fun auth(
        email: String,
        password: String,
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean
    ) {
        // When the socket is down, the login runs in the connect callback with disableAutoAuth =
        // true.
        if (!apiSocket.isConnected()) {
            apiSocket.connect(disableAutoAuth = true) {
                mAuth(email, password, analyticsParamPlace, isWoman)
            }
        } else {
            mAuth(email, password, analyticsParamPlace, isWoman)
        }
    }

    override fun onCleared() {
        // Stops pending timers; the call below then launches the usual one-second delayed unlock.
        loaderScope.coroutineContext.cancelChildren()
        setIsLockedActiveBtn(false)
        super.onCleared()
    }

    fun registration(
        email: String,
        password: String,
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean
    ) {
        if (!apiSocket.isConnected()) {
            apiSocket.connect(disableAutoAuth = true) {
                mRegistration(email, password, analyticsParamPlace, isWoman)
            }
        } else {
            mRegistration(email, password, analyticsParamPlace, isWoman)
        }
    }

    /**
     * Locking posts true at once and arms a 20-second timeout; unlocking cancels that timer and
     * posts false after 1 second. Example: lock at 0 s and auth_success at 3 s re-enables the
     * button at 4 s; with no reply it re-enables at 21 s.
     */
    fun setIsLockedActiveBtn(isLocked: Boolean) {
        if (isLocked) {
            _isLockedActiveBtn.postValue(true)
            loaderScope.coroutineContext.cancelChildren()
            // Unlock the button on its own if no answer arrives in time
            loaderScope.launch {
                delay(20_000L)
                // This also cancels the running coroutine, but the call below still runs because
                // nothing suspends before it, and the unlock it launches is a new, uncancelled
                // child.
                loaderScope.coroutineContext.cancelChildren()
                setIsLockedActiveBtn(false)
            }
        } else {
            loaderScope.coroutineContext.cancelChildren()
            loaderScope.launch {
                delay(1_000)
                _isLockedActiveBtn.postValue(false)
            }
        }
    }

    fun trySignInGoo(
        idToken: String,
        analyticsParamPlace: AnalyticsParamPlace,
        isWoman: Boolean,
    ) {
        if (!apiSocket.isConnected()) {
            // Unlike email auth and registration, this connect passes disableAutoAuth = false.
            apiSocket.connect(disableAutoAuth = false) {
                signInGoo(idToken, analyticsParamPlace, isWoman)
            }
        } else {
            signInGoo(idToken, analyticsParamPlace, isWoman)
        }
    }
}
