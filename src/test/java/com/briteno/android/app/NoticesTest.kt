/*
 * Pushes server events at a signed-in user on the main screen and waits until the matching dialog,
 * toast, screen or server state appears. The events are gifts, bans, sympathies, sign-ins from
 * another device, new balances, errors, dropped sockets and messages. Events come either from
 * ServerProbe acting on the test server or from an OtherParty connection of the same account.
 * signedIn stores a session, grants notification permission and builds AppActivity through
 * ScreenPool, keeping its controller in a field so a test can recreate the activity. waitForDialog
 * searches the whole fragment tree for a showing dialog of one type, and texts reads the visible
 * text out of that dialog's window. The connection tests set ServerUrls.connectivityCheckHost to
 * an unresolvable host so the app's connectivity check fails.
 */
package com.briteno.android.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.core.view.isVisible
import com.briteno.android.R
import com.briteno.android.app.common.api.ServerUrls
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.dialog.RateAppDialogFragment
import com.briteno.android.app.navigation.ScreenPool
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.conversation.presentation.dialog.GiftDialogFragment
import com.briteno.android.conversation.presentation.dialog.SympathyDialogFragment
import com.briteno.android.received_gifts.ReceivedGiftsFragment
import com.briteno.android.splash.SplashActivity
import com.briteno.android.start.StartActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.OtherParty
import com.briteno.android.support.TestServer.waitFor
import com.briteno.android.support.Ui
import com.briteno.android.support.next
import com.briteno.android.support.shownFragment
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.ServerProbe

