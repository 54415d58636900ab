/*
 * Drives the messenger tab end to end: the dialog list and unread badge, sending and receiving in
 * an open dialog, clearing and deleting a dialog, sending a gift, and writing first from a
 * performer's profile. messengerAs seeds a man, a performer and one message from her, logs the man
 * in, opens the messenger tab and waits for the single dialog row. The tests act on views through
 * the file's private helpers. They check results on the server's side with ServerProbe.dialog and
 * on screen with waitFor conditions. Events from the other side are emitted through OtherParty.
 */
package com.briteno.android.messenger

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.conversation.presentation.dialog.GiftSelectDialogFragment
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.OtherParty
import com.briteno.android.support.TestServer.waitFor
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.ServerProbe

class MessengerTest : AppTestBase() {

    @Test
    fun theDialogListShowsEachDialogAndTheTabBadgeCountsUnreadMessages() {
        val main = messengerAs("reader@men.test", "writer@girls.test", "Hello from Writer")

        val row = main.dialogList().row(0)
        assertTrue(row.hasText("Writer"))
        assertTrue(row.hasText("Hello from Writer"))
        val badge = main.findViewById<View>(R.id.messengerBadge)
        // The badge's counter must read "1", for the one unread message seeded by messengerAs.
        waitFor { badge.isShown && badge.findViewById<TextView>(R.id.tvCounter).text == "1" }
    }

    @Test
    fun aMessageIsSentInAnOpenDialogAndTheAnswerArrivesLive() {
        val main = messengerAs("talker@men.test", "answerer@girls.test", "Hi")
        main.dialogList().row(0).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val dialog = main.shownFragment() as MessDialogFragment
        val messages = dialog.requireView().findViewById<RecyclerView>(R.id.rvMessages)
        // idleFor inside the condition lets the list lay out again on every poll before its text
        // is searched.
        waitFor { Ui.idleFor(1); messages.hasText("Hi") }

        main.findViewById<EditText>(R.id.messageEditText).setText("How are you?")
        main.click(R.id.sendMessageButton)
        // ServerProbe.dialog returns the stored texts in order, so the new message must follow the
        // seeded one.
        waitFor { ServerProbe.dialog(server, "talker@men.test", "answerer@girls.test") == listOf("Hi", "How are you?") }

        val message = JSONObject().put("dialog_id", ServerProbe.dialogId(server, "talker@men.test", "answerer@girls.test")).put("msg", "Fine, thanks")
        // This emits the answer as the girl, so it arrives in the open dialog as a live event.
        OtherParty("answerer@girls.test", "other-party").emit("MESSENGER_MESSAGE", message)
        waitFor { Ui.idleFor(1); messages.hasText("Fine, thanks") }
    }

