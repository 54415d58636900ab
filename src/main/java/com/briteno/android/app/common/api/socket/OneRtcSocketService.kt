package com.briteno.android.app.common.api.socket

import com.example.onertc.Request
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import notices.Notice
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Incoming server replies arrive on this event name, and their payload carries the notice name
 * under the same key.
 */
private const val RESPONSE_CHANNEL = "notice"

private const val RESPONSE_KEY = "notice"

/**
 * Every outgoing action, fire-and-forget or awaited, is emitted on this one event.
 */
private const val ACTIONS_CHANNEL = "message_main"

internal class OneRtcSocketService : KoinComponent {

    private val gson: Gson by inject()

    private val options: be.b_2.a_2 = be.b_2.a_2().apply {
        b = "/signal/"
        l = arrayOf("websocket")
    }

    private val socket = be.b_2.a("https://socket-server.example", options)

    /**
     * Publish processors do not replay, so subscribers only see events raised after they
     * subscribe.
     */
    val socketEventProcessor: FlowableProcessor<SocketEvent> = PublishProcessor.create()
    val responseProcessor: FlowableProcessor<Pair<Notice, Any>> =
        PublishProcessor.create()

    val isConnected: Boolean get() = socket.z()

    fun connect(onConnected: ((Array<Any>) -> Unit)? = null) {
        // The listener is added on every call with a callback and never removed, so repeated
        // connects stack callbacks.
        if (onConnected != null) socket.f("connect") { onConnected(it) }
        socket.y()
    }

    fun disconnect() {
        socket.B()
    }

    //todo нужно корректно возвращать ошибку команды в SocketService(как? )
    fun emitRequest(
        action: String,
        request: Request.SocketRequest? = null
    ): Completable = Completable.fromCallable {
        val commonSocketRequest = Request.CommonSocketRequest(action, request)
        val jsonObject = JSONObject(gson.toJson(commonSocketRequest))
        socket.a(ACTIONS_CHANNEL, jsonObject)
    }

    /**
     * The cast to Response is unchecked; a mismatched type fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Response : com.example.onertc.SocketResponse> emitSingleRequest(
        action: String,
        requestNotice: Notice,
        request: Request.SocketRequest? = null,
        callback: (() -> Unit)? = null
    ): Single<Response> = responseProcessor
        .filter { (notice, _) -> notice == requestNotice }
        .flatMapSingle { (_, data) -> Single.just(data as Response) }
        .firstOrError()
        .doFinally { callback?.invoke() }
        .doOnSubscribe {
            // Sending in doOnSubscribe means the filter is already listening before the reply can
            // arrive, so a fast reply is not lost.
            val commonSocketRequest = Request.CommonSocketRequest(action, request)
            val jsonObject = JSONObject(gson.toJson(commonSocketRequest))
            socket.a(ACTIONS_CHANNEL, jsonObject)
        }

    private val onConnected: ce.a_2.a_3 = ce.a_2.a_3 {
        socketEventProcessor.onNext(
            SocketEvent("connect")
        )
    }

    private val onDisconnected: ce.a_2.a_3 = ce.a_2.a_3 {
        // A missing or non-string first argument yields a null errorText rather than a failure.
        val errorText = it.firstOrNull() as? String
        socketEventProcessor.onNext(
            SocketEvent(event = "disconnect", errorText = errorText)
        )
    }

    private val onConnectError: ce.a_2.a_3 = ce.a_2.a_3 {
        val error = it[0] as? Exception
        Timber.c(error, "ONERTC SOCKET CONNECT ERROR")
        socketEventProcessor.onNext(SocketEvent("connect_error"))
    }

    private val onConnectTimeoutError: ce.a_2.a_3 = ce.a_2.a_3 {
        val error = it[0] as? Exception
        Timber.c(error, "ONERTC SOCKET CONNECT TIMEOUT")
        socketEventProcessor.onNext(SocketEvent("connect_timeout"))
    }

    private val onError: ce.a_2.a_3 = ce.a_2.a_3 {
        val error = it[0] as? Exception
        Timber.c(error, "ONERTC SOCKET ERROR")
        socketEventProcessor.onNext(SocketEvent("error"))
    }

    private val onResponse: ce.a_2.a_3 = ce.a_2.a_3 {
        val socketMessage = it[0] as JSONObject
        val noticeName = socketMessage.getString(RESPONSE_KEY)
        // An unknown notice name gives a null action and falls through to the unhandled log below.
        val action = Notice.values().find { it.name == noticeName }
        // The data field is serialized back to a JSON string so Gson can parse it into the
        // response class.
        val data = socketMessage["data"].toString()

        // если нужно передавать НЕсериализованные данные из конкретного сообщения
        // то делаем action в enum null и добавляем новое значение в when ниже
        if (action?.responseClass != null) {
            val responseJson = gson.fromJson(data, action.responseClass) as Any

            responseProcessor.onNext(action to responseJson)
            // Typed responses stop here; only notices without a response class reach the when.
            return@a_3
        }

        when (action) {
            else -> Timber.a("ONERTC SOCKET UNHANDLED RESPONSE => notice = $action, response = $data")
        }
    }

    /**
     * Handlers are registered at construction, before any connect call, so early events are not
     * missed.
     */
    init {
        with(socket) {
            e("connect", onConnected)
            e("disconnect", onDisconnected)
            e("connect_error", onConnectError)
            e("connect_timeout", onConnectTimeoutError)
            e("error", onError)
            e(RESPONSE_CHANNEL, onResponse)
        }
    }
}
