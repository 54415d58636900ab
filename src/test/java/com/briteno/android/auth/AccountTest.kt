/*
 * Runs the account flows end to end under Robolectric: each test starts the app's activities
 * through the Ui helpers, taps and types into views by id, then polls with TestServer.waitFor
 * until the stub server, read through ServerProbe, or the shared preferences show the result.
 * There are two starting points. anonymousMain goes through the start screen and ends with an
 * anonymous session, while signedInMain stores a session and opens AppActivity directly. openAuth
 * and signIn reach and submit the auth form. Wherever a test checks main.next(), it first waits on
 * peekNextStartedActivity, so the activity the app asked for exists before it is taken.
 */
package com.briteno.android.auth

import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briteno.android.R
import com.briteno.android.about.AboutUsFragment
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.auth.presentation.AuthFragment
import com.briteno.android.profile.ProfileFragment
import com.briteno.android.recovery_password.RecoveryPasswordFragment
import com.briteno.android.start.StartActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.Ui.preferences
import com.briteno.android.support.click
import com.briteno.android.support.next
import com.briteno.android.support.shownFragment
import com.briteno.android.support.type
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.server.BritenoServer
import stubs.server.ServerProbe
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The server property used throughout comes from AppTestBase, and the notification permission is
 * handed to it as the only constructor argument.
 */
class AccountTest : AppTestBase(Manifest.permission.POST_NOTIFICATIONS) {

    @Test
    fun signUpMakesTheAnonymousAccountARegisteredOne() {
        val main = anonymousMain()
        // The anonymous id is captured before sign-up so the test can later require the server to
        // keep this same id for the registered account instead of making a new one.
        val anonymousId = preferences.user!!.id
        main.openAuth()
        main.click(R.id.signUpTab)
        // The nanoTime suffix gives an address that is unlikely to match any account already on
        // the server, so the form registers a new account rather than signing into an old one.
        val email = "new${System.nanoTime()}@men.test"
        // The sign-up tab is already selected, so the same email and password fields and submit
        // button send a registration.
        main.signIn(email, "password1")

        // When the new email maps to the anonymous id, the anonymous account has been upgraded in
        // place rather than replaced.
        TestServer.waitFor { ServerProbe.userId(server, email) == anonymousId }
        assertEquals("password1", ServerProbe.field(server, email, "password"))
        // Registration finishes by starting another activity; once it is requested, next() picks
        // it up and must be showing the profile.
        TestServer.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(main.next().shownFragment() is ProfileFragment)
    }

    @Test
    fun signInTakesTheRightPasswordOnly() {
        val log = mutableListOf<String>()
        // OkHttp writes through java.util.logging, which ShadowLog does not capture, so a handler
        // on this logger collects those messages for the final check.
        val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { log += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.addHandler(handler)
        val main = anonymousMain()
        main.openAuth()

        main.signIn("mark@men.test", "wrongpass1")
        // A wrong password has to surface as the error text of passwordLayout, and this wait ends
        // as soon as that error is set.
        TestServer.waitFor { main.findViewById<TextInputLayout>(R.id.passwordLayout).error != null }
        assertTrue(main.shownFragment() is AuthFragment)
        // Told under the field, and only there.
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        // SEED_PASSWORD is the seeded account's real password, so this second attempt must succeed
        // on the same form.
        main.signIn("mark@men.test", BritenoServer.SEED_PASSWORD)
        // Success means the preferences now hold the server's id for the seeded account in place
        // of the anonymous user's id.
        TestServer.waitFor { preferences.user?.id == ServerProbe.userId(server, "mark@men.test") }
        TestServer.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(main.next() is AppActivity)
        // Neither the password nor the session's token reaches the log.
        okHttpLog.removeHandler(handler)
        val written = log + ShadowLog.getLogs().map { it.msg }
        // The !! requires that a token was stored, and the check covers both the OkHttp messages
        // and everything ShadowLog recorded.
        assertTrue(written.none { BritenoServer.SEED_PASSWORD in it || preferences.authToken!! in it })
    }

    @Test
    fun forgotPasswordMailsAKeyToAKnownAddressAndTheKeySetsANewPassword() {
        val email = "forgot${System.nanoTime()}@men.test"
        // A fresh account is made directly on the server with a known old password, so the reset
        // can be seen as a change of the stored field.
        ServerProbe.newMan(server, email, "oldpassword")
        val main = anonymousMain()
        main.openAuth()
        main.click(R.id.forgotPasswordButton)

        // An address with no account should fail with the generic error toast and must not move on
        // to the recovery screen.
        main.type(R.id.forgotPasswordEmailEditText, "nobody@men.test")
        main.click(R.id.getRecoveryKeyButton)
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.default_error_message), ShadowToast.getTextOfLatestToast())

