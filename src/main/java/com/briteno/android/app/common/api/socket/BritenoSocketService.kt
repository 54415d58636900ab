/*
 * Owns one socket.io client connection and turns it into Rx streams. Outgoing requests are wrapped
 * as CommonSocketRequest(action, request), serialized with Gson and emitted on the message_main
 * event. Incoming notice events are decoded by their notice name into that Notice's responseClass
 * and published on responseProcessor, while connection lifecycle events are published as
 * SocketEvent values on socketEventProcessor. Callers either fire a request, wait for the first
 * matching notice, or read the server's ack directly through the ack-callback methods. Listeners
 * are attached in init, and no traffic flows until connect() is called.
 */
package com.briteno.android.app.common.api.socket

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briteno.android.app.common.api.ServerError
import com.briteno.android.app.common.api.ServerUrls
import com.briteno.android.app.common.domain.model.MessagesInfo
import com.briteno.android.app.common.domain.model.MessengerDialogWrapper
import com.briteno.android.app.common.domain.model.MessengerInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.emitter.Emitter
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Socket event name for outgoing request envelopes; the emit calls in this class send on the same
 * string.
 */
private const val ACTIONS_CHANNEL = "message_main"

/**
 * Socket event on which the server pushes replies; init listens on the same string.
 */
private const val RESPONSE_CHANNEL = "notice"
/**
 * JSON key holding the notice name inside each reply; onResponseHandler reads the same key.
 */
private const val RESPONSE_KEY = "notice"

/**
 * socket.io reports this reason when the server itself closes the connection;
 * onDisconnectedHandler forwards the reason as SocketEvent.message, where it can be compared with
 * this label.
 */
const val SECOND_LOGIN_LABEL = "io server disconnect"

class BritenoSocketService : KoinComponent {

    private val options = IO.Options().apply {
        path = "/socket.io"

        /** Use only WebSocket transport **/
        transports = arrayOf("websocket")
    }

    /**
     * Built once from the options above; building it does not open the connection, connect() does.
     */
    private val socket = IO.socket(ServerUrls.socket, options)

    /**
     * When true, testEmitRequestAck answers from testMessageInfo instead of the socket.
     */
    private var isTesting = false