/** What the server tells a signed-in user on the main screen, wherever they are in the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NoticesTest : AppTestBase() {

    private val mark = "mark@men.test"
    private val alina = "alina@girls.test"
    /**
     * Set by signedIn and read by aNewBalanceIsShown for recreate, so that test must sign in
     * through signedIn first.
     */
    private var controller: ActivityController<AppActivity>? = null

    @Test
    fun aReceivedGiftIsShownAndLeadsToTheReceivedGifts() {
        // Gifts are given to a girl, so this test signs in as alina while mark sends the gift.
        val main = signedIn(alina, Role.WOMAN)
        // Mark's balance is read before the gift so it can be set back at the end of the test.
        val balance = ServerProbe.balance(server, mark)
        // The gift comes from mark's other connection, and girl_id names alina's server id so the
        // event reaches this screen.
        otherParty(mark).emit("GIVE_GIFT", json("gift_id" to 1, "girl_id" to ServerProbe.userId(server, alina)))

        val gift = waitForDialog<GiftDialogFragment>(main)
        assertTrue(gift.texts().containsAll(listOf("From Mark", "Kiss")))
        // Tapping the dialog's button is what should lead to ReceivedGiftsFragment, which the next
        // line polls for.
        gift.requireDialog().findViewById<View>(R.id.dialogButton).performClick()
        waitFor { main.shownFragment() is ReceivedGiftsFragment }
        ServerProbe.newBalance(server, mark, balance)
    }

    @Test
    fun aGiftPushOpensTheReceivedGifts() {
        Ui.storeSession(alina)
        // A push reaches the app as a plain SplashActivity intent whose "type" extra is got_gift.
        val push = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("type", "got_gift")

        // next() returns the activity the splash screen starts, which is expected to be the main
        // screen.
        val main = Ui.launch(SplashActivity::class.java, push).next()

        assertTrue(main.shownFragment() is ReceivedGiftsFragment)
    }

    @Test
    fun aBanSignsOutAndTheStartScreenShowsItsReasonAndUnbanTime() {
        val main = signedIn(mark, Role.MAN)
        // The ban carries a reason and an unban time, and the start screen is expected to repeat
        // both.
        ServerProbe.ban(server, mark, "Rudeness", "2030-01-01 12:00", "")

        // The ban signs out by starting another activity, so the test first waits until one is
        // queued before taking it with next().
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val start = main.next()
        assertTrue(start is StartActivity)
        val ban = waitForDialog<BritenoDialogFragment>(start)
        // The reason and the unban time must appear together in one text view of the ban dialog.
        assertTrue(ban.texts().any { "Rudeness" in it && "2030-01-01 12:00" in it })
    }

    @Test
    fun aSympathyIsShownAndItsLikeIsSentBack() {
        val main = signedIn(mark, Role.MAN)
        // The LIKING_REACTION comes from alina and names mark's user id as its target.
        otherParty(alina).emit("LIKING_REACTION", json("user_id" to ServerProbe.userId(server, mark)))

        val sympathy = waitForDialog<SympathyDialogFragment>(main)
        sympathy.requireDialog().findViewById<View>(R.id.ivButton).performClick()
        // Tapping ivButton is checked on the server side: it must record a sympathy from mark to
        // alina.
        waitFor { ServerProbe.sympathy(server, mark, alina) }
    }

    @Test
    fun aSignInElsewhereIsToldAndSignsThisDeviceOut() {
        val main = signedIn(mark, Role.MAN)
        // Opening a second connection for mark under another device name is all it takes to
        // trigger the sign-in-elsewhere notice.
        otherParty(mark, device = "another-phone")

        val dialog = waitForDialog<BritenoDialogFragment>(main)
        assertTrue(main.getString(R.string.messagePopup_secondLogin_title) in dialog.texts())
        dialog.requireDialog().findViewById<View>(R.id.dialogButton).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        // Taking OK must start StartActivity, which is checked by the class name of the next
        // started intent.
        assertEquals(StartActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewBalanceIsShown() {
        val main = signedIn(mark, Role.MAN)
        val balance = ServerProbe.balance(server, mark)
        // Setting mark's balance to 7200 on the server should reach the app as a new-balance
        // notice.
        ServerProbe.newBalance(server, mark, 7200.0)

        val dialog = waitForDialog<BritenoDialogFragment>(main)
        assertTrue(main.getString(R.string.messagePopup_newBalance_title) in dialog.texts())
        // The amount must appear inside one of the dialog's visible texts.
        assertTrue(dialog.texts().any { "7200" in it })
        // Mark's balance is set back to its earlier value before the screen is recreated.
        ServerProbe.newBalance(server, mark, balance)

        // Turned while shown, the screen shows no sheet that has lost its texts and buttons.
        controller!!.recreate()
        Ui.idleFor(1)
        // After recreation the test gathers every BritenoDialogFragment still showing. If none is
        // showing, all() on the empty list is true and the test still passes.
        val shown = fragments(controller!!.get().supportFragmentManager).filterIsInstance<BritenoDialogFragment>().filter { it.dialog?.isShowing == true }
        assertTrue(shown.all { it.texts().isNotEmpty() })
    }

    @Test
    fun aServerErrorIsToldInAToast() {
        signedIn(mark, Role.MAN)
        ServerProbe.error(server, mark, 351, "Not enough money for this")

        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The toast shows the app's own error351_title string, not the message text the server
        // sent with code 351.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error351_title), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLostConnectionShowsTheBadConnectionDialog() {
        val main = signedIn(mark, Role.MAN)
        // The drop is made only after the server counts a socket for mark, so there is a
        // connection to lose.
        waitFor { ServerProbe.field(server, mark, "sockets") != 0 }
        // An unresolvable host makes the connectivity check fail, so the lost socket reads as lost
        // internet.
        ServerUrls.connectivityCheckHost = "no-connection.invalid"
        ServerProbe.dropConnection(server, mark)

        val dialog = waitForDialog<BritenoDialogFragment>(main)
        assertTrue(main.getString(R.string.messagePopup_noInternet_title) in dialog.texts())

        // Its OK taken, the connection back, a second loss is told again.
        ServerUrls.connectivityCheckHost = "localhost"
        dialog.requireDialog().findViewById<View>(R.id.dialogButton).performClick()
        // The test waits for three things: the dialog removed, the app's socket connected again
        // and the server counting a socket for mark.
        waitFor { !dialog.isAdded && GlobalContext.get().get<BritenoSocketApi>().isConnected() && ServerProbe.field(server, mark, "sockets") != 0 }
        ServerUrls.connectivityCheckHost = "no-connection.invalid"
        ServerProbe.dropConnection(server, mark)
        // Identity comparison: the second loss must show a new dialog instance, not find the old
        // one still on screen.
        assertTrue(waitForDialog<BritenoDialogFragment>(main) !== dialog)
    }

    @Test
    fun aLossWhileTheScreenIsPausedDoesNotSilenceTheNextOne() {
        // This test builds its own controller rather than calling signedIn, so the controller
        // field stays unset and no notification permission is granted.
        Ui.storeSession(mark)
        val intent = ScreenPool.ApplicationScreen(Role.MAN).createIntent(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        val socket = GlobalContext.get().get<BritenoSocketApi>()
        // The test waits until the session is loaded and the server sees a socket before it pauses
        // the screen.
        waitFor { Ui.preferences.user?.email == mark && ServerProbe.field(server, mark, "sockets") != 0 }

        // Lost behind another window: nothing can be shown then.
        controller.pause()
        ServerUrls.connectivityCheckHost = "no-connection.invalid"
        ServerProbe.dropConnection(server, mark)
        waitFor { !socket.isConnected() }
        // The app checks the connection on another thread and tells the screen about two seconds on.
        repeat(100) { Ui.idle(); Thread.sleep(20) }

        // The connectivity check is restored before resuming, so the reconnect succeeds and the
        // notice raised while paused is not shown as a fresh one.
        ServerUrls.connectivityCheckHost = "localhost"
        controller.resume()
        waitFor { socket.isConnected() && ServerProbe.field(server, mark, "sockets") != 0 }
        ServerUrls.connectivityCheckHost = "no-connection.invalid"
        ServerProbe.dropConnection(server, mark)
        // The check is that this later loss still brings up the no-internet dialog once the screen
        // is resumed.
        val dialog = waitForDialog<BritenoDialogFragment>(controller.get())
        assertTrue(controller.get().getString(R.string.messagePopup_noInternet_title) in dialog.texts())
    }

    @Test
    fun theMessengerBadgeAndDialogRowFollowNewAndReadMessages() {
        val main = signedIn(mark, Role.MAN)
        // The messenger tab is opened first so the dialog list, rvItems, is on screen for rowText.
        main.findViewById<View>(R.id.tabMessenger).performClick()
        val her = otherParty(alina)
        // alina opens a dialog with mark, and its id is what her MESSENGER_MESSAGE events point
        // at.
        val dialogId = her.startDialogWith(mark)
        // The count is taken relative to the badge's starting value, so unread messages left from
        // earlier do not matter.
        val before = badge(main)

        her.emit("MESSENGER_MESSAGE", json("dialog_id" to dialogId, "msg" to "Hello", "random_id" to "1"))
        // Each new message must raise the badge by one and become the text of the first row.
        waitFor { badge(main) == before + 1 && rowText(main, "Hello") }
        her.emit("MESSENGER_MESSAGE", json("dialog_id" to dialogId, "msg" to "Still there?", "random_id" to "2"))
        waitFor { badge(main) == before + 2 && rowText(main, "Still there?") }

        // Tapping the first row is expected to read the dialog and bring the badge back to its
        // starting count.
        main.findViewById<View>(R.id.rvItems).let { it as ViewGroup }.getChildAt(0).findViewById<View>(R.id.rootLayout).performClick()
        waitFor { badge(main) == before }
    }

    @Test
    fun theRatingIsOfferedWhenTheRunsReachTheBarrierAndDecliningMovesIt() {
        // The run counter is preset to 4 before sign-in, which is expected to bring up the rating
        // dialog on this launch.
        Ui.preferences.runCounter = 4
        val main = signedIn(mark, Role.MAN)

        val rate = waitForDialog<RateAppDialogFragment>(main)
        rate.requireDialog().findViewById<View>(R.id.tvCancel).performClick()
        Ui.idle()
        // Declining must move the barrier for the rating dialog to 10.
        assertEquals(10, Ui.preferences.barrierForShowRateAppDialog)
    }

    // ---- helpers

    private fun signedIn(email: String, role: Role): FragmentActivity {
        // The stored session lets AppActivity start as this signed-in user.
        Ui.storeSession(email)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val intent = ScreenPool.ApplicationScreen(role).createIntent(RuntimeEnvironment.getApplication())
        // setup() takes the activity through create, start and resume, and the controller is kept
        // for recreate.
        controller = Robolectric.buildActivity(AppActivity::class.java, intent).setup()
        val main = controller!!.get().also { Ui.idle() }
        // The test waits until the stored user carries this email, which shows the session has
        // been loaded for the screen.
        waitFor { Ui.preferences.user?.email == email }
        return main
    }

    /** The other party: signed in as this account from another device. */
    private fun otherParty(email: String, device: String = "test-other-" + UUID.randomUUID()) = OtherParty(email, device)

    /**
     * Values keep their Kotlin types in the JSON, for example gift_id stays a number while
     * random_id stays a string.
     */
    private fun json(vararg data: Pair<String, Any>) = JSONObject(data.toMap())

    private fun badge(main: FragmentActivity): Int {
        val badge = main.findViewById<View>(R.id.messengerBadge)
        // A hidden badge counts as 0. Otherwise the counter text is parsed as an Int.
        return if (badge.isVisible) badge.findViewById<TextView>(R.id.tvCounter).text.toString().toInt() else 0
    }

    private fun rowText(main: FragmentActivity, text: String): Boolean {
        // Returns false while the list is missing or has no rows yet, so waitFor simply keeps
        // polling.
        val row = (main.findViewById<View>(R.id.rvItems) as? ViewGroup)?.getChildAt(0) ?: return false
        return row.findViewById<TextView>(R.id.tvMessageSec).text.toString() == text
    }

    /**
     * The function is inline with a reified type so filterIsInstance<T> can filter by the real
     * dialog class.
     */
    private inline fun <reified T : DialogFragment> waitForDialog(activity: FragmentActivity): T {
        var found: T? = null
        waitFor {
            // Only a dialog whose window is actually showing counts. An added fragment with a
            // dismissed or not-yet-shown dialog is skipped.
            found = fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }
            found != null
        }
        return found!!
    }

    /**
     * A depth-first walk: each fragment comes before the fragments of its own child manager, so
     * dialogs opened from inside nested fragments are found too.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun DialogFragment.texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            // isShown also checks every ancestor, so text in a hidden branch is left out. Buttons
            // count as well, since Button extends TextView.
            if (view is TextView && view.isShown) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // The walk starts at the dialog window's decor view, so it covers every view in that
        // window.
        walk(requireDialog().window!!.decorView)
        return out
    }
}
