/*
 * Wraps OneRtcSocketService with named request methods and keeps connection and auth state. On
 * construction it subscribes to the service's event stream. Connect and disconnect events reach
 * socketConnectListener on the main thread, and a disconnect clears isAuth. auth sets isAuth
 * through the service's success callback. subscribeTo narrows the shared response stream to a
 * single notice.
 */
package com.briteno.android.app.common.api.socket

import com.example.onertc.OneRtcAuthResponse
import com.example.onertc.Request.LOGRequest
import com.example.onertc.Request.PeerConnectedRequest
import com.example.onertc.Request.SessionGuidRequest
import com.example.onertc.Request.WebrtcSignalRequest
import com.example.onertc.Notice2
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import org.koin.core.component.KoinComponent

class OneRtcSocketApi(private val oneRtcSocketService: OneRtcSocketService) : KoinComponent {

    private val ORTC_TAG = "_log_ortc_socket"

    /**
     * Kotlin runs this before the property initializers that follow, so these subscriptions must
     * not read those properties at the moment they subscribe.
     */
    init {
        initSocketObserver()

    }

    /**
     * Set by auth's saveAuthFlag lambda and cleared by disconnect or a disconnect event; volatile
     * so a write on one thread is seen on others.
     */
    @Volatile
    var isAuth = false

    /**
     * When true, the connect filter below drops connect events.
     */
    @Volatile
    var disableAutoAuth = false

    var oneRtcAuthCallback: ((Pair<Notice2, SocketResponse>) -> Unit)? = null

    val socketServiceEventProcessor: Flowable<SocketEvent> = oneRtcSocketService.socketEventProcessor

    private fun initSocketObserver() {
        // retry() resubscribes after any error, so this filter keeps watching the stream.
        oneRtcSocketService.socketEventProcessor
            .filter { it.event == "connect" && !disableAutoAuth }
            .retry()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "onertc auth error")
                },
                onNext = {
                }
            )

        // distinctUntilChanged drops an event equal to the one just before it, so a repeated
        // identical event reaches the listener only once.
        oneRtcSocketService.socketEventProcessor
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    when (it.event) {
                        "connect" -> {
                            socketConnectListener?.invoke(EventEnum.CONNECT)
                        }
                        "disconnect" -> {
                            // Cleared before the listener runs, so the listener already sees
                            // isAuth as false.
                            isAuth = false
                            socketConnectListener?.invoke(EventEnum.DISCONNECT)
                        }
                        else -> {
                        }
                    }
                })

    }

    enum class EventEnum {
        CONNECT, DISCONNECT
    }

    var socketConnectListener: ((EventEnum) -> Unit)? = null

    /**
     * The cast is unchecked because of type erasure, so a wrong Response type fails only where the
     * subscriber uses the item, not inside map.
     */
    fun <Response : com.example.onertc.SocketResponse> subscribeTo(oneRtcNotice: Notice2): Flowable<Response> {
        val response = oneRtcSocketService.responseProcessor
            .filter { it.first == oneRtcNotice }
            .map { it.second as Response }

        return response
    }

    /**
     * The service gets the expected success notice and a lambda that sets isAuth;
     * emitSingleRequest decides when that lambda runs.
     */
    fun auth(request: OneRtcAuthRequest): Single<OneRtcAuthResponse> {
        return oneRtcSocketService.emitSingleRequest(
            "AUTH",
            Notice2.auth_success, // Only onertc/auth_success
            request,
            saveAuthFlag = {
                isAuth = true
            }
        )
    }

    fun connect(onConnected: ((Array<Any>) -> Unit)? = null) {
        oneRtcSocketService.connect {
            onConnected?.invoke(it)
        }
    }

    /**
     * Each send method emits one named event with its request and returns the service's
     * Completable.
     */
    fun joinSession(request: SessionGuidRequest): Completable {
        return oneRtcSocketService.emitRequest("JOIN_SESSION", request)
    }

    fun disconnect() {
        // isAuth is cleared here as well, without waiting for the disconnect event.
        oneRtcSocketService.disconnect()
        isAuth = false
    }

    fun isConnected() = oneRtcSocketService.isConnected

    fun sendSignal(request: WebrtcSignalRequest): Completable {
        return oneRtcSocketService.emitRequest("WEBRTC_SIGNAL", request)
    }

    fun sendLog(request: LOGRequest): Completable {
        return oneRtcSocketService.emitRequest("LOG", request)
    }

    fun peerConnected(request: PeerConnectedRequest): Completable {
        return oneRtcSocketService.emitRequest("PEER_CONNECTED", request)
    }

    fun peerNotConnected(request: PeerConnectedRequest): Completable {
        return oneRtcSocketService.emitRequest("PEER_NOT_CONNECTED", request)
    }

}
