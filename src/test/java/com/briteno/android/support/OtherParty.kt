package com.briteno.android.support

import com.briteno.android.support.TestServer.waitFor
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import stubs.server.BritenoServer
import stubs.server.ServerProbe

/**
 * The other party: a raw socket.io client on the main socket, signed in with this action and data,
 * keeping every notice it gets (name and data). Each is closed when its test ends (AppTestBase).
 */
open class OtherParty(auth: JSONObject, action: String = "AUTH") {

    /** Signed in with the account's token; a device id makes it another device of that account. */
    constructor(email: String, device: String? = null) :
        this(JSONObject().put("token", ServerProbe.token(TestServer.server, email)).putOpt("device_id", device))

    val notices = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    val socket: Socket = IO.socket(TestServer.server.socketUrl(), IO.Options().apply {
        path = BritenoServer.SOCKET_PATH
        // forceNew gives each party its own connection, not a manager shared with other clients.
        forceNew = true
        transports = arrayOf("websocket")
    })

    init {
        // Registered before connecting, so closeAll reaches it even if the auth wait below times
        // out.
        opened += this
        socket.on("notice") {
            val n = it[0] as JSONObject
            // A notice without data is kept with an empty object.
            notices += n.getString("notice") to (n.optJSONObject("data") ?: JSONObject())
        }
        socket.connect()
        emit(action, auth)
        // The constructor blocks until auth_success, or throws after ten seconds.
        waitFor { has("auth_success") }
    }

    fun emit(action: String, data: JSONObject = JSONObject(), ack: ((JSONObject) -> Unit)? = null) {
        val message = JSONObject().put("action", action).put("data", data)
        // With an ack, the message is sent wrapped in an array and the ack gets the first answer.
        if (ack == null) socket.emit("message_main", message)
        else socket.emit("message_main", arrayOf<Any>(message)) { args -> ack(args[0] as JSONObject) }
    }

    fun has(notice: String) = notices.any { it.first == notice }

    /** The data of the last notice of this name, or null. */
    fun data(notice: String): JSONObject? = notices.lastOrNull { it.first == notice }?.second

    /** Waits for the first notice of this name, takes it from the list and gives its data. */
    fun waitForNotice(notice: String): JSONObject {
        var found: Pair<String, JSONObject>? = null
        waitFor {
            // Removed, so the next wait for this name finds a later notice.
            found = notices.firstOrNull { it.first == notice }?.also { notices.remove(it) }
            found != null
        }
        return found!!.second
    }

    fun startDialogWith(email: String): Int {
        var dialogId: Int? = null
        emit("MESSENGER_START_DIALOG", JSONObject().put("interlocutor_id", ServerProbe.userId(TestServer.server, email))) {
            dialogId = it.getJSONObject("data").getInt("dialog_id")
        }
        waitFor { dialogId != null }
        return dialogId!!
    }

    fun send(dialogId: Int, text: String): Int {
        // random_id is the text itself.
        emit("MESSENGER_MESSAGE", JSONObject().put("dialog_id", dialogId).put("msg", text).put("random_id", text))
        return waitForNotice("send_message_success").getInt("message_id")
    }

    open fun close() {
        socket.disconnect()
    }

    companion object {
        private val opened = CopyOnWriteArrayList<OtherParty>()

        /**
         * Clears the list, so the next test starts with no parties.
         */
        fun closeAll() {
            opened.forEach { it.close() }
            opened.clear()
        }
    }
}
