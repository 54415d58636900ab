/*
 * Wraps one Socket.IO connection to the signal server and turns its events into two Rx streams.
 * Lifecycle events go to socketEventProcessor as SocketEvent values. Replies are parsed by Gson
 * into the class tied to their Notice2 entry and pushed to responseProcessor as pairs. Requests
 * are wrapped in Request.CommonSocketRequest, turned into JSON and emitted on the actions channel.
 * Nothing is sent or received until connect is called.
 */
package com.briteno.android.app.common.api.socket

import com.briteno.android.app.common.api.ServerUrls
import com.example.onertc.Request
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.socket.client.IO
import io.socket.emitter.Emitter
import com.example.onertc.Notice2
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * This is the event name that replies arrive under. RESPONSE_KEY is the field inside each reply
 * that names its notice, so the two share a value but not a role.
 */
private const val RESPONSE_CHANNEL = "notice"

private const val RESPONSE_KEY = "notice"

private const val ACTIONS_CHANNEL = "message_main"

class OneRtcSocketService : KoinComponent {

    private val gson: Gson by inject()

    /**
     * Websocket is the only transport listed, so the client does not fall back to long polling.
     */
    private val options: IO.Options = IO.Options().apply {
        path = "/signal/"
        transports = arrayOf("websocket")
    }

    /**
     * Creating the socket does not open it; the connection starts only in connect.
     */
    private val socket = IO.socket(ServerUrls.signal, options)

    /**
     * PublishProcessors keep no history, so subscribers see only events pushed after they
     * subscribe.
     */
    val socketEventProcessor: FlowableProcessor<SocketEvent> = PublishProcessor.create()
    val responseProcessor: FlowableProcessor<Pair<Notice2, Any>> =
        PublishProcessor.create()

    val isConnected: Boolean get() = socket.connected()

    fun connect(onConnected: ((Array<Any>) -> Unit)? = null) {
        // The one-shot listener is added before connecting so it catches the next "connect" event
        // and then removes itself. The permanent onConnected listener registered in init fires as
        // well.
        if (onConnected != null) socket.once("connect") { onConnected(it) }
        socket.connect()
    }

    fun disconnect() {
        socket.disconnect()
    }

    //todo нужно корректно возвращать ошибку команды в SocketService(как? )
    fun emitRequest(
        action: String,
        request: Request.SocketRequest? = null
    ): Completable = Completable.fromCallable {
        // fromCallable defers the emit, so nothing is sent until the Completable is subscribed.
        // Each new subscription sends the request again.
        val commonSocketRequest = Request.CommonSocketRequest(action, request)
        val jsonObject = JSONObject(gson.toJson(commonSocketRequest))
        socket.emit(ACTIONS_CHANNEL, jsonObject)
    }

    /**
     * Emits the request from doOnSubscribe, then succeeds with the data of the first response
     * whose notice equals requestNotice. Other notices are filtered out. saveAuthFlag runs only on
     * that success.
     */
    @Suppress("UNCHECKED_CAST")
    fun <Response : com.example.onertc.SocketResponse> emitSingleRequest(
        action: String,
        requestNotice: Notice2,
        request: Request.SocketRequest? = null,
        saveAuthFlag: (() -> Unit)? = null
    ): Single<Response> = responseProcessor
        .filter { (notice, _) -> notice == requestNotice }
        .flatMapSingle { (_, data) -> Single.just(data as Response) }
        .firstOrError()
        .doOnSuccess { saveAuthFlag?.invoke() }
        .doOnSubscribe {
            val commonSocketRequest = Request.CommonSocketRequest(action, request)
            val jsonObject = JSONObject(gson.toJson(commonSocketRequest))
            socket.emit(ACTIONS_CHANNEL, jsonObject)
        }

    private val onConnected: Emitter.Listener = Emitter.Listener {
        socketEventProcessor.onNext(
            SocketEvent("connect")
        )
    }

    private val onDisconnected: Emitter.Listener = Emitter.Listener {
        val errorText = it.firstOrNull() as? String
        socketEventProcessor.onNext(
            SocketEvent(event = "disconnect", message = errorText)
        )
    }

    private val onConnectError: Emitter.Listener = Emitter.Listener {
        val error = it[0] as? Exception
        Timber.e(error, "ONERTC SOCKET CONNECT ERROR")
        socketEventProcessor.onNext(SocketEvent("connect_error"))
    }

    private val onConnectTimeoutError: Emitter.Listener = Emitter.Listener {
        val error = it[0] as? Exception
        Timber.e(error, "ONERTC SOCKET CONNECT TIMEOUT")
        socketEventProcessor.onNext(SocketEvent("connect_timeout"))
    }

    private val onError: Emitter.Listener = Emitter.Listener {
        val error = it[0] as? Exception
        Timber.e(error, "ONERTC SOCKET ERROR")
        socketEventProcessor.onNext(SocketEvent("error"))
    }

    private val onResponse: Emitter.Listener = Emitter.Listener {
        // Each reply must be a JSONObject with a "notice" string and a "data" value. For
        // {"notice": N, "data": {...}}, the Notice2 entry named N is looked up; if it has a
        // responseClass, the data is parsed into it and pushed. Unknown names and entries without
        // a class are only logged.
        val socketMessage = it[0] as JSONObject
        val noticeName = socketMessage.getString(RESPONSE_KEY)
        val action = Notice2.values().find { it.name == noticeName }
        val data = socketMessage["data"].toString()

        // если нужно передавать НЕсериализованные данные из конкретного сообщения
        // то делаем action в enum null и добавляем новое значение в when ниже
        if (action?.responseClass != null) {
            val responseJson = gson.fromJson(data, action.responseClass) as Any

            responseProcessor.onNext(action to responseJson)
            return@Listener
        }

        when (action) {
            else -> Timber.d("ONERTC SOCKET UNHANDLED RESPONSE => notice = $action, response = $data")
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the listener properties it registers.
     */
    init {
        with(socket) {
            on("connect", onConnected)
            on("disconnect", onDisconnected)
            on("connect_error", onConnectError)
            on("connect_timeout", onConnectTimeoutError)
            on("error", onError)
            on(RESPONSE_CHANNEL, onResponse)
        }
    }
}
