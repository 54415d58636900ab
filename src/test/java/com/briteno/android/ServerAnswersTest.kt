/*
 * Drives the app under Robolectric against the test server. Each screen test launches a real
 * activity, taps views, and then uses waitFor until ServerProbe or the stored preferences show the
 * expected effect. The tests after the divider talk to the server directly through OtherParty
 * sessions and check the rules the screens depend on: quota spending, the date format, email
 * matching and performer approval. resetStandIns runs after every test and puts back the device
 * account, the warning flag and the minimum versions, so each test starts from the same values.
 */
package com.briteno.android

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.credentials.CredentialManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.api.socket.BritenoSocketApi
import com.briteno.android.app.dialog.NudityWarningDialogFragment
import com.briteno.android.app.dialog.UpdateDialogFragment
import com.briteno.android.auth.presentation.AuthFragment
import com.briteno.android.conversation.presentation.CheckCameraFragment
import com.briteno.android.favourites_girl.FavouritesGirlFragment
import com.briteno.android.girl.GirlInfoNewFragment
import com.briteno.android.splash.SplashActivity
import com.briteno.android.start.StartActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.OtherParty
import com.briteno.android.support.TestServer.waitFor
import com.briteno.android.support.Ui
import com.briteno.android.support.Ui.launch
import com.briteno.android.support.Ui.preferences
import com.briteno.android.support.click
import com.briteno.android.support.next
import com.briteno.android.support.shownFragment
import com.karumi.dexter.DexterActivity
import java.util.Base64
import kotlin.math.abs
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BritenoServer
import stubs.server.ServerProbe

/** The jobs the server replacement's answers and the Google sign-in stand-in open up. */
// The main screen asks for notifications; a pending request would never finish here.
class ServerAnswersTest : AppTestBase(Manifest.permission.POST_NOTIFICATIONS) {

    /**
     * This is resolved from the global Koin context on every access, not when the test object is
     * created.
     */
    private val socketApi get() = GlobalContext.get().get<BritenoSocketApi>()

    @After
    fun resetStandIns() {
        // The test that runs without an account relies on this being cleared.
        CredentialManager.setTestAccount(null)
        // 0 turns the warning flag back off; the nudity warning test sets it to 1.
        ServerProbe.setSexProhibited(server, MARK, 0)
        // Minimums of 0 leave no app version below them.
        ServerProbe.setMinVersions(server, 0, 0)
    }

    @Test
    fun anAnonymousManGoesOnToARandomChatOnHisFreeQuota() {
        // Camera and microphone are granted up front so the chat path is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = startAsNewMan()
        // The quota arrives after sign-in. Tapping before it is positive would take the no-quota
        // path to sign-in.
        waitFor { (preferences.user?.freeQuota ?: 0f) > 0f }

        main.tap(R.id.startConversationButton)

        // Not signed in, he is let on to the camera check (no quota would send him to sign in).
        waitFor { main.shownFragment() is CheckCameraFragment }

        // From there the search starts on the server.
        main.tap(R.id.startConversationButton)
        // If the tap started an activity, it is built and set up so the flow can continue. If
        // nothing was started, this step is skipped.
        shadowOf(main).nextStartedActivity?.let { Robolectric.buildActivity(DexterActivity::class.java, it).setup() }
        // startAsNewMan has already waited for preferences.user, so the !! holds.
        waitFor { ServerProbe.isSearching(server, preferences.user!!.id) }
    }

    @Test
    fun aManWhoMustBeWarnedSeesTheNudityWarningBeforeAChat() {
        // The flag is set before launch so that the app's first sign-in already carries it.
        ServerProbe.setSexProhibited(server, MARK, 1)
        val main = startSignedIn(MARK)
        // The test waits until the app has stored the flag from its sign-in answer; tapping
        // earlier could miss the warning.
        waitFor { preferences.user?.sexProhibited == 1 }

        main.tap(R.id.startConversationButton)

        // The dialog is searched for in the shown fragment's child manager, not the activity's,
        // right after tap has idled.
        val dialogs = main.shownFragment()!!.childFragmentManager.fragments
        assertTrue(dialogs.any { it is NudityWarningDialogFragment })
    }

    @Test
    fun anAppBelowTheServersMinimumVersionIsOfferedTheUpdate() {
        val main = startSignedIn(MARK)
        waitFor { ServerProbe.versionCode(server, MARK) != null }
        // The minimum is one above the version the app reported. For example, 57 reported gives
        // 58, leaving the app exactly one version behind.
        ServerProbe.setMinVersions(server, ServerProbe.versionCode(server, MARK)!! + 1, 0)
        // Raising the minimum shows nothing by itself. The dialog may appear only after a new
        // sign-in.
        assertFalse(main.supportFragmentManager.fragments.any { it is UpdateDialogFragment })

        // The connection drops and comes back: the app signs in again, and the answer says its
        // version needs an update.
        socketApi.disconnect()
        socketApi.connect()

        waitFor { main.supportFragmentManager.fragments.any { it is UpdateDialogFragment } }
    }

