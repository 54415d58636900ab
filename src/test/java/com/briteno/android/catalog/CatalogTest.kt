/*
 * Tests the catalog and performer profiles from a man's side, plus one test from a performer's
 * side. Accounts, past calls, favourites and verification are seeded on the stub server through
 * ServerProbe before the app is launched, and later changes are checked there. mainAs stores a
 * session and waits for the account to load. catalogAs and profileFromRecentChats build on it, the
 * latter opening a profile through the recent-chats row. girlsList, item and tapDialogButton
 * locate pager pages, laid-out rows and the newest dialog. Every interaction idles the main looper
 * or retries inside waitFor, so async loads can finish before views are read.
 */
package com.briteno.android.catalog

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.favourites_girl.FavouritesGirlFragment
import com.briteno.android.girl.GirlInfoNewFragment
import com.briteno.android.girl.ImageOriginalFragment
import com.briteno.android.messenger.MessDialogFragment
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer.waitFor
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.ServerProbe

class CatalogTest : AppTestBase() {

    @Test
    fun theListShowsAPageAndTheNextOneOnScrolling() {
        // performersAtLeast makes sure there are at least 25 performers and returns the total that
        // the list should reach once every page has loaded.
        val total = ServerProbe.performersAtLeast(server, 25)
        val list = catalogAs("pager@men.test").girlsList(0)

        // The first page is in when 20 or more rows are present.
        waitFor { (list.adapter?.itemCount ?: 0) >= 20 }
        // Scrolling to the end of what is shown asks for the next page.
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); Ui.idleFor(1); list.adapter?.itemCount == total }
    }

    @Test
    fun theRecentChatsRowShowsTheGirlsOfPastCalls() {
        // The false argument makes a non-premium man, which is the flag profileFromRecentChats
        // passes as premium.
        ServerProbe.newMan(server, "recent@men.test", false)
        ServerProbe.newPerformer(server, "recalled@girls.test")
        ServerProbe.pastCall(server, "recent@men.test", "recalled@girls.test")
        val catalog = catalogAs("recent@men.test").shownFragment()!!

        val row = catalog.requireView().findViewById<RecyclerView>(R.id.rvHistory)
        // The single past call yields exactly one row.
        waitFor { row.adapter?.itemCount == 1 }
        assertTrue(catalog.requireView().findViewById<View>(R.id.clHistory).isShown)
        assertEquals("Recalled", row.item(0).findViewById<TextView>(R.id.tvName).text)
    }

    @Test
    fun aGirlsProfileOpensFromTheList() {
        val main = catalogAs("browser@men.test")
        val list = main.girlsList(0)
        waitFor { list.adapter!!.itemCount > 0 }

        // The name text starts with the nick followed by a comma, so a text such as "Nick, 25"
        // gives "Nick".
        val nick = list.item(0).findViewById<TextView>(R.id.tvName).text.toString().substringBefore(",")
        list.item(0).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val profile = main.shownFragment() as GirlInfoNewFragment
        // Each retry idles first so the profile's load can finish; startsWith allows for text
        // after the nick.
        waitFor { Ui.idle(); profile.requireView().findViewById<TextView>(R.id.tvNick).text.startsWith(nick) }
    }

    @Test
    fun tappingTheVerifiedBadgeBesideHerNameExplainsIt() {
        ServerProbe.newPerformer(server, "verified@girls.test")
        ServerProbe.verify(server, "verified@girls.test")
        val main = profileFromRecentChats("checker@men.test", "verified@girls.test", premium = false)
        val nick = main.shownFragment()!!.requireView().findViewById<TextView>(R.id.tvNick)
        // Index 2 of compoundDrawables is the right-hand drawable, which holds the badge once the
        // verification has loaded.
        waitFor { Ui.idle(); nick.compoundDrawables[2] != null }

        // A finger on the badge at the name's right end, through the window as a touch comes.
        val at = IntArray(2).also { nick.getLocationInWindow(it) }
        // The touch point sits 4 pixels inside the name's right edge at half its height, given in
        // window coordinates because it is sent to the decor view.
        val x = at[0] + nick.width - 4f
        val y = at[1] + nick.height / 2f
        val time = SystemClock.uptimeMillis()
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event keeps the down time and is stamped 50 ms later, so together the two events
        // make one tap.
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        Ui.idle()

        // last() picks the dialog added most recently, which is the badge's explanation.
        val dialog = main.shownFragment()!!.childFragmentManager.fragments.filterIsInstance<BritenoDialogFragment>().last()
        assertEquals(main.getString(R.string.bottomPopup_verified_headerLabel), dialog.requireView().findViewById<TextView>(R.id.dialogTitle).text.toString())
    }

    @Test
    fun favouritesAddedFromAProfileAreListedAndRemoved() {
        val main = profileFromRecentChats("fan@men.test", "favgirl@girls.test", premium = true)

        // The man is premium, so the favourite tap is taken, and profileFromRecentChats has
        // already checked she was not a favourite.
        main.click(R.id.ivFavorite)
        waitFor { ServerProbe.isFavourite(server, "fan@men.test", "favgirl@girls.test") }
        main.click(R.id.btnBack)
        (main.shownFragment()!!.requireView().findViewById<TabLayout>(R.id.catalogTabBar)).getTabAt(1)!!.view.performClick()
        val favourites = main.girlsList(1)
        waitFor { Ui.idleFor(1); favourites.adapter?.itemCount == 1 }
        assertTrue(favourites.item(0).findViewById<TextView>(R.id.tvName).text.startsWith("Favgirl"))

        favourites.item(0).findViewById<View>(R.id.rootLayout).performClick()
        // Waiting until the reopened profile knows she is a favourite makes the next tap a removal
        // rather than an add.
        waitFor { Ui.idle(); (main.shownFragment() as GirlInfoNewFragment).viewModel.girlInfo.value?.favorite == true }
        main.click(R.id.ivFavorite)
        // Removing a favourite asks for confirmation, and dialogButton confirms it.
        main.shownFragment()!!.tapDialogButton(R.id.dialogButton)
        waitFor { !ServerProbe.isFavourite(server, "fan@men.test", "favgirl@girls.test") }
    }

    @Test
    fun aPhotoOpensFullScreenAndIsLiked() {
        val main = profileFromRecentChats("liker@men.test", "photos@girls.test", premium = true)
        val gallery = main.shownFragment()!!.requireView().findViewById<RecyclerView>(R.id.rvList)
        // The seeded performer has one photo in the gallery.
        waitFor { Ui.idleFor(1); gallery.adapter?.itemCount == 1 }

        gallery.item(0).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        assertTrue(main.shownFragment() is ImageOriginalFragment)
        main.click(R.id.btnLike)
        waitFor { ServerProbe.photoLikes(server, "liker@men.test", "photos@girls.test") == 1 }
        // The like counter on the full-screen view follows the server's single like.
        waitFor { main.findViewById<TextView>(R.id.tvLikeCounter).text == "1" }
    }

    @Test
    fun anOfflineGirlIsAskedToComeOnlineAndInvitedToChat() {
        val main = profileFromRecentChats("waiter@men.test", "offline@girls.test", premium = true)
        val profile = main.shownFragment()!!

        // She is offline, so the call button offers a dialog instead of a call. Its first button
        // subscribes to her coming online, which is recorded as "subscribed ".
        main.click(R.id.clVideoCall)
        profile.tapDialogButton(R.id.dialogButton)
        waitFor { ServerProbe.requests(server, "waiter@men.test", "offline@girls.test") == "subscribed " }
        Ui.idleFor(2) // the button takes taps again after a moment
        main.click(R.id.clVideoCall)
        // The second button invites her to chat, which appends "invited" to the request string.
        profile.tapDialogButton(R.id.secondDialogButton)
        waitFor { ServerProbe.requests(server, "waiter@men.test", "offline@girls.test") == "subscribed invited" }
    }

    @Test
    fun aPerformerListsTheMenWhoFavouritedHerAndWritesToOne() {
        ServerProbe.newPerformer(server, "liked@girls.test")
        // The true argument makes this man premium.
        ServerProbe.newMan(server, "admirer@men.test", true)
        ServerProbe.addFavourite(server, "admirer@men.test", "liked@girls.test")
        // Signed in as the performer, the profile tab leads to her own screens.
        val main = mainAs("liked@girls.test")

        main.click(R.id.tabProfile)
        // llSubs opens the list of men who favourited her.
        main.click(R.id.llSubs)
        val favourites = main.shownFragment() as FavouritesGirlFragment
        val list = favourites.requireView().findViewById<RecyclerView>(R.id.rvFavourites)
        waitFor { Ui.idleFor(1); list.adapter?.itemCount == 1 }
        assertEquals("admirer", list.item(0).findViewById<TextView>(R.id.tvName).text.toString().substringBefore(","))

        // The messenger icon on his row opens a chat dialog with him.
        list.item(0).findViewById<View>(R.id.ivMessenger).performClick()
        Ui.idle()
        val dialog = main.shownFragment() as MessDialogFragment
        waitFor { dialog.requireView().findViewById<TextView>(R.id.tvName).text.startsWith("admirer") }
    }

    private fun mainAs(email: String): AppActivity {
        Ui.storeSession(email)
        val main = Ui.launch(AppActivity::class.java)
        // A matching email in the preferences means the app has loaded this account rather than an
        // earlier one.
        waitFor { Ui.preferences.user?.email == email }
        return main
    }

    private fun catalogAs(email: String): AppActivity {
        // The man is created as non-premium every time catalogAs is called.
        ServerProbe.newMan(server, email, false)
        return mainAs(email).also { it.click(R.id.tabCatalog) }
    }

    /** A man who once called the girl opens her profile from the catalog's recent-chats row. */
    private fun profileFromRecentChats(manEmail: String, girlEmail: String, premium: Boolean): AppActivity {
        ServerProbe.newPerformer(server, girlEmail)
        ServerProbe.newMan(server, manEmail, premium)
        ServerProbe.pastCall(server, manEmail, girlEmail)
        val main = mainAs(manEmail).also { it.click(R.id.tabCatalog) }
        val row = main.shownFragment()!!.requireView().findViewById<RecyclerView>(R.id.rvHistory)
        // The single past call must show as one row in the recent-chats list.
        waitFor { Ui.idleFor(1); row.adapter?.itemCount == 1 }
        row.item(0).findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
        val profile = main.shownFragment() as GirlInfoNewFragment
        // The profile counts as open only once its view model holds the performer's info.
        waitFor { Ui.idle(); profile.viewModel.girlInfo.value != null }
        // Callers rely on her not already being a favourite.
        assertFalse(profile.viewModel.girlInfo.value!!.favorite)
        return main
    }

    /** The catalog's list on its pager page (0: all girls, 1: favourites). */
    private fun FragmentActivity.girlsList(page: Int): RecyclerView {
        // FragmentStateAdapter tags its fragments "f" followed by the item id, which by default is
        // the position. Pages that have not yet been created make error() throw.
        val pages = shownFragment()!!.childFragmentManager
        val fragment = pages.findFragmentByTag("f$page") ?: error("page $page not created")
        return fragment.requireView().findViewById(R.id.rvList)
    }
}

/** The row at this position, scrolled to and laid out. */
private fun RecyclerView.item(position: Int): View {
    scrollToPosition(position)
    Ui.idleFor(1)
    // findViewHolderForAdapterPosition gives null for a row that has not been laid out, and the !!
    // turns that into a failure.
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps a button of the dialog this screen shows last. */
private fun Fragment.tapDialogButton(id: Int) {
    // The first idle lets the dialog opened by the previous tap be added before it is looked up.
    Ui.idle()
    val dialog = childFragmentManager.fragments.filterIsInstance<BritenoDialogFragment>().last()
    dialog.requireView().findViewById<View>(id).performClick()
    Ui.idle()
}