        main.type(R.id.forgotPasswordEmailEditText, email)
        main.click(R.id.getRecoveryKeyButton)
        // A known address moves the flow on to RecoveryPasswordFragment once the server has mailed
        // the key.
        TestServer.waitFor { main.shownFragment() is RecoveryPasswordFragment }
        // The key is read from the last mail the stub server kept for this address. substringAfter
        // returns the whole mail if the marker is missing, and that whole text would then be typed
        // as the key.
        val key = server.lastMail(email).substringAfter("recovery key: ")
        main.type(R.id.recoveryKeyEditText, key)
        main.type(R.id.passwordEditText, "newpassword")
        main.type(R.id.repeatPasswordEditText, "newpassword")
        main.click(R.id.saveButton)

        // Success is judged on the server: the stored password field changes from the old value to
        // the new one.
        TestServer.waitFor { ServerProbe.field(server, email, "password") == "newpassword" }
    }

    @Test
    fun logOutClearsTheSessionAndGoesToTheStart() {
        val main = signedInMain("mark@men.test")
        main.click(R.id.tabProfile)
        main.click(R.id.signOutButton)

        // Signing out launches another activity; the token must be gone by then, and either null
        // or an empty string counts as cleared.
        TestServer.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(preferences.authToken.isNullOrEmpty())
        assertTrue(main.next() is StartActivity)
    }

    @Test
    fun deletingTheAccountFromAboutRemovesItOnTheServer() {
        val email = "leaving${System.nanoTime()}@men.test"
        // The test deletes its own fresh account, so the seeded account that other tests sign into
        // is left in place.
        ServerProbe.newMan(server, email, "password1")
        val main = signedInMain(email)
        main.click(R.id.tabProfile)
        main.click(R.id.aboutUsButton)
        main.click(R.id.deleteAccountButton)
        val about = main.shownFragment() as AboutUsFragment
        // The confirmation is a DialogFragment added as a child of AboutUsFragment, and single()
        // fails if there is not exactly one.
        val dialog = about.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The dialog draws in a window of its own, so its button is found through the Dialog
        // rather than through the activity's views.
        dialog.dialog!!.findViewById<android.view.View>(R.id.dialogButton).performClick()

        // ServerProbe.userId gives -1 once no account has this email.
        TestServer.waitFor { ServerProbe.userId(server, email) == -1 }
        TestServer.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(main.next() is StartActivity)
    }

    /** A first start as a man: the app signs him in as an anonymous user. */
    private fun anonymousMain(): FragmentActivity {
        // The preference is set before launch so the start screen reads the agreement as already
        // accepted.
        preferences.agreementAccepted = true
        val start = Ui.launch(StartActivity::class.java)
        start.click(R.id.manButton)
        // Idling lets the work started by the man button run, so that next() can find the activity
        // it launched.
        Ui.idleFor(2)
        val main = start.next()
        // The anonymous sign-in is complete only when both a token and a user are stored.
        TestServer.waitFor { !preferences.authToken.isNullOrEmpty() && preferences.user != null }
        return main
    }

    private fun signedInMain(email: String): FragmentActivity {
        Ui.storeSession(email)
        // The intent opens AppActivity as a man, with every other optional argument left null.
        val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), Role.MAN, null, null, null, null, null, null, null)
        return Ui.launch(AppActivity::class.java, intent)
    }

    private fun FragmentActivity.openAuth() {
        click(R.id.tabProfile)
        click(R.id.authButton)
        // This assertion fails here when navigation breaks, instead of letting a later wait time
        // out.
        assertTrue(shownFragment() is AuthFragment)
    }

    private fun FragmentActivity.signIn(email: String, password: String) {
        type(R.id.emailEditText, email)
        type(R.id.passwordEditText, password)
        click(R.id.authButton)
    }
}
