/*
 * Robolectric tests of the signed-out entry routes: first start and the terms page, role choice,
 * stored sessions and push intents into SplashActivity. Preferences are read from Koin on every
 * access and set before launch to pick the route. Page-load failures are faked by calling the
 * WebView's client directly with hand-made requests and errors. Tests advance to the next screen
 * with next() and check what it shows, or read the intent it was started with.
 */
package com.briteno.android.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.briteno.android.R
import com.briteno.android.agreement.AgreementFragment
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.api.ServerUrls
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInfo
import com.briteno.android.conversation.presentation.StartConversationFragment
import com.briteno.android.conversation.presentation.dialog.BritenoDialogFragment
import com.briteno.android.messenger.MessDialogFragment
import com.briteno.android.register_girl.RegisterGirlFragment
import com.briteno.android.start.StartActivity
import com.briteno.android.start.StartFragment
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui.launch
import com.briteno.android.support.click
import com.briteno.android.support.next
import com.briteno.android.support.shownFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/**
 * No permissions are granted and no graphics mode is set, as none of these routes handles
 * pictures.
 */
class StartFlowTest : AppTestBase() {

    private val koin get() = GlobalContext.get()
    /**
     * Both getters look up Koin again on each use, because AppTestBase stops Koin after every test
     * and a cached instance would belong to a previous test.
     */
    private val preferences get() = koin.get<PreferencesRepository>()

    @Test
    fun firstStartShowsTheTermsAndAcceptingThemLeadsToChoosingSex() {
        val splash = launch(SplashActivity::class.java)
        assertTrue(splash.shownFragment() is AgreementFragment)

        splash.click(R.id.acceptButton)
        // Acceptance is saved asynchronously, so it is polled before moving on.
        TestServer.waitFor { preferences.agreementAccepted }

        val start = splash.next()
        assertTrue(start is StartActivity)
        assertTrue(start.shownFragment() is StartFragment)
    }

    @Test
    fun eachFailedLoadOfTheTermsOfflineShowsTheNoConnectionDialog() {
        val splash = launch(SplashActivity::class.java)
        val terms = splash.shownFragment() as AgreementFragment
        // The connectivity check is pointed at a host under the reserved .invalid domain, which
        // never resolves, so the app treats itself as offline.
        ServerUrls.connectivityCheckHost = "no-connection.invalid"
        fun failedLoad(): BritenoDialogFragment {
            val web = splash.findViewById<WebView>(R.id.webView)
            // The fake request targets the main frame at the page last loaded, which is what makes
            // the failure count as a failure of the terms page itself.
            val request = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(shadowOf(web).lastLoadedUrl)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val error = object : WebResourceError() {
                override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
                override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
            }
            // The client gets the same calls a real WebView would make: the error first, then the
            // page finish.
            shadowOf(web).webViewClient.onReceivedError(web, request, error)
            shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
            var shown: BritenoDialogFragment? = null
            TestServer.waitFor {
                // lastOrNull with isAdded skips dialogs that were dismissed but are still in the
                // list, so the newest showing dialog is returned.
                shown = terms.childFragmentManager.fragments.filterIsInstance<BritenoDialogFragment>().lastOrNull { it.isAdded }
                shown != null
            }
            return shown!!
        }

        val first = failedLoad()
        first.requireDialog().findViewById<View>(R.id.dialogButton).performClick()
        // The dialog must be gone before the next failure, so that the check below can see a new
        // dialog appear.
        TestServer.waitFor { !first.isAdded }
        // A second failure must show a new dialog instance, not leave the first one as it was.
        assertTrue(failedLoad() !== first)
    }

    @Test
    fun aPartOfTheTermsPageThatFailsToLoadDoesNotStopTheirAcceptance() {
        val splash = launch(SplashActivity::class.java)
        val web = splash.findViewById<WebView>(R.id.webView)
        // isForMainFrame is false, so this models a failed picture inside the page.
        val picture = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://legal-pages.example/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_FILE_NOT_FOUND
            override fun getDescription() = "net::ERR_FILE_NOT_FOUND"
        }
        shadowOf(web).webViewClient.onReceivedError(web, picture, error)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)

        // Accepting must still work after the sub-resource error.
        splash.click(R.id.acceptButton)
        TestServer.waitFor { preferences.agreementAccepted }
    }

    @Test
    fun aManGoesOnToTheMainScreenSignedInAsAnAnonymousUser() {
        preferences.agreementAccepted = true
        val start = launch(StartActivity::class.java)

        start.click(R.id.manButton)
        // Advances two seconds so the transition after the role button completes before next() is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val main = start.next()
        assertTrue(main is AppActivity)
        assertTrue(main.shownFragment() is StartConversationFragment)
        // The anonymous sign-in is asynchronous; it is done when both a non-empty token and a user
        // are stored.
        TestServer.waitFor { !preferences.authToken.isNullOrEmpty() && preferences.user != null }
        assertEquals(Role.MAN, preferences.user!!.role)
    }

    @Test
    fun aWomanGoesOnToRegistration() {
        preferences.agreementAccepted = true
        val start = launch(StartActivity::class.java)

        start.click(R.id.womanButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(start.shownFragment() is RegisterGirlFragment)
    }

    @Test
    fun aSecondStartWithAStoredSessionGoesStraightToTheMainScreen() {
        preferences.authToken = "stored-token"
        // A user with id 7 and role MAN plus a non-empty token make the splash choose the
        // signed-in route.
        preferences.user = UserInfo().copy(id = 7, role = Role.MAN)
        val splash = launch(SplashActivity::class.java)
        // The signed-in route waits a second before it opens the main screen.
        TestServer.waitFor { shadowOf(splash).peekNextStartedActivity() != null }

        val main = splash.next()
        assertTrue(main is AppActivity)
        assertTrue(main.shownFragment() is StartConversationFragment)
    }

    @Test
    fun pushTypesOpenTheMainScreenWithTheirRole() {
        preferences.user = UserInfo().copy(id = 7, role = Role.MAN)
        // Each push type maps to the role the main screen must open with: invite_girl to WOMAN,
        // the others to MAN, even though the stored user is a MAN.
        val expected = mapOf("invite_girl" to Role.WOMAN, "girl_online" to Role.MAN, "messenger_new_message" to Role.MAN)
        for ((type, role) in expected) {
            // Each pass launches a new SplashActivity with its own intent; sender_id is passed as
            // a string.
            val push = Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity::class.java)
                .putExtra("type", type)
                .putExtra("sender_id", "12")
            val splash = launch(SplashActivity::class.java, push)

            val started = shadowOf(splash).nextStartedActivity
            assertEquals(AppActivity::class.java.name, started.component!!.className)
            // The role is read as a serializable extra named "role".
            assertEquals(role, started.getSerializableExtra("role"))
        }
    }

    @Test
    fun aMessagePushOpensItsDialog() {
        preferences.user = UserInfo().copy(id = 7, role = Role.MAN)
        val push = Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("type", "messenger_new_message")
            .putExtra("sender_id", "12")
        // The push goes through splash into the main screen, whose shown fragment must be the
        // message dialog.
        val main = launch(SplashActivity::class.java, push).next()

        assertTrue(main.shownFragment() is MessDialogFragment)
    }
}
