package com.briteno.android.messenger

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.profile.pickPicture
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import io.socket.client.IO
import io.socket.client.Socket
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DialogFlowsTest {

    private val other = CopyOnWriteArrayList<Socket>()

    @Before
    fun pointAtServer() = TestServer.pointAppAtIt()

    @After
    fun tearDown() {
        other.forEach { it.disconnect() }
        GlobalContext.get().get<BritenoSocketApi>().disconnect()
        stopKoin()
    }

    @Test
    fun scrollingUpPagesThroughEveryOlderMessage() {
        // Two new accounts, so that no other test's messages stand in their dialog.
        val man = "pager${System.nanoTime()}@men.test"
        val performer = "pager${System.nanoTime()}@girls.test"
        ServerProbe.newMan(TestServer.server, man, false)
        ServerProbe.newPerformer(TestServer.server, performer)
        val girl = OtherSide(performer).also { other += it.socket }
        val dialogId = girl.startDialogWith(man)
        val ids = (1..45).map { girl.send(dialogId, "message $it") }
        val dialog = openDialog(man, performer)
        val list = dialog.findViewById<RecyclerView>(R.id.rvMessages)
        val adapter = list.adapter as MessagesAdapter
        TestServer.waitFor { !adapter.isEmpty() }

        TestServer.waitFor {
            list.scrollToPosition(adapter.itemCount - 1)
            Ui.idle()
            list.scrollToPosition(0)
            Ui.idle()
            adapter.getFirstItemId() == ids.first()
        }
        // 45 messages under one date heading (or two, should the stamps cross midnight).
        assertTrue(adapter.itemCount in 46..47)
    }

    @Test
    fun theOtherSidesTypingAndReadMarksReachTheOpenDialog() {
        val girl = OtherSide("elena@girls.test").also { other += it.socket }
        val dialogId = girl.startDialogWith("mark@men.test")
        val sent = OtherSide("mark@men.test").also { other += it.socket }.send(dialogId, "hello")
        // The man opens the dialog from his messenger tab.
        Ui.storeSession("mark@men.test")
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Ui.preferences.user!!.role, null, null, null, null, null, null, null)
        val dialog = Ui.launch(AppActivity::class.java, intent)
        TestServer.waitFor { Ui.preferences.user?.email != null }
        dialog.click(R.id.tabMessenger)
        val dialogs = dialog.findViewById<RecyclerView>(R.id.rvItems)
        TestServer.waitFor { dialogs.findViewHolderForAdapterPosition(0) != null }
        dialogs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val adapter = dialog.findViewById<RecyclerView>(R.id.rvMessages).adapter as MessagesAdapter
        TestServer.waitFor { !adapter.isEmpty() }

        girl.emit("MESSENGER_TYPING", JSONObject().put("dialog_id", dialogId).put("typing", true))
        TestServer.waitFor { dialog.findViewById<TextView>(R.id.tvStatus).text.toString() == dialog.getString(R.string.messengerChatVC_typing_label) }

        girl.emit("MESSENGER_READ_MESSAGE", JSONObject().put("dialog_id", dialogId).put("message_ids", JSONArray().put(sent.toString())))
        TestServer.waitFor { adapter.isRead(sent) }
    }

    @Test
    fun aPhotoSharedInADialogIsUploadedAndSent() {
        val man = OtherSide("mark@men.test").also { other += it.socket }
        val dialog = openDialog("alina@girls.test", "mark@men.test")

        dialog.click(R.id.fabShareImage)
        val share = dialog.shownFragment()!!.childFragmentManager.fragments.last()
        share.requireView().findViewById<View>(R.id.btnPickPhoto).performClick()
        Ui.idle()
        pickPicture(dialog)
        assertTrue(dialog.shownFragment() is CropImageFragment)
        dialog.click(R.id.mainButton)

        val received = man.waitForNotice("messenger_message")
        assertTrue(received.has("media"))
        TestServer.waitFor { dialog.shownFragment() is MessDialogFragment }
        assertEquals(1, dialog.supportFragmentManager.backStackEntryCount)
    }

    private fun openDialog(email: String, withEmail: String): AppActivity {
        Ui.storeSession(email)
        val interlocutor = ServerProbe.userId(TestServer.server, withEmail)
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Ui.preferences.user!!.role, null, null, null, null, null, interlocutor, null)
        return Ui.launch(AppActivity::class.java, intent).also { main ->
            TestServer.waitFor { main.shownFragment() is MessDialogFragment && Ui.preferences.user?.email != null }
        }
    }
}

/** Whether the list holds the message with this id marked read (the rows it binds). */
private fun MessagesAdapter.isRead(messageId: Int): Boolean {
    val rows = MessagesAdapter::class.java.getDeclaredField("dataset").apply { isAccessible = true }.get(this) as List<*>
    return rows.any { (it as MessageWrapper).message?.let { m -> m.messageId == messageId.toString() && m.readStatus == 1 } == true }
}

/** The other party of a dialog, on the raw Socket.IO client, signed in with its account's token. */
internal class OtherSide(email: String) {
    val notices = CopyOnWriteArrayList<JSONObject>()
    val socket: Socket = IO.socket(TestServer.server.socketUrl(), IO.Options().apply {
        path = "/socket.io"
        transports = arrayOf("websocket")
    })

    init {
        socket.on("notice") { args -> notices += args[0] as JSONObject }
        socket.connect()
        emit("AUTH", JSONObject().put("token", ServerProbe.token(TestServer.server, email)))
        waitForNotice("auth_success")
    }

    fun emit(action: String, data: JSONObject, ack: ((JSONObject) -> Unit)? = null) {
        val message = JSONObject().put("action", action).put("data", data)
        if (ack == null) socket.emit("message_main", message)
        else socket.emit("message_main", arrayOf<Any>(message)) { args -> ack(args[0] as JSONObject) }
    }

    fun waitForNotice(name: String): JSONObject {
        var found: JSONObject? = null
        TestServer.waitFor {
            found = notices.firstOrNull { it.getString("notice") == name }?.also { notices.remove(it) }
            found != null
        }
        return found!!.getJSONObject("data")
    }

    fun startDialogWith(email: String): Int {
        var dialogId: Int? = null
        emit("MESSENGER_START_DIALOG", JSONObject().put("interlocutor_id", ServerProbe.userId(TestServer.server, email))) {
            dialogId = it.getJSONObject("data").getInt("dialog_id")
        }
        TestServer.waitFor { dialogId != null }
        return dialogId!!
    }

    fun send(dialogId: Int, text: String): Int {
        emit("MESSENGER_MESSAGE", JSONObject().put("dialog_id", dialogId).put("msg", text).put("random_id", text))
        return waitForNotice("send_message_success").getInt("message_id")
    }
}