    @Test
    fun aDialogIsClearedFromItsMenuAndDeletedFromTheList() {
        val main = messengerAs("tidy@men.test", "chatty@girls.test", "Remember me")
        main.dialogList().row(0).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val dialog = main.shownFragment()!!

        main.click(R.id.ivMore)
        // single() throws unless exactly one such menu is open.
        val menu = dialog.childFragmentManager.fragments.filterIsInstance<ComplainMessengerDialogFragment>().single()
        menu.requireView().findViewById<View>(R.id.btnClearHistoryChat).performClick()
        // The menu's action asks for confirmation in a further dialog, and this taps its button.
        dialog.tapDialogButton(R.id.dialogButton)
        // A cleared dialog still exists on the server and holds no messages; after deletion,
        // ServerProbe.dialog returns null instead.
        waitFor { ServerProbe.dialog(server, "tidy@men.test", "chatty@girls.test") == emptyList<String>() }

        main.click(R.id.btnBack)
        val list = main.dialogList()
        // The swipe brings up a confirmation dialog on the list's screen, which the next line
        // confirms.
        list.swipeLeft(list.row(0))
        main.shownFragment()!!.tapDialogButton(R.id.dialogButton)
        waitFor { ServerProbe.dialog(server, "tidy@men.test", "chatty@girls.test") == null }
        waitFor { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun aPremiumManSendsAGiftFromADialog() {
        val main = messengerAs("giver@men.test", "gifted@girls.test", "Hello", premium = true)
        main.dialogList().row(0).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val dialog = main.shownFragment()!!
        // ViewModelProvider(main) gives the activity-scoped model, so the gifts are the ones the
        // dialog loaded; the gift button is tapped only once they are set.
        val shared = ViewModelProvider(main)[MessengerViewModel::class.java]
        waitFor { shared.gifts.value != null }

        main.click(R.id.giftButton)
        val gifts = dialog.childFragmentManager.fragments.filterIsInstance<GiftSelectDialogFragment>().single()
        // Choosing the first gift sends it straight away, with no further confirmation.
        gifts.requireView().findViewById<RecyclerView>(R.id.rvItems).row(0).findViewById<View>(R.id.rootLayout).performClick()
        // The server stores a gift in the dialog as the text "gift".
        waitFor { ServerProbe.dialog(server, "giver@men.test", "gifted@girls.test") == listOf("Hello", "gift") }
    }

    @Test
    fun aManWritesTheFirstMessageFromAPerformersProfile() {
        ServerProbe.newMan(server, "first@men.test", false)
        ServerProbe.newPerformer(server, "unwritten@girls.test")
        // The past call gives the man one entry in the catalog's history list, the only way into
        // her profile here.
        ServerProbe.pastCall(server, "first@men.test", "unwritten@girls.test")
        val her = OtherParty("unwritten@girls.test")
        Ui.storeSession("first@men.test")
        val main = Ui.launch(AppActivity::class.java)
        waitFor { Ui.preferences.user?.email == "first@men.test" }
        main.click(R.id.tabCatalog)
        val recent = main.shownFragment()!!.requireView().findViewById<RecyclerView>(R.id.rvHistory)
        waitFor { Ui.idleFor(1); recent.adapter?.itemCount == 1 }
        recent.row(0).findViewById<View>(R.id.rootLayout).performClick()
        // ivChat can be missing until her profile shows, which is why the lookup allows null.
        waitFor { Ui.idle(); main.findViewById<View>(R.id.ivChat)?.isShown == true }
        main.click(R.id.ivChat)
        Ui.idleFor(1)
        val dialog = main.shownFragment() as MessDialogFragment
        // Only the start of the shown name is compared.
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tvName).text.startsWith("Unwritten"))

        main.findViewById<EditText>(R.id.messageEditText).setText("Hello there")
        main.click(R.id.sendMessageButton)
        waitFor { ServerProbe.dialog(server, "first@men.test", "unwritten@girls.test") == listOf("Hello there") }
        // The performer's side receives the sent message as a notice; its message_id and dialog_id
        // drive the read event below.
        val sent = her.waitForNotice("messenger_message")
        assertEquals("Hello there", sent.getString("message"))
        val messages = dialog.requireView().findViewById<RecyclerView>(R.id.rvMessages)
        waitFor { Ui.idleFor(1); messages.hasText("Hello there") }

        // She reads it: his row, the day's first under its date, shows it read.
        val read = JSONArray().put(sent.getString("message_id"))
        // The notice's dialog_id is read as a string and sent back as an Int.
        her.emit("MESSENGER_READ_MESSAGE", JSONObject().put("dialog_id", sent.getString("dialog_id").toInt()).put("message_ids", read))
        // Drawables are compared by constantState, because each getDrawable call returns a new
        // instance while the same resource shares one state.
        val readIcon = ContextCompat.getDrawable(main, R.drawable.ic_read)!!.constantState
        waitFor {
            Ui.idleFor(1)
            // single() fails unless exactly one attached row shows the text.
            val row = (0 until messages.childCount).map { messages.getChildAt(it) }.single { it.hasText("Hello there") }
            row.findViewById<ImageView>(R.id.ivReadState).drawable?.constantState == readIcon
        }
    }

    /** The man's messenger tab, with one dialog in which the girl wrote a message he has not read. */
    private fun messengerAs(manEmail: String, girlEmail: String, text: String, premium: Boolean = false): AppActivity {
        ServerProbe.newMan(server, manEmail, premium)
        ServerProbe.newPerformer(server, girlEmail)
        ServerProbe.message(server, girlEmail, manEmail, text)
        Ui.storeSession(manEmail)
        val main = Ui.launch(AppActivity::class.java)
        waitFor { Ui.preferences.user?.email == manEmail }
        main.click(R.id.tabMessenger)
        val list = main.dialogList()
        waitFor { Ui.idleFor(1); list.adapter?.itemCount == 1 }
        return main
    }

    /**
     * Both the list and the dialog screens are found through whatever fragment is shown last.
     */
    private fun AppActivity.dialogList(): RecyclerView = shownFragment()!!.requireView().findViewById(R.id.rvItems)
}

/** The row at this position, scrolled to and laid out. */
private fun RecyclerView.row(position: Int): View {
    // A position off screen has no view holder until the list scrolls to it and lays out, and the
    // !! below throws if it still has none.
    scrollToPosition(position)
    Ui.idleFor(1)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Drags the row leftwards across the list, as a finger does. */
private fun RecyclerView.swipeLeft(row: View) {
    // The y coordinate stays at the row's vertical centre throughout the drag.
    val y = row.top + row.height / 2f
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, step: Int) =
        dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, row.width * (0.9f - step / 10f), y, 0))
    touch(MotionEvent.ACTION_DOWN, 0)
    for (step in 1..9) touch(MotionEvent.ACTION_MOVE, step)
    // The finger lifts where the last move left it, so the gesture ends at the left edge.
    touch(MotionEvent.ACTION_UP, 9)
    Ui.idleFor(1)
}

/** Whether this view, or one inside it, shows the text. */
private fun View.hasText(text: String): Boolean = when (this) {
    is TextView -> this.text.toString() == text
    is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
    else -> false
}

/** Taps a button of the dialog this screen shows last. */
private fun Fragment.tapDialogButton(id: Int) {
    // Idling first lets a freshly opened dialog fragment attach its view.
    Ui.idle()
    // last() takes the newest such dialog and throws if none is open.
    val dialog = childFragmentManager.fragments.filterIsInstance<BritenoDialogFragment>().last()
    dialog.requireView().findViewById<View>(id).performClick()
    Ui.idle()
}
