/*
 * Robolectric tests of two routes taken with nobody signed in. In the first, a woman crops a
 * registration photo and returns to the same form with her email kept, then sends the form, and
 * the server must store her birthday in its own date format. In the second, a recovery link opened
 * through SplashActivity shows the recovery screen with the link's key in its arguments, and going
 * back leads to StartFragment. Picture picking and server profile reading come from top-level
 * helpers imported from the profile package.
 */
package com.briteno.android.start

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.briteno.android.R
import com.briteno.android.profile.pickPicture
import com.briteno.android.profile.serverProfile
import com.briteno.android.recovery_password.RecoveryPasswordFragment
import com.briteno.android.register_girl.GirlFormFragment
import com.briteno.android.register_girl.RegisterGirlFragment
import com.briteno.android.splash.SplashActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

/**
 * A fixed 360×640 dp xhdpi screen gives every run the same layout.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignedOutFlowsTest : AppTestBase() {

    @Test
    fun aCroppedRegistrationPhotoReturnsToTheRegistrationFormAndTheFormSendsTheBirthdayInTheServerFormat() {
        // Camera and audio are granted, so the photo screen opens without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Ui.preferences.agreementAccepted = true
        val start = Ui.launch(StartActivity::class.java)
        start.click(R.id.womanButton)
        Ui.idleFor(2)
        start.findViewById<EditText>(R.id.emailEditText).setText("new.girl@girls.test")
        // The back stack depth is noted before the photo screens open, to show later that they
        // were all popped.
        val depth = start.supportFragmentManager.backStackEntryCount

        start.click(R.id.photoView)
        start.click(R.id.galleryPhotoView)
        pickPicture(start)
        start.click(R.id.mainButton)
        TestServer.waitFor { start.shownFragment() is RegisterGirlFragment }

        // Equal depth means the photo and crop screens left nothing on the stack.
        assertEquals(depth, start.supportFragmentManager.backStackEntryCount)
        assertEquals("new.girl@girls.test", start.findViewById<EditText>(R.id.emailEditText).text.toString())

        // Here the checkbox is clicked, going through its listener.
        start.click(R.id.registerGirlCheckBox)
        start.click(R.id.registerGirlButton)
        val form = start.shownFragment() as GirlFormFragment
        start.findViewById<EditText>(R.id.firstNameEditText).setText("Nina")
        start.findViewById<EditText>(R.id.cityEditText).setText("Riga")
        start.click(R.id.birthdayDateLayout)
        // The date picker is taken as the first child fragment of the form.
        val picker = form.childFragmentManager.fragments.first() as DialogFragment
        // Months are zero-based, so 4 means May and the server value must start with "1995-05-17
        // "; the trailing space shows the stored value carries more after the date.
        picker.requireView().findViewById<DatePicker>(R.id.datePicker).updateDate(1995, 4, 17)
        picker.requireView().findViewById<android.view.View>(R.id.dialogButton).performClick()
        Ui.idle()
        start.click(R.id.sendGirlFormButton)

        // userId gives -1 until the server has the account, so the poll ends once registration
        // lands.
        TestServer.waitFor { ServerProbe.userId(TestServer.server, "new.girl@girls.test") != -1 }
        assertTrue(serverProfile("new.girl@girls.test").get("birthday").asString.startsWith("1995-05-17 "))
    }

    @Test
    fun aRecoveryLinkOpensTheRecoveryScreenWithNobodySignedIn() {
        Ui.preferences.agreementAccepted = true
        // The recovery key comes from the URL fragment, here "KEY123".
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/#/recovery/KEY123"))
        val splash = Ui.launch(SplashActivity::class.java, link)

        val recovery = splash.shownFragment() as RecoveryPasswordFragment
        val arguments = recovery.requireArguments()
        // Any argument equal to the key passes, whatever its name.
        assertTrue(arguments.keySet().any { arguments.get(it) == "KEY123" })

        // With nobody signed in, going back from recovery leads to the start screen.
        splash.click(R.id.backButton)
        assertTrue(splash.shownFragment() is StartFragment)
    }
}
