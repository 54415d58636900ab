/*
 * Tests video calls between the app and a Peer, a seeded account driven on the raw socket.io
 * client. The Peer joins each new session on the signalling socket and sends a minimal offer or
 * answer, so the call can connect without a real remote device. Helpers start calls from the tab,
 * let the permission library's own activity answer, and reach dialog views through the full tree
 * of nested fragments. Tests wait on the Peer's recorded notices and on ServerProbe call state.
 * stopApp resets the shared RtcSupportObject and ends every call on the server, so no call carries
 * over into the next test.
 */
package com.briteno.android.conversation

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.app.dialog.FineDialogFragment
import com.briteno.android.conversation.presentation.ConversationFragment
import com.briteno.android.conversation.presentation.StartConversationFragment
import com.briteno.android.conversation.presentation.ortc.RtcSupportObject
import com.briteno.android.girl.GirlInfoNewFragment
import com.briteno.android.girl.dialog.MemoGirlDialogFragment
import com.briteno.android.girl.dialog.NeedAvatarGirlDialogFragment
import com.briteno.android.profile.ProfileFragment
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.OtherParty
import com.briteno.android.support.TestServer
import com.briteno.android.support.TestServer.waitFor
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.next
import com.briteno.android.support.screenshot
import com.briteno.android.support.shownFragment
import com.karumi.dexter.DexterActivity
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

/** The other party of a call: a seeded account on the raw socket.io client, main and signalling sockets. */
private class Peer(email: String) : OtherParty(email) {
    /**
     * This holds the current signalling connection, which is replaced on each new session and
     * disconnected on close.
     */
    private var signal: Socket? = null

    init {
        socket.on("notice") {
            val n = it[0] as JSONObject
            // Every new_session notice on the main socket makes the peer join that session's call.
            if (n.getString("notice") == "new_session") join(n.getJSONObject("data").getJSONObject("session"))
        }
    }

    override fun close() {
        super.close()
        signal?.disconnect()
    }

    /** Joins the call on the signalling socket and answers its offer, or makes one, as the app's peer does. */
    private fun join(session: JSONObject) {
        // Any earlier signalling socket is dropped, so the peer holds at most one signalling
        // connection.
        signal?.disconnect()
        val s = IO.socket(TestServer.server.signalUrl(), IO.Options().apply {
            // The signalling server sits under the /signal/ path and is reached over WebSocket
            // alone.
            path = "/signal/"
            transports = arrayOf("websocket")
        })
        signal = s
        s.on("notice") {
            val n = it[0] as JSONObject
            val d = n.optJSONObject("data") ?: JSONObject()
            when {
                n.getString("notice") == "auth_success" ->
                    emit(s, "JOIN_SESSION", JSONObject().put("session_guid", session.getString("id")))
                // Only the side marked as initiator on new_peer sends the offer; the other side
                // answers the offer it receives.
                n.getString("notice") == "new_peer" && d.optBoolean("is_initiator") -> describe(s, d, "offer")
                n.getString("notice") == "peer_signal" && d.optString("type_signal") == "offer" -> describe(s, d, "answer")
            }
        }
        // Authentication is sent on connect, using the session's ortc_token.
        s.on(Socket.EVENT_CONNECT) { emit(s, "AUTH", JSONObject().put("token", session.getString("ortc_token"))) }
        s.connect()
    }

    private fun describe(s: Socket, d: JSONObject, type: String) {
        // This is a fixed description with one audio and one video section and a single loopback
        // host candidate, which is enough for the other side to carry on signalling.
        val sdp = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n" +
            "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\na=sendrecv\r\na=msid:peer a\r\n" +
            "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:1\r\na=sendrecv\r\na=msid:peer v\r\n" +
            "a=candidate:1 1 udp 2122260223 127.0.0.1 9 typ host\r\n"
        // The payload is the description's JSON sent as a string inside the signal, and its type
        // matches type_signal.
        emit(s, "WEBRTC_SIGNAL", JSONObject().put("session_guid", d.getString("session_guid"))
            .put("type_signal", type).put("payload", JSONObject().put("type", type).put("sdp", sdp).toString()))
    }

