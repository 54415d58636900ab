/*
 * One end-to-end test of a woman's sign-up against the test server. She picks a photo and crops
 * it, enters an email and consents, fills the form with a name, city and birthday, and sends it.
 * The server then holds her in moderation with her nick and avatar. Once ServerProbe approves her,
 * she signs in with the password taken from the last mail the server sent her, and the app stores
 * her as a WOMAN and starts AppActivity. PickedPicture is installed before the test, as the
 * gallery pick needs it.
 */
package com.briteno.android.register_girl

import android.Manifest
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.make_photo.PickedPicture
import com.briteno.android.start.StartActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.Ui.preferences
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import com.briteno.android.support.type
import com.canhub.cropper.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

/**
 * Native graphics mode gives the crop screen real bitmaps to work on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GirlRegistrationTest : AppTestBase(Manifest.permission.POST_NOTIFICATIONS) {

    @Before
    fun setUp() {
        PickedPicture.install()
    }

    @Test
    fun aWomanRegistersWaitsForModerationAndOnceApprovedSignsInAsAPerformer() {
        // Pre-accepting the agreement lets StartActivity open on the role choice.
        preferences.agreementAccepted = true
        val start = Ui.launch(StartActivity::class.java)
        start.click(R.id.womanButton)
        // Advances two seconds so the transition after the role button completes.
        Ui.idleFor(2)

        // Her photo, from the gallery.
        start.click(R.id.photoView)
        start.click(R.id.galleryPhotoView)
        PickedPicture.pick(start)
        // Confirming before the crop image is ready would have nothing to crop.
        TestServer.waitFor { start.shownFragment() is CropImageFragment && start.findViewById<CropImageView>(R.id.cropImageView).getCroppedImage() != null }
        start.click(R.id.mainButton)
        TestServer.waitFor { start.shownFragment() is RegisterGirlFragment }

        val email = "anna${System.nanoTime()}@girls.test"
        start.type(R.id.emailEditText, email)
        // The checkbox is set directly; the test does not go through its click handling.
        start.findViewById<CheckBox>(R.id.registerGirlCheckBox).isChecked = true
        start.click(R.id.registerGirlButton)
        assertTrue(start.shownFragment() is GirlFormFragment)
        // Nothing typed yet, so no complaint about the name.
        assertFalse(start.findViewById<View>(R.id.errorName).isShown)

        start.type(R.id.firstNameEditText, "Anna")
        start.type(R.id.cityEditText, "Lisbon")
        start.click(R.id.birthdayDateLayout)
        val picker = start.shownFragment()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The picker is confirmed with its default date; the test only needs some birthday set.
        picker.dialog!!.findViewById<View>(R.id.dialogButton).performClick()
        Ui.idle()
        start.click(R.id.sendGirlFormButton)

        TestServer.waitFor { start.shownFragment() is ModerationWaitFragment }
        // Right after sending, her status must be "moderation" and her first name must be her
        // nick.
        assertEquals("moderation", ServerProbe.field(server, email, "girlStatus"))
        assertEquals("Anna", ServerProbe.field(server, email, "nick"))
        assertTrue(ServerProbe.field(server, email, "avatarUrl") != null)

        // Approval happens on the server side only; the app learns of it at sign-in.
        ServerProbe.approve(server, email)
        // The first authButton click switches to the sign-in form, and the second one, after the
        // fields are filled, submits it.
        start.click(R.id.authButton)
        start.type(R.id.emailEditText, email)
        // The password is read as everything after "password: " in her last mail.
        start.type(R.id.passwordEditText, server.lastMail(email).substringAfter("password: "))
        start.click(R.id.authButton)

        TestServer.waitFor { preferences.user?.role == Role.WOMAN }
        // The main screen opens (after the picker the photo was taken from).
        TestServer.waitFor { shadowOf(start).nextStartedActivity?.component?.className == AppActivity::class.java.name }
    }
}
