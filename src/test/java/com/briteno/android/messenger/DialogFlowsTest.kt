/*
 * Runs dialog screens end to end against the test server: paging through older messages, typing
 * and read events from the other side, and sharing a photo. openDialog stores a session and
 * launches AppActivity with the interlocutor's id in createIntent, so the dialog fragment opens
 * directly. The typing test reaches its dialog through the messenger tab instead. OtherParty acts
 * as the other account: it starts dialogs, sends messages and emits socket events. The test then
 * checks the screen or the adapter through TestServer.waitFor conditions. isRead looks into the
 * adapter's private rows by reflection to see read marks.
 */
package com.briteno.android.messenger

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.profile.pickPicture
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.OtherParty
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DialogFlowsTest : AppTestBase() {

    @Test
    fun scrollingUpPagesThroughEveryOlderMessage() {
        // Two new accounts, so that no other test's messages stand in their dialog.
        val man = "pager${System.nanoTime()}@men.test"
        // Each address takes its own nanoTime suffix, so a rerun never meets an older dialog.
        val performer = "pager${System.nanoTime()}@girls.test"
        ServerProbe.newMan(TestServer.server, man, false)
        ServerProbe.newPerformer(TestServer.server, performer)
        val girl = OtherParty(performer)
        val dialogId = girl.startDialogWith(man)
        // The ids come back in sending order, so ids.first() is the oldest of the 45 messages.
        val ids = (1..45).map { girl.send(dialogId, "message $it") }
        val dialog = openDialog(man, performer)
        val list = dialog.findViewById<RecyclerView>(R.id.rvMessages)
        val adapter = list.adapter as MessagesAdapter
        // The first page must be bound before the scroll loop can reach older pages.
        TestServer.waitFor { !adapter.isEmpty() }

        // Each round scrolls to the bottom and then to the top. The round repeats until the
        // adapter's first item is the oldest message sent.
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
        val girl = OtherParty("elena@girls.test")
        val dialogId = girl.startDialogWith("mark@men.test")
        // The man sends this message, so the girl's read event later marks his own message read.
        val sent = OtherParty("mark@men.test").send(dialogId, "hello")
        // The man opens the dialog from his messenger tab.
        Ui.storeSession("mark@men.test")
        // All the optional extras are null, so the main screen opens without a dialog and the test
        // reaches it through the messenger tab.
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Ui.preferences.user!!.role, null, null, null, null, null, null, null)
        val dialog = Ui.launch(AppActivity::class.java, intent)
        TestServer.waitFor { Ui.preferences.user?.email != null }
        dialog.click(R.id.tabMessenger)
        val dialogs = dialog.findViewById<RecyclerView>(R.id.rvItems)
        // The first dialog row must be bound before its layout can be clicked.
        TestServer.waitFor { dialogs.findViewHolderForAdapterPosition(0) != null }
        dialogs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val adapter = dialog.findViewById<RecyclerView>(R.id.rvMessages).adapter as MessagesAdapter
        TestServer.waitFor { !adapter.isEmpty() }

        // Once this typing event arrives, tvStatus shows the typing label.
        girl.emit("MESSENGER_TYPING", JSONObject().put("dialog_id", dialogId).put("typing", true))
        TestServer.waitFor { dialog.findViewById<TextView>(R.id.tvStatus).text.toString() == dialog.getString(R.string.messengerChatVC_typing_label) }

        // The id goes as a string, matching isRead, which compares messageId with the id's string
        // form.
        girl.emit("MESSENGER_READ_MESSAGE", JSONObject().put("dialog_id", dialogId).put("message_ids", JSONArray().put(sent.toString())))
        TestServer.waitFor { adapter.isRead(sent) }
    }

    @Test
    fun aPhotoSharedInADialogIsUploadedAndSent() {
        val man = OtherParty("mark@men.test")
        val dialog = openDialog("alina@girls.test", "mark@men.test")

        dialog.click(R.id.fabShareImage)
        // The user taps the sheet's gallery row where it is drawn.
        val share = dialog.shownFragment()!!.childFragmentManager.fragments.last() as DialogFragment
        Ui.idle()
        val row = share.requireView().findViewById<View>(R.id.btnPickPhoto)
        // getLocationInWindow fills [x, y], so the touch lands at the row's centre, for example x
        // + width / 2.
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The touch events go to the sheet's own window, because the sheet is drawn in a
            // separate dialog window.
            share.requireDialog().window!!.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + row.width / 2f, at[1] + row.height / 2f, 0))
        }
        Ui.idle()
        // pickPicture answers the picker and waits for the crop screen.
        pickPicture(dialog)
        assertTrue(dialog.shownFragment() is CropImageFragment)
        dialog.click(R.id.mainButton)

        // The man's notice must carry a media field, showing a photo message rather than text.
        val received = man.waitForNotice("messenger_message")
        assertTrue(received.has("media"))
        TestServer.waitFor { dialog.shownFragment() is MessDialogFragment }
        // A count of one means the crop screen has left the back stack and only the dialog remains
        // above the main tab.
        assertEquals(1, dialog.supportFragmentManager.backStackEntryCount)
    }

    private fun openDialog(email: String, withEmail: String): AppActivity {
        Ui.storeSession(email)
        val interlocutor = ServerProbe.userId(TestServer.server, withEmail)
        // The interlocutor's id is the eighth argument of createIntent, and it makes AppActivity
        // open the dialog with that user.
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Ui.preferences.user!!.role, null, null, null, null, null, interlocutor, null)
        return Ui.launch(AppActivity::class.java, intent).also { main ->
            TestServer.waitFor { main.shownFragment() is MessDialogFragment && Ui.preferences.user?.email != null }
        }
    }
}

/** Whether the list holds the message with this id marked read (the rows it binds). */
private fun MessagesAdapter.isRead(messageId: Int): Boolean {
    // Reads the private field "dataset" by reflection; a missing field throws
    // NoSuchFieldException.
    val rows = MessagesAdapter::class.java.getDeclaredField("dataset").apply { isAccessible = true }.get(this) as List<*>
    // A row whose message is null counts as not read; a match needs both the id as a string and
    // readStatus 1.
    return rows.any { (it as MessageWrapper).message?.let { m -> m.messageId == messageId.toString() && m.readStatus == 1 } == true }
}