    /**
     * Flowable.fromCallable defers the emit until subscription, and its single item is the value
     * socket.emit returns. The ack handler runs later on socket.io's event thread, parses the
     * first ack argument as StartDialogSuccessResponseWrapper and passes its data on.
     */
    fun testCreateDialog(action: String, request: SocketRequest, callback: (Any?) -> Unit): Flowable<Emitter> {
        return Flowable.fromCallable {
            val commonRequest = CommonSocketRequest(action, request)
            socket.emit(
                    "message_main",
                    JSONObject(gson.toJson(commonRequest)),
                    Ack { it ->
                        try {
                            // An empty ack leaves the callback uncalled.
                            if(it.isNotEmpty()) {
                                // A first argument that is not a JSONObject throws here and is
                                // handled by the catch like a parse failure.
                                val obj = it.first() as JSONObject
                                val typeToken = object : TypeToken<StartDialogSuccessResponseWrapper>() {}.type
                                val response: StartDialogSuccessResponseWrapper = gson.fromJson(obj.toString(), typeToken)
                                callback.invoke(response.data)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any parse or cast failure reports null; an exception thrown by the
                            // callback itself is caught here too, which calls it a second time
                            // with null.
                            callback.invoke(null)
                        }
                    }
            )
        }
    }

    /**
     * On the socket path the callback receives the parsed dialogs, or an empty list for an empty
     * ack or any failure.
     */
    fun testEmitRequestAck(action: String, request: SocketRequest, callback: (Any?) -> Unit): Flowable<Any> {
        return Flowable.fromCallable {

            // With isTesting set nothing is emitted; the dialogs come from testMessageInfo and the
            // Flowable's item is Unit, which is why the return type is Flowable<Any>.
            if(isTesting) {
                testMessageInfo(callback)
                return@fromCallable Unit
            }


            val commonRequest = CommonSocketRequest(action, request)
            socket.emit(
                    "message_main",
                    JSONObject(gson.toJson(commonRequest)),
                    Ack { it ->
                        try {
                            if(it.isNotEmpty()) {
                                val obj = it.first() as JSONObject
                                val typeToken = object : TypeToken<MessengerInfo>() {}.type
                                val response: MessengerInfo = gson.fromJson(obj.toString(), typeToken)
                                // The dialogs sit under data in the ack object; a null data throws
                                // inside the try and ends in the empty-list branch.
                                callback.invoke(response.data.dialogs)
                            }else {
                                callback.invoke(listOf<Any>())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.invoke(listOf<Any>())
                        }
                    }
            )
        }
    }
    /**
     * Takes a MessengerCountRequest rather than any SocketRequest. The callback runs only when a
     * non-empty ack parses; an empty ack or a failure leaves it uncalled, with the exception only
     * printed.
     */
    fun testGetMessagesCount(action: String, request: MessengerCountRequest, callback: (Any?) -> Unit): Flowable<Emitter> {
        return Flowable.fromCallable {
            val commonRequest = CommonSocketRequest(action, request)
            socket.emit(
                    "message_main",
                    JSONObject(gson.toJson(commonRequest)),
                    Ack { it ->
                        try {
                            if(it.isNotEmpty()) {
                                val obj = it.first() as JSONObject
                                val typeToken = object : TypeToken<MessengerCountResponseWrapper>() {}.type
                                val response: MessengerCountResponseWrapper = gson.fromJson(obj.toString(), typeToken)
                                callback.invoke(response.data)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }
            )

        }
    }

    /**
     * Parses the ack as MessengerDialogWrapper and passes its data; reports null on failure and
     * makes no call for an empty ack.
     */
    fun testLoadDialogEmitRequestAck(action: String, request: SocketRequest, callback: (Any?) -> Unit): Flowable<Emitter> {
        return Flowable.fromCallable {
            val commonRequest = CommonSocketRequest(action, request)
            socket.emit(
                    "message_main",
                    JSONObject(gson.toJson(commonRequest)),
                    Ack { it ->
                        try {
                            if(it.isNotEmpty()) {
                                val obj = it.first() as JSONObject
                                val typeToken = object : TypeToken<MessengerDialogWrapper>() {}.type
                                val response: MessengerDialogWrapper = gson.fromJson(obj.toString(), typeToken)
                                callback.invoke(response.data)
                            }
                        } catch (e: Exception) {
                            callback.invoke(null)
                            e.printStackTrace()

                        }
                    }
            )

        }
    }


    /**
     * Unlike the dialog loader, an empty ack also reports null, so every ack outcome ends in a
     * callback.
     */
    fun testLoadMessagesEmitRequestAck(action: String, request: SocketRequest, callback: (Any?) -> Unit): Flowable<Emitter> {
        return Flowable.fromCallable {
            val commonRequest = CommonSocketRequest(action, request)
            socket.emit(
                    "message_main",
                    JSONObject(gson.toJson(commonRequest)),
                    Ack { it ->
                        try {
                            if(it.isNotEmpty()) {
                                val obj = it.first() as JSONObject
                                val typeToken = object : TypeToken<MessagesInfo>() {}.type
                                val response: MessagesInfo = gson.fromJson(obj.toString(), typeToken)
                                callback.invoke(response.data)
                            }else {
                                callback.invoke(null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.invoke(null)

                        }
                    }
            )

        }
    }


    /**
     * Decodes the embedded JSON literal with the same MessengerInfo type the socket path uses and
     * hands over its dialogs; a parse failure is only printed and the callback is not called.
     */
    private fun testMessageInfo(callback: (Any?) -> Unit) {
        try {
            val typeToken = object : TypeToken<MessengerInfo>() {}.type
            val response: MessengerInfo = gson.fromJson("{\"data\":{\"dialogs\":[{\"id\":\"40571\",\"type\":\"common\",\"interlocutor\":{\"id\":\"853480\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Alice\",\"is_premium\":0,\"gifts_allow\":0,\"avatar_url\":\"https:\\/\\/static.example\\/FDSfjewufnsd34rtFDHrtfddw\\/Da4G9IYLAxp7FP2EsXg1xORWR\\/user\\/profile\\/image\\/main_crop428x428_7k0NjnncFceDXplMveztXcvd96gH0ltobRpXwMjTDUgzEuurvs.webp\",\"birthday\":\"1995-07-29\",\"ref_code\":\"SEX892\",\"last_visit\":\"2025-02-07 11:00:51\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":true,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":{\"type\":\"text\",\"dialog_id\":\"40571\",\"message\":\"Hay\",\"translate_message\":\"\",\"message_id\":\"18292\",\"sender_id\":\"853480\",\"read_status\":1,\"create_time\":\"2024-07-30 09:07:13\",\"gift\":null,\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2024-05-21 09:20:27\",\"update_time\":\"2024-05-21 09:20:27\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"39519\",\"type\":\"common\",\"interlocutor\":{\"id\":\"851394\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Bella\",\"is_premium\":0,\"gifts_allow\":1,\"avatar_url\":\"https:\\/\\/static.example\\/FDSfjewufnsd34rtFDHrtfddw\\/Da4G9IYLAxp7FP2EsXg1xORWR\\/user\\/profile\\/image\\/main_crop428x428_2q0uuderUrcqeyPRbzjwJEtCdiJXMTt9piqc8e8xknXdzcftTR.webp\",\"birthday\":\"1995-07-05\",\"ref_code\":\"TESToi83\",\"last_visit\":\"2025-02-13 11:43:10\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":false,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":{\"type\":\"text\",\"dialog_id\":\"39519\",\"message\":\"HoTalk - Online Video Chat&Meet，please fill in my code  【123456789】 \\n***\",\"translate_message\":\"\",\"message_id\":\"17964\",\"sender_id\":\"851394\",\"read_status\":1,\"create_time\":\"2024-07-16 10:37:12\",\"gift\":null,\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2021-08-26 10:52:40\",\"update_time\":\"2021-08-26 10:52:40\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"39520\",\"type\":\"common\",\"interlocutor\":{\"id\":\"5504\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Carla\",\"is_premium\":0,\"gifts_allow\":1,\"avatar_url\":\"http:\\/\\/staging.example\\/uploads\\/avatars\\/2cda59f8a60ceb66feeffa0fd2c06405433.jpg\",\"birthday\":\"1995-02-09\",\"ref_code\":\"DHnjbJ\",\"last_visit\":\"2020-08-15 08:31:57\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":false,\"webrtc_diff\":0,\"birthday_state\":\"after\"},\"last_message\":{\"type\":\"text\",\"dialog_id\":\"39520\",\"message\":\"Привет\",\"translate_message\":\"\",\"message_id\":\"17130\",\"sender_id\":\"851393\",\"read_status\":0,\"create_time\":\"2024-06-17 08:54:06\",\"gift\":null,\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2021-08-26 10:53:33\",\"update_time\":\"2021-08-26 10:53:33\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"40609\",\"type\":\"common\",\"interlocutor\":{\"id\":\"714853\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Dana\",\"is_premium\":0,\"gifts_allow\":1,\"avatar_url\":\"http:\\/\\/staging.example\\/uploads\\/avatars\\/e8fb7625fdccf271936cb0298d2ac596895.jpg\",\"birthday\":null,\"ref_code\":\"udHD7e\",\"last_visit\":\"2020-08-07 13:17:16\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":false,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":{\"type\":\"text\",\"dialog_id\":\"40609\",\"message\":\"Qq\",\"translate_message\":\"\",\"message_id\":\"16885\",\"sender_id\":\"851393\",\"read_status\":0,\"create_time\":\"2024-06-06 13:05:15\",\"gift\":null,\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2024-06-03 17:05:25\",\"update_time\":\"2024-06-03 17:05:25\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"39543\",\"type\":\"common\",\"interlocutor\":{\"id\":\"406834\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Emma\",\"is_premium\":0,\"gifts_allow\":1,\"avatar_url\":\"http:\\/\\/staging.example\\/uploads\\/avatars\\/1f8dad220a42221b112efaa9e53e8db8409.jpg\",\"birthday\":null,\"ref_code\":\"7sjW11\",\"last_visit\":\"2020-08-14 16:25:57\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":false,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":{\"type\":\"text\",\"dialog_id\":\"39543\",\"message\":\"Hello \",\"translate_message\":\"\",\"message_id\":\"16883\",\"sender_id\":\"851393\",\"read_status\":0,\"create_time\":\"2024-06-06 12:58:34\",\"gift\":null,\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2022-07-17 20:18:54\",\"update_time\":\"2022-07-17 20:18:54\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"40618\",\"type\":\"common\",\"interlocutor\":{\"id\":\"35252\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Fiona\",\"is_premium\":0,\"gifts_allow\":1,\"avatar_url\":\"http:\\/\\/staging.example\\/uploads\\/avatars\\/ddf48372c2ef8390c123b300d6575351274.jpg\",\"birthday\":null,\"ref_code\":\"3fLefY\",\"last_visit\":\"2020-08-14 12:47:04\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":0,\"level\":10,\"direct_call_available\":1,\"is_admin\":false,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":{\"type\":\"gift\",\"dialog_id\":\"40618\",\"message\":null,\"translate_message\":null,\"message_id\":\"16815\",\"sender_id\":\"851393\",\"read_status\":0,\"create_time\":\"2024-06-05 16:25:05\",\"gift\":{\"gift\":{\"icon\":\"Kiss\",\"cost\":10,\"position\":0,\"version\":2,\"reward\":null},\"create_time\":\"2024-06-05 16:25:05\",\"comment\":null,\"reward\":0.1826},\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2024-06-05 16:25:05\",\"update_time\":\"2024-06-05 16:25:05\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"39526\",\"type\":\"common\",\"interlocutor\":{\"id\":\"49\",\"role\":\"girl\",\"locale\":\"ru\",\"nick\":\"Greta\",\"is_premium\":0,\"gifts_allow\":1,\"avatar_url\":\"https:\\/\\/static.example\\/FDSfjewufnsd34rtFDHrtfddw\\/B0l8mjYrg3BoieShoN4kh736w\\/user\\/profile\\/image\\/main_crop428x428_6i5h7YGr9mzJZIwz3Ejj9U7J6HxOOum3At3Oynx7MOeGRWTVEf.webp\",\"birthday\":\"1992-02-16\",\"ref_code\":\"Q1b64s\",\"last_visit\":\"2025-02-12 23:00:30\",\"status\":\"offline\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":false,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":{\"type\":\"gift\",\"dialog_id\":\"39526\",\"message\":null,\"translate_message\":null,\"message_id\":\"16728\",\"sender_id\":\"851393\",\"read_status\":1,\"create_time\":\"2024-06-05 09:54:48\",\"gift\":{\"gift\":{\"icon\":\"Lolilop\",\"cost\":20,\"position\":10,\"version\":2,\"reward\":null},\"create_time\":\"2024-06-05 09:54:48\",\"comment\":null,\"reward\":0.3651},\"media\":null,\"urgent\":false},\"count_new_messages\":0,\"create_time\":\"2022-02-13 17:29:05\",\"update_time\":\"2022-02-13 17:29:05\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true},{\"id\":\"40838\",\"type\":\"common\",\"interlocutor\":{\"id\":\"855945\",\"role\":\"girl\",\"locale\":\"en\",\"nick\":\"Hanna\",\"is_premium\":1,\"gifts_allow\":1,\"avatar_url\":\"https:\\/\\/static.example\\/IPFujfzckZMs4qIilXV3MbATj\\/B0l8mjYrg3BoieShoN4kh736w\\/user\\/profile\\/image\\/main_crop428x428_qGg0TH7ljq0KOj5tvti8sBzhjmrhqA80WIV3DTybBv3aBP452J.webp\",\"birthday\":\"2005-07-12\",\"ref_code\":\"Idllw2\",\"last_visit\":\"2025-02-13 11:51:07\",\"status\":\"online\",\"sub_status\":\"free\",\"gender\":\"F\",\"is_favorite\":1,\"level\":10,\"direct_call_available\":1,\"is_admin\":true,\"webrtc_diff\":0,\"birthday_state\":null},\"last_message\":null,\"count_new_messages\":0,\"create_time\":\"2024-08-23 17:00:00\",\"update_time\":\"2024-08-23 17:00:00\",\"timer\":null,\"timer_end\":null,\"until_timer\":null,\"limitation\":true}]},\"notice\":\"messenger_dialogs_collection\"}", typeToken)
            callback.invoke(response.data.dialogs)
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }


    /**
     * Store listener references for the socket connection events.
     */
    private val onConnected = Emitter.Listener(::onConnectedHandler)
    /**
     * These properties must stay above init, which reads them, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val onDisconnected = Emitter.Listener(::onDisconnectedHandler)
    private val onConnectError = Emitter.Listener(::onConnectErrorHandler)
    private val onConnectTimeoutError = Emitter.Listener(::onConnectTimeoutErrorHandler)
    private val onError = Emitter.Listener(::onErrorHandler)

    /**
     * Resolved from Koin on first use, so Gson only has to be registered by the time the first
     * request or reply is handled.
     */
    private val gson: Gson by inject()

    // --- services
    val socketEventProcessor: FlowableProcessor<SocketEvent> = PublishProcessor.create()

    /**
     * socketEventProcessor is a PublishProcessor, so only subscribers present when an event fires
     * receive it; BritenoSocketApi's auto-auth watches for this connect event.
     */
    private fun onConnectedHandler(data: Array<Any>) {
        socketEventProcessor.onNext(SocketEvent(event = "connect"))
    }

    private fun onDisconnectedHandler(data: Array<Any>) {
        // The reason is taken from the last argument; a non-String reason gives a null message,
        // and an empty argument array throws.
        val reason = data.last()
        Timber.d("SOCKET DISCONNECTED = $reason")
        socketEventProcessor.onNext(SocketEvent(event = "disconnect", message = reason as? String))
    }

    private fun onConnectErrorHandler(data: Array<Any>) {
        // A first argument that is not an Exception is logged without a throwable; the event is
        // still published.
        Timber.e(data[0] as? Exception, "SOCKET CONNECT ERROR")
        socketEventProcessor.onNext(SocketEvent(event = "connect_error"))
    }

    private fun onConnectTimeoutErrorHandler(data: Array<Any>) {
        Timber.e(data[0] as? Exception, "SOCKET CONNECT TIMEOUT")
        socketEventProcessor.onNext(SocketEvent(event = "connect_timeout"))
    }

    private fun onErrorHandler(data: Array<Any>) {
        Timber.e(data[0] as? Exception, "SOCKET ERROR")
        socketEventProcessor.onNext(SocketEvent(event = "error"))
    }

    // --- response listener & processor
    private val onResponse = Emitter.Listener(::onResponseHandler)
    /**
     * Every decoded reply is published here as (notice, parsed object) with no buffer or replay,
     * so a reply is lost to anyone who subscribes after it arrives.
     */
    val responseProcessor: FlowableProcessor<Pair<Notice, Any>> = PublishProcessor.create()

    /**
     * For a reply whose notice is auth_success, Notice.auth_success is found, data is parsed into
     * its responseClass and the pair is published. A missing notice or data key throws
     * JSONException inside the listener and nothing is published.
     */
    private fun onResponseHandler(data: Array<Any>) {
        // Extract a raw JSON data
        val obj = (data[0] as JSONObject)

        // Extract notice name (server command)
        val noticeName = obj.getString("notice")

        // Find a matching notice instance by it's name
        var notice = Notice.values().find { it.name == noticeName } ?: Notice.unknown

        // Extract a response data object
        val response = obj.get("data").toString()

        // Names not found among the Notice values fall back to Notice.unknown; a notice without a
        // responseClass is logged and dropped instead of published.
        val type = notice.responseClass // Figure out a proper response type

        if (type != null) {
            // error notices are parsed and published like any other, which is how
            // emitSingleRequest sees server failures.
            val responseObj = gson.fromJson(response,type)

            // Log error notices
            if (notice == Notice.error) {
                Timber.d("SOCKET RESPONSE ERROR => $responseObj")
            }

            // Emit a notice response object to the global stream
            responseProcessor.onNext(notice to responseObj)
        } else {
            Timber.d("SOCKET UNHANDLED RESPONSE => notice = $notice, response = $response")
        }
    }

    fun isConnected() = socket.connected()

    fun clearEventListeners() {
        // Removes every listener on the socket, including the ones init attaches, so afterwards
        // neither processor receives anything from this socket.
        socket.off()
    }

    /**
     * Connection events feed socketEventProcessor and notice replies feed responseProcessor; all
     * are attached before any connect(), so the first connect event is not missed.
     */
    init {
        // Subscribe to the connection events
        socket.on("connect", onConnected)
        socket.on("disconnect", onDisconnected)
        socket.on("connect_error", onConnectError)
        socket.on("connect_timeout", onConnectTimeoutError)
        socket.on("error", onError)
        // Subscribe to the response event
        socket.on("notice", onResponse)
    }

    /**
     * Adds a raw listener for any socket event; its data bypasses both processors.
     */
    fun addEventListener(event: String, eventListener: Emitter.Listener) {
        socket.on(event, eventListener)
    }

    fun connect(onConnected: ((Array<Any?>?) -> Unit)? = null) {
        // The one-shot listener is attached before connecting so it cannot miss the event, and it
        // runs after the connect listener added in init, since socket.io calls listeners in
        // registration order.
        onConnected?.let { socket.once("connect") { args: Array<Any?>? -> it.invoke(args) } }
        socket.connect()
    }

    fun disconnect() {
        socket.disconnect()
    }

    /**
     * Nothing is sent until the Completable is subscribed; it completes once emit returns, without
     * waiting for any reply.
     */
    fun emitRequest(action: String, request: SocketRequest? = null): Completable = Completable.fromCallable {
        val commonRequest = CommonSocketRequest(action, request)
        socket.emit("message_main", JSONObject(gson.toJson(commonRequest)))
    }

    /**
     * Emit a request and use a currently subscribed socket Response stream to listen to
     * the incoming response.
     */
    fun <Response: SocketResponse> emitSingleRequest(action: String, requestNotice: Notice, request: SocketRequest? = null): Single<Response> =
            responseProcessor
                    .filter { it.first == requestNotice || it.first == Notice.error} // In case of error we still want to catch response
                    .flatMapSingle {
                        // A ServerError payload fails the Single and any other payload completes
                        // it. Matching is by notice only, so an error notice caused by another
                        // request also fails this one, and two pending calls waiting for the same
                        // notice both take the first such reply. There is no timeout: without a
                        // matching notice the Single never ends.
                        when(val response = it.second) {
                            is ServerError -> Single.error<SocketResponse>(response)
                            else -> Single.just(response as SocketResponse)
                        }
                    }
                    .firstOrError()
                    .doOnSubscribe {
                        // Runs on every subscription, so each resubscription sends the request
                        // again.
                        val commonRequest = CommonSocketRequest(action, request)
                        socket.emit("message_main", JSONObject(gson.toJson(commonRequest)))
                    } as Single<Response> // To enable emit response subscription before emitting a socket request

    /**
     * Unlike emitSingleRequest, this stream neither ends after the first reply nor fails on error
     * notices; it passes on every later reply with the notice until disposed.
     */
    fun <Response: SocketResponse> emitSubscribeRequest(action: String, requestNotice: Notice, request: SocketRequest): Flowable<Response> =
            responseProcessor
                    .filter { it.first == requestNotice }
                    .map { it.second as SocketResponse }
                    .doOnSubscribe {
                        // Sent once per subscription, after the filter is already in place.
                        val commonRequest = CommonSocketRequest(action, request)
                        socket.emit("message_main", JSONObject(gson.toJson(commonRequest)))
                    } as Flowable<Response> // To enable emit response subscription before emitting a socket request


}