    private fun emit(s: Socket, action: String, data: JSONObject) {
        // Every action goes out as a message_main event that wraps the action name and its data.
        s.emit("message_main", JSONObject().put("action", action).put("data", data))
    }
}

/**
 * This collects the text of visible TextViews depth-first, and a hidden view contributes nothing,
 * including its children.
 */
private fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * Native graphics and a fixed 360x640 dp screen at xhdpi give views real sizes, which the
 * video-size assertion and the screenshots rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoChatTest : AppTestBase(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS) {

    /** After the app is stopped (not before, as a method of its own would run). */
    @After
    override fun stopApp() {
        super.stopApp()
        // A new run of the app and the server start with no call in memory.
        RtcSupportObject.onDestroy()
        RtcSupportObject.isRestore = false
        ServerProbe.endAllCalls(server)
    }

    /** A signed-in man starts video chat from its tab and waits for the call with the searching performer. */
    private fun callFromTheTab(man: String, girl: String): Pair<FragmentActivity, Peer> {
        Ui.storeSession(man)
        val peer = Peer(girl)
        // The peer searches before the app starts, so the server has someone to pair the man with.
        peer.emit("SEARCH_COMPANY", JSONObject())
        val app = Ui.launch(AppActivity::class.java).apply { dexter() }
        // The first tap asks for permissions through the library's activity; once dexter() has let
        // it answer, the second tap starts the search.
        app.click(R.id.startConversationButton)
        app.dexter()
        app.click(R.id.startConversationButton)
        waitFor { app.shownFragment() is ConversationFragment && app.findViewById<View>(R.id.sessionLayout).isShown }
        return app to peer
    }

    /** Dexter asks from its own activity: started, it finds the permissions granted and answers. */
    private fun FragmentActivity.dexter() {
        // nextStartedActivity takes the started intent out of the queue and returns early when
        // there is none. setup() runs that activity through its lifecycle so it can answer.
        Robolectric.buildActivity(DexterActivity::class.java, shadowOf(this).nextStartedActivity ?: return).setup()
        Ui.idle()
    }

    private fun FragmentActivity.fragments(): List<Fragment> {
        // Each fragment is listed before its own children, recursively, so dialogs nested at any
        // depth are found.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(supportFragmentManager)
    }

    /** The views of the open dialogs, which draw in windows of their own. */
    private fun FragmentActivity.dialogs(): List<View> = fragments().filterIsInstance<DialogFragment>().mapNotNull { it.view }

    private fun FragmentActivity.tapInDialog(id: Int) {
        // tapInDialog waits until some open dialog contains the view, then taps it in the newest
        // such dialog.
        waitFor { dialogs().any { it.findViewById<View>(id) != null } }
        dialogs().last { it.findViewById<View>(id) != null }.findViewById<View>(id).performClick()
        Ui.idle()
    }

    /** Picks a gift by its place in the gift sheet. */
    private fun FragmentActivity.pickGift(position: Int) {
        click(R.id.giftButton)
        waitFor { dialogs().any { it.findViewById<View>(R.id.rvItems) != null } }
        val list = dialogs().last { it.findViewById<View>(R.id.rvItems) != null }.findViewById<RecyclerView>(R.id.rvItems)
        // The sheet's list is measured and laid out by hand at 1080x1920, so view holders exist
        // for the picked position.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
    }

    private fun FragmentActivity.send(text: String) {
        findViewById<TextView>(R.id.messageEditText).text = text
        click(R.id.sendMessageButton)
    }

    @Test
    fun aManAndAPerformerTalkInACallThenNextSearchesAgainAndEndReturnsToTheTab() {
        val (app, alina) = callFromTheTab("mark@men.test", "alina@girls.test")
        // This is the call fragment's root view, whose visible texts the test reads.
        val call = app.shownFragment()!!.requireView()
        Ui.idleFor(1)
        val video = app.findViewById<View>(R.id.subscriberContainer)
        // Under the fixed screen size, the remote video container must be laid out with a non-zero
        // width and height.
        assertTrue(video.width > 0 && video.height > 0)
        waitFor { call.texts().contains("Alina") }
        waitFor { ServerProbe.callEvents(server, "mark@men.test").contains("PEER_CONNECTED") }

        app.send("Hello Alina")
        // Notices are pairs of a name and its data, and the man's message must reach the peer as
        // new_message.
        waitFor { alina.notices.any { it.first == "new_message" && it.second.optString("message") == "Hello Alina" } }
        alina.emit("TEXT_CHAT_MESSAGE", JSONObject().put("message", "Hi Mark"))
        waitFor { call.texts().contains("Hi Mark") }
        app.screenshot("video-chat-call")
        app.send("my instagram is mark")
        // A message naming another contact channel is held back: the app shows its not-allowed
        // text and the peer gets nothing containing that word.
        assertTrue(call.texts().contains(app.getString(R.string.videoChatVC_messageNotAllowed)))
        assertFalse(alina.notices.any { it.second.optString("message").contains("instagram") })

        // Each fire, his or hers, plays its animation, which holds his fire button until it has played.
        val fire = app.findViewById<View>(R.id.ivFire)
        app.click(R.id.ivFire)
        // His fire reaches the peer as session_reaction.
        waitFor { alina.has("session_reaction") }
        Ui.idleFor(2)
        alina.emit("SESSION_UP_REACTION", JSONObject().put("type", "fire"))
        // Her fire sets the view model's reaction flag, and after the animation has played his
        // button must be enabled again.
        waitFor { (app.shownFragment() as ConversationFragment).viewModel.reaction.value == true }
        Ui.idleFor(2)
        assertTrue(fire.isEnabled)
        app.click(R.id.ivFire)
        // The second tap sends a second reaction.
        waitFor { alina.notices.count { it.first == "session_reaction" } == 2 }

        app.click(R.id.nextConversationButton)
        // Next puts the server state back to search and shows the search layout.
        waitFor { ServerProbe.chatState(server, "mark@men.test") == "search" && app.findViewById<View>(R.id.searchLayout).isShown }
        app.screenshot("video-chat-search")

        app.click(R.id.endSearchButton)
        waitFor { app.shownFragment() is StartConversationFragment }
        // An empty chat state means the server holds no call or search for him.
        waitFor { ServerProbe.chatState(server, "mark@men.test") == "" }
    }

    @Test
    fun aPremiumManFavouritesAndUnfavouritesAPerformerAndGivesAGiftHisBalanceAllows() {
        // The account gets premium 1 and a balance of 200.
        ServerProbe.setPremiumAndBalance(server, "mark@men.test", 1, 200.0)
        val (app, _) = callFromTheTab("mark@men.test", "bella@girls.test")
        // The call connected and its controls shown, as a user sees them before tapping.
        waitFor { ServerProbe.callEvents(server, "mark@men.test").contains("PEER_CONNECTED") && app.findViewById<View>(R.id.ivFavorite).isShown }

        app.click(R.id.ivFavorite)
        waitFor { ServerProbe.isFavourite(server, "mark@men.test", "bella@girls.test") }
        waitFor { app.findViewById<View>(R.id.ivRemoveFavorite).isShown }
        app.click(R.id.ivRemoveFavorite)
        waitFor { !ServerProbe.isFavourite(server, "mark@men.test", "bella@girls.test") }

        app.pickGift(0) // a kiss, 10
        waitFor { ServerProbe.giftsGiven(server, "mark@men.test", "bella@girls.test") == listOf(1) }
        // The ring costs 300, which is more than the 200 balance, so the not-enough-balance popup
        // opens and the server's gift list still holds only the kiss.
        app.pickGift(7) // a ring, 300
        assertTrue(app.dialogs().last().texts().contains(app.getString(R.string.middlePopup_notEnoughBalance_headerLabel)))
        assertEquals(listOf(1), ServerProbe.giftsGiven(server, "mark@men.test", "bella@girls.test"))
    }

    @Test
    fun aComplaintAndABlockEachEndTheCall() {
        val (app, clara) = callFromTheTab("mark@men.test", "clara@girls.test")
        // Each complaint is made once the call is connected, as a user makes it.
        fun connected() = ServerProbe.callEvents(server, "mark@men.test").contains("PEER_CONNECTED")
        waitFor { connected() }
        app.click(R.id.ivComplaint)
        app.tapInDialog(R.id.btnSpam)
        waitFor { ServerProbe.complaints(server, "mark@men.test", "clara@girls.test") == listOf("spam") }
        // A spam complaint closes the session for the peer and returns the app to searching.
        waitFor { clara.has("close_session") && app.findViewById<View>(R.id.searchLayout).isShown }

        // The peer searches again, so the same two are paired for the block.
        clara.emit("SEARCH_COMPANY", JSONObject())
        waitFor { app.findViewById<View>(R.id.sessionLayout).isShown && connected() }
        app.click(R.id.ivComplaint)
        app.tapInDialog(R.id.btnBlock)
        // Blocking asks for confirmation before it is sent.
        app.tapInDialog(R.id.dialogButton)
        waitFor { ServerProbe.complaints(server, "mark@men.test", "clara@girls.test") == listOf("spam", "block") }
        // Each complaint closed one session, giving two close_session notices.
        waitFor { clara.notices.count { it.first == "close_session" } == 2 }
    }

    @Test
    fun aCallStillOpenWhenTheAppStartsIsRestored() {
        val daria = Peer("daria@girls.test").apply { emit("SEARCH_COMPANY", JSONObject()) }
        // The man's earlier run of the app: paired, then gone (the server keeps his call a while).
        Peer("mark@men.test").apply { emit("SEARCH_COMPANY", JSONObject()) }.close()
        // A new_session notice to her shows the server paired the two before the app started.
        waitFor { daria.has("new_session") }
        Ui.storeSession("mark@men.test")

        val main = Ui.launch(AppActivity::class.java)
        // Signed in again, the server tells of the open call: the main screen opens anew with it.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val app = main.next()
        // The restored call must show the session layout with the peer's name and connect.
        waitFor { app.shownFragment() is ConversationFragment && app.findViewById<View>(R.id.sessionLayout).isShown }
        waitFor { app.shownFragment()!!.requireView().texts().contains("Daria") }
        waitFor { ServerProbe.callEvents(server, "mark@men.test").contains("PEER_CONNECTED") }
        // The restored call is the user's to end.
        waitFor { app.findViewById<View>(R.id.endConversationButton).isShown && app.findViewById<View>(R.id.messageInputLayout).isShown }
        app.click(R.id.endConversationButton)
        // Ending the call asks for confirmation, and the peer then gets close_session while his
        // chat state empties.
        app.tapInDialog(R.id.dialogButton)
        waitFor { daria.has("close_session") && ServerProbe.chatState(server, "mark@men.test") == "" }
    }

    @Test
    fun aPremiumManCallsAnOnlinePerformerFromHerProfile() {
        // The man gets premium 1 and a balance of 3000.
        ServerProbe.setPremiumAndBalance(server, "mark@men.test", 1, 3000.0)
        Ui.storeSession("mark@men.test")
        val elena = Peer("elena@girls.test").apply { emit("SEARCH_COMPANY", JSONObject()) }
        val app = Ui.launch(AppActivity::class.java).apply { dexter() }
        app.click(R.id.tabCatalog)
        // f0 is the catalog pager's first page, the list of all performers.
        val list = app.shownFragment()!!.childFragmentManager.findFragmentByTag("f0")!!.requireView()
            .findViewById<RecyclerView>(R.id.rvList)
        // A row belongs to this performer when any of its visible texts starts with her name. Each
        // check scrolls the row into place.
        val isElena = { i: Int -> list.item(i).texts().any { it.startsWith("Elena") } }
        waitFor { Ui.idleFor(1); (0 until list.adapter!!.itemCount).any(isElena) }
        list.item((0 until list.adapter!!.itemCount).first(isElena)).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        // The profile is ready once her online status has loaded.
        waitFor { app.shownFragment() is GirlInfoNewFragment && (app.shownFragment() as GirlInfoNewFragment).viewModel.updateStatusGirl.value != null }
        // He calls once his premium and balance have loaded, as his profile shows them.
        waitFor { Ui.preferences.user?.premium == 1 && Ui.preferences.user!!.balance > 0 }

        app.click(R.id.clVideoCall)
        app.dexter()
        app.click(R.id.startConversationButton)
        waitFor { app.shownFragment() is ConversationFragment && app.findViewById<View>(R.id.sessionLayout).isShown }
        // A call placed from her profile reaches her as a session in the private state, unlike a
        // call paired by search.
        val session = elena.notices.first { it.first == "new_session" }.second.getJSONObject("session")
        assertEquals("private", session.getString("state"))
        waitFor { app.shownFragment()!!.requireView().texts().contains("Elena") }
    }

    /** A performer signed in on the app's main screen, her account's info loaded. */
    private fun performerApp(email: String): FragmentActivity {
        Ui.storeSession(email)
        return Ui.launch(AppActivity::class.java).apply {
            dexter()
            // Each caller waits until this performer's account has loaded.
            waitFor { Ui.preferences.user?.email == email }
        }
    }

    @Test
    fun aPerformerConfirmsTheRulesMemoAndTakesACallFromAMan() {
        // The man is not premium and has a balance of 3600.
        ServerProbe.setPremiumAndBalance(server, "mark@men.test", 0, 3600.0)
        val mark = Peer("mark@men.test").apply { emit("SEARCH_COMPANY", JSONObject()) }
        val app = performerApp("alina@girls.test")

        app.click(R.id.startConversationButton)
        // A performer's first start shows the rules memo, and only after it is confirmed does the
        // permission request follow.
        assertTrue(app.fragments().any { it is MemoGirlDialogFragment })
        app.tapInDialog(R.id.dialogButton)
        app.dexter()
        app.click(R.id.startConversationButton)
        waitFor { app.shownFragment() is ConversationFragment && app.findViewById<View>(R.id.sessionLayout).isShown }
        waitFor { mark.has("new_session") && app.shownFragment()!!.requireView().texts().contains("Mark") }
        waitFor { ServerProbe.callEvents(server, "alina@girls.test").contains("PEER_CONNECTED") }
    }

    @Test
    fun aPerformerWithoutAnAvatarIsSentToHerProfileInsteadOfACall() {
        // setAvatar returns the previous avatar, and the finally block restores it so the shared
        // account keeps its avatar for later tests.
        val avatar = ServerProbe.setAvatar(server, "clara@girls.test", null)
        try {
            val app = performerApp("clara@girls.test")
            app.click(R.id.startConversationButton)
            assertTrue(app.fragments().any { it is NeedAvatarGirlDialogFragment })
            app.tapInDialog(R.id.dialogButton)
            assertTrue(app.shownFragment() is ProfileFragment)
            // With no avatar she is sent to her profile and no activity is started.
            assertEquals(null, shadowOf(app).peekNextStartedActivity())
        } finally {
            ServerProbe.setAvatar(server, "clara@girls.test", avatar)
        }
    }

    @Test
    fun aPenaltyShowsTheFineDialogAndIsMarkedReadOnceSeen() {
        val app = performerApp("bella@girls.test")
        // The penalty is added while the app is running, and the fine dialog has to appear without
        // a restart.
        ServerProbe.penalize(server, "bella@girls.test", "nudity", 30.0)
        waitFor { app.fragments().any { it is FineDialogFragment } }

        app.tapInDialog(R.id.dialogButton)
        // Confirming the dialog marks the penalty read on the server.
        waitFor { ServerProbe.unreadPenalties(server, "bella@girls.test") == 0 }
    }
}

/** The row at this position, scrolled to and laid out. */
private fun RecyclerView.item(position: Int): View {
    scrollToPosition(position)
    // This copy only idles the looper, with no waiting period, before the row is looked up.
    Ui.idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}