    @Test
    fun aPerformerRemovingAManFromHerFavouritesRemovesHisFavouriteOfHer() {
        // The favourite is added over a direct socket session, using the other account's server
        // id.
        OtherParty(login(MARK)).emit("ADD_FAVOURITE", JSONObject().put("user_id", ServerProbe.userId(server, ALINA)))
        waitFor { ServerProbe.isFavourite(server, MARK, ALINA) }
        val main = startSignedIn(ALINA)

        // The tabs live in the activity's bottom menu, outside the shown fragment, so the
        // activity-level click is used rather than tap.
        main.click(R.id.tabProfile)
        main.tap(R.id.llSubs)
        // The test waits for both the screen and a bound first row, because the list fills after
        // the fragment appears.
        waitFor { main.shownFragment() is FavouritesGirlFragment && main.firstItemOf(R.id.rvFavourites) != null }
        // The button in the first row is clicked directly, with no swipe gesture.
        main.firstItemOf(R.id.rvFavourites)!!.findViewById<View>(R.id.srlSwipeBtn).performClick()

        waitFor { !ServerProbe.isFavourite(server, MARK, ALINA) }
    }

    @Test
    fun aGirlsProfileShowsWhenSheWasLastSeen() {
        val main = startSignedIn(MARK)

        // This is the same activity-level click as for the profile tab.
        main.click(R.id.tabCatalog)
        waitFor { main.firstItemOf(R.id.rvList) != null }
        main.firstItemOf(R.id.rvList)!!.performClick()
        waitFor { main.shownFragment() is GirlInfoNewFragment }

        val lastSeen = main.shownFragment()!!.requireView().findViewById<TextView>(R.id.tvTimeAgo)
        // The text is filled after the profile loads, so it is awaited before the visibility
        // check.
        waitFor { lastSeen.text.isNotEmpty() }
        assertTrue(lastSeen.isShown)
    }

    @Test
    fun googleSignInWithAnAccountOnTheDeviceSignsInThatAccount() {
        val main = openSignInAsNewMan()
        // The account is set after startAsNewMan, so it exists only when the button is tapped.
        CredentialManager.setTestAccount("nora.goo@gmail.test", "Nora")

        main.tap(R.id.googleSignInBtn)

        waitFor { preferences.user?.email == "nora.goo@gmail.test" }
        // The app must hold the id and token the server issued for that account, not those of the
        // anonymous man it started as.
        assertEquals(preferences.user!!.id, ServerProbe.userId(server, "nora.goo@gmail.test"))
        assertEquals(ServerProbe.token(server, "nora.goo@gmail.test"), preferences.authToken)
        waitFor { main.shownFragment() !is AuthFragment }
    }

    @Test
    fun googleSignInWithoutAnAccountOnTheDeviceLeavesTheManAnonymous() {
        val main = openSignInAsNewMan()
        // The anonymous token is kept so the test can check it is unchanged afterwards.
        val token = preferences.authToken

        main.tap(R.id.googleSignInBtn)
        // There is no change to wait for, so the test idles a fixed 2 seconds and then checks that
        // nothing moved.
        Ui.idleFor(2)

        assertTrue(main.shownFragment() is AuthFragment)
        assertNull(preferences.user!!.email)
        assertEquals(token, preferences.authToken)
        // getIsGOOEntry must stay false.
        assertFalse(preferences.getIsGOOEntry())
    }

    // ---- the rules these jobs rest on

    @Test
    fun aCallOnTheFreeQuotaSpendsTheQuotaBeforeTheBalance() {
        val man = anonymousCall()
        // free_quota arrives while the call is running.
        waitFor { man.data("free_quota") != null }

        // Ending the session makes the server send balance and close_session.
        man.emit("BREAK_SESSION")

        waitFor { man.data("balance") != null }
        // A balance of 0 shows nothing was charged to it. The remaining sec must be at least 1 and
        // under 300.
        assertEquals(0.0, man.data("balance")!!.getDouble("balance"), 0.0)
        assertTrue(man.data("free_quota")!!.getInt("sec") in 1 until 300)
        assertFalse(man.data("close_session")!!.getBoolean("refill_balance"))
    }

