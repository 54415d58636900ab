/*
 * Request bodies sent over the socket, serialized with Gson. CommonSocketRequest carries an action
 * name and an optional SocketRequest payload, and every other request class here extends
 * SocketRequest, the signal classes through WebrtcSignalRequest. @Keep and the SerializedName keys
 * keep the JSON field names fixed even if the properties are renamed or shrunk.
 */
package com.example.onertc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

object Request {

    @Keep
    data class AnswOffPayload(
        @SerializedName("type") val type: String?,
        @SerializedName("sdp") val sdp: String?
    )

    /**
     * Nests the type and sdp pair under a "candidate" key.
     */
    @Keep
    data class AnswOffPayloadWrapper(
        @SerializedName("candidate") val candidate: AnswOffPayload
    )

    /**
     * The payload is a String, not an object, so structured content must already be encoded as
     * text.
     */
    @Keep
    data class AnswOffSignalRequest(
        @SerializedName("session_guid") val sessionGuid: String,
        @SerializedName("type_signal") val typeSignal: TypeSignalEnum,
        @SerializedName("payload") val payload: String?
    ) : WebrtcSignalRequest()

    /**
     * Action and data carry no SerializedName annotation, so their JSON keys follow the property names;
     * renaming them changes the message.
     */
    @Keep
    data class CommonSocketRequest(
        val action: String,
        val data: SocketRequest? = null
    )

    /**
     * Same fields as AnswOffSignalRequest; only the class type tells the two kinds of signal
     * apart.
     */
    @Keep
    data class IceSignalRequest(
        @SerializedName("session_guid") val sessionGuid: String,
        @SerializedName("type_signal") val typeSignal: TypeSignalEnum,
        @SerializedName("payload") val payload: String?
    ) : WebrtcSignalRequest()

    /**
     * With Gson's default settings a null data field is left out of the JSON rather than written
     * as null.
     */
    @Keep
    data class LOGRequest(
        @SerializedName("session_guid") val sessionGuid: String,
        @SerializedName("action") val action: ActionEnum,
        @SerializedName("data") val data: Long? = null,
        @SerializedName("client_time") val clientTime: String
    ) : SocketRequest()

    @Keep
    data class PeerConnectedRequest(
        @SerializedName("session_guid") val sessionGuid: String,
        @SerializedName("delta") val delta: Long? = null,
        @SerializedName("client_time") val clientTime: String
    ) : SocketRequest()

    @Keep
    data class SessionGuidRequest(
        @SerializedName("session_guid") val sessionGuid: String
    ) : SocketRequest()

    /**
     * Has no members; it only lets the request types share one type for CommonSocketRequest.data.
     */
    @Keep
    abstract class SocketRequest

    @Keep
    abstract class WebrtcSignalRequest : SocketRequest()
}
