package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

object Request {

    @Keep
    data class AnswOffPayload(
        @c_2("type") val type: String?,
        @c_2("sdp") val sdp: String?
    )

    @Keep
    data class AnswOffPayloadWrapper(
        @c_2("candidate") val candidate: AnswOffPayload
    )

    /**
     * The payload is a plain string rather than an AnswOffPayloadWrapper, so the caller serializes
     * the offer or answer before building this request.
     */
    @Keep
    data class AnswOffSignalRequest(
        @c_2("session_guid") val sessionGuid: String,
        @c_2("type_signal") val typeSignal: TypeSignalEnum,
        @c_2("payload") val payload: String?
    ) : WebrtcSignalRequest()

    /**
     * Action and data carry no c_2 annotation, so their JSON keys follow the property names;
     * renaming them changes the message.
     */
    @Keep
    data class CommonSocketRequest(
        val action: String,
        val data: SocketRequest? = null
    )

    @Keep
    data class IceSignalRequest(
        @c_2("session_guid") val sessionGuid: String,
        @c_2("type_signal") val typeSignal: TypeSignalEnum,
        @c_2("payload") val payload: String?
    ) : WebrtcSignalRequest()

    @Keep
    data class LOGRequest(
        @c_2("session_guid") val sessionGuid: String,
        @c_2("action") val action: ActionEnum,
        @c_2("data") val data: Long? = null,
        @c_2("client_time") val clientTime: String
    ) : SocketRequest()

    @Keep
    data class PeerConnectedRequest(
        @c_2("session_guid") val sessionGuid: String,
        @c_2("delta") val delta: Long? = null,
        @c_2("client_time") val clientTime: String
    ) : SocketRequest()

    @Keep
    data class SessionGuidRequest(
        @c_2("session_guid") val sessionGuid: String
    ) : SocketRequest()

    /**
     * Common base so CommonSocketRequest.data accepts any request type here.
     */
    @Keep
    abstract class SocketRequest

    @Keep
    abstract class WebrtcSignalRequest : SocketRequest()
}