    @Test
    fun aCallsCreateTimeIsWrittenAsTheCallScreenParsesIt() {
        val man = anonymousCall()
        val createTime = man.data("new_session")!!.getJSONObject("session").getString("create_time")
        man.emit("BREAK_SESSION")

        // The string is parsed with a zone offset after the seconds. Text of any other shape makes
        // parse throw and fails the test.
        val created = DateTime.parse(createTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"))

        // The time must be within a minute of now either way, which catches an offset that is
        // wrong by an hour or more.
        assertTrue(abs(created.millis - System.currentTimeMillis()) < 60_000)
    }

    @Test
    fun googleSignInNamingAKnownEmailSignsInThatAccount() {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // Header and payload JSON are each encoded and joined by dots with a trailing dot, giving
        // three parts with an empty last one.
        val idToken = listOf(JSONObject().put("alg", "none"), JSONObject().put("sub", "7").put("email", MARK))
            .joinToString(".", postfix = ".") { encoder.encodeToString(it.toString().toByteArray()) }

        // This session opens with the GOOGLE_AUTH event instead of a login.
        val signedIn = OtherParty(JSONObject().put("id_token", idToken), "GOOGLE_AUTH")

        val user = signedIn.data("auth_success")!!.getJSONObject("user")
        // The server must match the email to the existing account rather than create a new one.
        assertEquals(ServerProbe.userId(server, MARK), user.getInt("id"))
    }

    @Test
    fun aPerformerIsMailedHerPasswordOnlyOnceApprovedAndThenSignsInWithIt() {
        val email = "fiona.moderation@girls.test"
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("email", email).addFormDataPart("name", "Fiona").addFormDataPart("age", "24").build()
        val registration = Request.Builder().url(server.restBaseUrl() + "girl_register").post(form).build()
        // The response is closed right away; only the server-side effect matters.
        OkHttpClient().newCall(registration).execute().close()
        // Registration alone sends no mail.
        assertNull(server.lastMail(email))

        ServerProbe.approve(server, email)

        // substringAfter returns the whole mail if the marker is absent.
        val password = server.lastMail(email)!!.substringAfter("password: ")
        val user = OtherParty(login(email, password)).data("auth_success")!!.getJSONObject("user")
        assertEquals("girl", user.getString("role"))
    }

    // ---- helpers

    private fun startAsNewMan(): FragmentActivity {
        preferences.agreementAccepted = true
        val start = launch(StartActivity::class.java)
        start.click(R.id.manButton)
        Ui.idleFor(2)
        val main = start.next()
        // Choosing the man role must lead to AppActivity.
        assertTrue(main is AppActivity)
        // Both the token and the user id arrive asynchronously, and later steps read both.
        waitFor { !preferences.authToken.isNullOrEmpty() && preferences.user?.id != null }
        return main
    }

    private fun openSignInAsNewMan(): FragmentActivity {
        val main = startAsNewMan()
        main.click(R.id.tabProfile)
        main.tap(R.id.authButton)
        waitFor { main.shownFragment() is AuthFragment }
        return main
    }

    private fun startSignedIn(email: String): FragmentActivity {
        Ui.storeSession(email)
        val splash = launch(SplashActivity::class.java)
        // next() needs the activity that the splash starts, so the test waits until one is
        // recorded.
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return splash.next()
    }

    /** Taps a view of the screen now shown. */
    private fun FragmentActivity.tap(id: Int) {
        // Screens change asynchronously, so the test waits for the view in the shown fragment.
        // Ui.idle then runs the work the click posted.
        waitFor { shownFragment()?.view?.findViewById<View>(id) != null }
        shownFragment()!!.requireView().findViewById<View>(id).performClick()
        Ui.idle()
    }

    private fun FragmentActivity.firstItemOf(listId: Int): View? {
        // The search starts from the decor view so lists inside fragments are found. It gives null
        // until the list exists and until row 0 is laid out.
        val list = window.decorView.findViewById<RecyclerView>(listId) ?: return null
        return list.findViewHolderForAdapterPosition(0)?.itemView
    }

    /**
     * The default is the seeded password that the fixed accounts share.
     */
    private fun login(email: String, password: String = BritenoServer.SEED_PASSWORD) =
        JSONObject().put("login", email).put("password", password)

    /** A new anonymous man and a performer, matched in a random call. */
    private fun anonymousCall(): OtherParty {
        // Empty credentials make the server treat this session as a new anonymous man.
        val man = OtherParty(JSONObject())
        val girl = OtherParty(login(BELLA))
        man.emit("SEARCH_COMPANY")
        girl.emit("SEARCH_COMPANY")
        // Once both sides search, the match shows up as new_session on the man's session.
        waitFor { man.data("new_session") != null }
        return man
    }

    private companion object {
        const val MARK = "mark@men.test"
        const val ALINA = "alina@girls.test"
        const val BELLA = "bella@girls.test"
    }
}
