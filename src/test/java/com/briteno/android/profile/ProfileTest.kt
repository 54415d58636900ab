/*
 * Robolectric tests that drive the profile tab of AppActivity against the test server and check
 * what reaches it. Each test gets a fresh account from profileOf, which creates it through
 * ServerProbe, stores its session, launches the main screen, opens the profile tab and waits until
 * the account's email is shown. The test then acts on views and polls the server-side record with
 * TestServer.waitFor, because saves arrive asynchronously. The private helpers cover focus-driven
 * saving, gallery tiles and the photo-picking path, and setUp installs PickedPicture before every
 * test so that pickPicture can work.
 */
package com.briteno.android.profile

import android.Manifest
import android.content.ClipboardManager
import android.view.View
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.briteno.android.R
import com.briteno.android.agreement.AgreementFragment
import com.briteno.android.app.AppActivity
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.make_photo.PickedPicture
import com.briteno.android.splash.SplashActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.Ui.preferences
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import com.canhub.cropper.CropImageView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

/**
 * Native graphics mode makes the picked and cropped pictures work on real bitmaps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest : AppTestBase(Manifest.permission.POST_NOTIFICATIONS) {

    /**
     * This is a getter, so each use reads the current Robolectric application for intents and
     * system services.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // This must run before any test that reaches pickPicture, which calls PickedPicture.pick.
        PickedPicture.install()
    }

    /**
     * A nick saved on focus loss must reach the server, and clearing the field must neither
     * overwrite it nor stay on screen.
     */
    @Test
    fun aMansNickGoesOverTheSocketAndAnEmptyOneIsNotSent() {
        val (email, main) = profileOf(Role.MAN)

        main.edit(R.id.profileNickEditText, "Rider")
        // The save is asynchronous, so the test polls the server record instead of asserting right
        // away.
        TestServer.waitFor { ServerProbe.field(server, email, "nick") == "Rider" }

        // Blurring an empty field triggers the save path with empty text, which must not change
        // the stored nick.
        main.edit(R.id.profileNickEditText, "")
        // Leaving the tab and coming back rebuilds the profile, so the field should show the
        // server's value again.
        main.click(R.id.tabSearch)
        main.click(R.id.tabProfile)
        TestServer.waitFor { main.findViewById<EditText>(R.id.profileNickEditText).text.toString() == "Rider" }
        // The server must still hold "Rider", which proves the empty value was not sent.
        assertEquals("Rider", ServerProbe.field(server, email, "nick"))
    }

    @Test
    fun aWomansNickAndAboutGoToHerProfile() {
        val (email, main) = profileOf(Role.WOMAN)

        main.edit(R.id.profileNickEditText, "Zoe")
        main.edit(R.id.aboutEditText, "I like long talks")

        // Each field is polled on its own, so the order in which the two saves arrive does not
        // matter.
        TestServer.waitFor { ServerProbe.field(server, email, "nick") == "Zoe" }
        TestServer.waitFor { ServerProbe.field(server, email, "about") == "I like long talks" }
    }

    @Test
    fun aWomanPicksHerBirthday() {
        val (email, main) = profileOf(Role.WOMAN)

        main.click(R.id.birthdayDateLayout)
        // single() fails the test if the birthday picker is missing or shown twice; the dialog is
        // looked up in the current fragment's child manager.
        val picker = main.shownFragment()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        // DatePicker months are zero-based, so 6 means July and the server should store
        // "1990-07-29".
        picker.findViewById<DatePicker>(R.id.datePicker).updateDate(1990, 6, 29)
        picker.findViewById<View>(R.id.dialogButton).performClick()

        TestServer.waitFor { ServerProbe.field(server, email, "birthday") == "1990-07-29" }
    }

    @Test
    fun anAvatarPickedFromTheGalleryIsUploaded() {
        val (email, main) = profileOf(Role.MAN)

        main.click(R.id.editPhotoLayout)
        main.pickPicture()
        // mainButton confirms the crop, and that is what starts the upload.
        main.click(R.id.mainButton)

        // Only the presence of an avatar URL is checked, not its value.
        TestServer.waitFor { ServerProbe.field(server, email, "avatarUrl") != null }
    }

    @Test
    fun aWomansGalleryPhotoIsAddedMadePremiumAndDeleted() {
        val (email, main) = profileOf(Role.WOMAN)

        // Tile 0 shows only once the gallery list has laid out; each poll also advances the clock
        // by one second.
        TestServer.waitFor { Ui.idleFor(1); main.galleryTile(0) != null }
        main.galleryTile(0)!!.tap()
        main.pickPicture()
        // mainButtonAll is used here to confirm the crop, not mainButton as in the avatar test.
        main.click(R.id.mainButtonAll)
        // The expected server list after the add holds a single 0 entry.
        TestServer.waitFor { ServerProbe.gallery(server, email) == listOf(0) }

        // After the add, the test waits to be back on ProfileFragment with a second tile bound
        // before tapping it.
        TestServer.waitFor { main.shownFragment() is ProfileFragment && main.galleryTile(1) != null }
        main.galleryTile(1)!!.tap()
        main.click(R.id.btnPrem)
        // After btnPrem, the single entry is expected to become 1.
        TestServer.waitFor { ServerProbe.gallery(server, email) == listOf(1) }

        main.click(R.id.btnMore)
        // btnMore opens exactly one dialog in the profile fragment's child manager; its remove
        // button empties the server gallery.
        val more = main.shownFragment()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        more.dialog!!.findViewById<View>(R.id.btnRemove).performClick()
        TestServer.waitFor { ServerProbe.gallery(server, email).isEmpty() }
    }

    @Test
    fun theWalletIsCheckedSavedAndTheMoneyWithdrawn() {
        val (email, main) = profileOf(Role.WOMAN)

        // setText with no focus change does not save by itself; walletButton does.
        main.findViewById<EditText>(R.id.walletEditText).setText("+1 555 0100")
        main.click(R.id.walletButton)
        TestServer.waitFor { ServerProbe.field(server, email, "wallet") == "+1 555 0100" }

        main.click(R.id.tabSearch)
        // Reopening the tab reloads the profile, which is when getMoneyLayout becomes visible; the
        // test polls until it is shown.
        main.click(R.id.tabProfile)
        TestServer.waitFor { main.findViewById<View>(R.id.getMoneyLayout).isShown }
        main.click(R.id.getMoneyLayout)
        // The withdrawal is expected to leave a balance of 0.0 on the server.
        TestServer.waitFor { ServerProbe.field(server, email, "balance") == 0.0 }
    }

    @Test
    fun settingsChangeThePasswordOnlyWhenBothFieldsMatch() {
        val (email, main) = profileOf(Role.MAN)
        main.click(R.id.settingsButton)

        main.findViewById<EditText>(R.id.passwordEditText).setText("newpass12")
        main.findViewById<EditText>(R.id.repeatPasswordEditText).setText("newpass13")
        // With "newpass12" and "newpass13" the save is refused on the spot, and the mismatch text
        // appears as the repeat field's error with no server round trip.
        main.click(R.id.saveButton)
        assertEquals(main.getString(R.string.generalProfile_setting_passwordsNotEqual_title),
            main.findViewById<TextInputLayout>(R.id.repeatPasswordLayout).error)

        main.findViewById<EditText>(R.id.repeatPasswordEditText).setText("newpass12")
        main.click(R.id.saveButton)
        // Once both fields match, the new password is sent.
        TestServer.waitFor { ServerProbe.field(server, email, "password") == "newpass12" }
    }

    @Test
    fun settingsSwitchPushVibrationAndFontSize() {
        val (email, main) = profileOf(Role.MAN)
        // Waiting for notyPush == 1 in the loaded user ensures the switch starts on, so one click
        // must send 0.
        TestServer.waitFor { preferences.user?.notyPush == 1 }
        main.click(R.id.settingsButton)

        main.click(R.id.pushNotificationsSwitch)
        TestServer.waitFor { ServerProbe.field(server, email, "notyPush") == 0 }

        // Vibration is only checked in local preferences: one click must invert whatever it was.
        val vibration = preferences.enabledVibration
        main.click(R.id.swVibration)
        assertEquals(!vibration, preferences.enabledVibration)

        main.click(R.id.swScale)
        assertTrue(preferences.fontScaling)
        // Turning on font scaling restarts the app from SplashActivity, which the test sees as the
        // next started activity.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aChosenLanguageIsSavedAndSent() {
        val (email, main) = profileOf(Role.MAN)
        main.click(R.id.selectLanguageButton)

        // The row position is taken from the languageCodes array, which assumes the list shows
        // languages in that order and that the row is laid out, since getChildAt counts only
        // attached children.
        val russian = main.resources.getStringArray(R.array.languageCodes).indexOf("ru")
        main.findViewById<RecyclerView>(R.id.languageRecyclerView).getChildAt(russian).performClick()
        // The choice is stored locally at once, while the locale reaches the server later and is
        // polled.
        Ui.idle()

        assertEquals("ru", preferences.language)
        TestServer.waitFor { ServerProbe.field(server, email, "locale") == "ru" }
    }

    @Test
    fun theReferralLinkIsCopied() {
        val (email, main) = profileOf(Role.WOMAN)
        main.click(R.id.referralButton)
        // The invite link loads asynchronously; copying before it appears would copy empty text.
        TestServer.waitFor { main.findViewById<android.widget.TextView>(R.id.inviteLinkTextView).text.isNotEmpty() }

        main.click(R.id.ivCopyLink)

        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // The copied link must end with "?ref=" plus the account's refCode as the server holds it.
        assertTrue(clip.endsWith("?ref=" + ServerProbe.field(server, email, "refCode")))
        assertTrue(main.findViewById<View>(R.id.tvCopySuccess).isShown)
    }

    @Test
    fun aboutOpensThePrivacyAndTermsPages() {
        val main = profileOf(Role.MAN).second
        main.click(R.id.aboutUsButton)

        main.click(R.id.privacyPolicyButton)
        assertTrue(main.shownFragment() is AgreementFragment)
        // The agreement page is told apart only by "privacy" or "terms" in the last URL its
        // WebView loaded.
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl.contains("privacy"))

        // Going back returns to the about screen so that the terms button can be clicked; idling
        // lets the fragment transaction finish first.
        main.onBackPressedDispatcher.onBackPressed()
        Ui.idle()
        main.click(R.id.termsOfUseButton)
        assertTrue(shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl.contains("terms"))
    }

    /**
     * nanoTime makes every address unique, so accounts from other tests or runs never clash; every
     * account gets the password "password1".
     */
    private fun newMan() = "man${System.nanoTime()}@men.test".also { ServerProbe.newMan(server, it, "password1") }

    private fun newGirl() = "girl${System.nanoTime()}@girls.test".also { ServerProbe.newGirl(server, it, "password1", 50.0) }

    /** A new account of this role, signed in, on its profile tab. */
    private fun profileOf(role: Role): Pair<String, FragmentActivity> {
        val email = if (role == Role.MAN) newMan() else newGirl()
        Ui.storeSession(email)
        // Only the role is given; every other optional argument of createIntent is null.
        val intent = AppActivity.createIntent(app, role, null, null, null, null, null, null, null)
        val main = Ui.launch(AppActivity::class.java, intent)
        main.click(R.id.tabProfile)
        // The email is shown only once the profile has come from the server, so every test starts
        // from loaded server state.
        TestServer.waitFor { main.findViewById<android.widget.TextView>(R.id.emailTextView).text.toString() == email }
        return email to main
    }

    /** Types into a field and leaves it, which is when the profile saves it. */
    private fun FragmentActivity.edit(id: Int, text: String) {
        val field = findViewById<EditText>(id)
        // Focus must be gained first, because clearFocus on a view without focus does nothing and
        // no save would follow.
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
        Ui.idle()
    }

    /**
     * Returns null while the position has no bound view holder, which is why callers poll it.
     */
    private fun FragmentActivity.galleryTile(position: Int): View? =
        findViewById<RecyclerView>(R.id.rvGallery).findViewHolderForAdapterPosition(position)?.itemView

    private fun View.tap() {
        // The click goes to the tile's rootLayout child, not to the tile view itself.
        findViewById<View>(R.id.rootLayout).performClick()
        Ui.idle()
    }

    /** On the photo screen: the gallery, the picture picked, and the crop screen ready with it. */
    private fun FragmentActivity.pickPicture() {
        click(R.id.galleryPhotoView)
        PickedPicture.pick(this)
        Ui.idle()
        // The crop screen must be showing and able to give a cropped bitmap before the caller
        // confirms the crop.
        TestServer.waitFor { shownFragment() is CropImageFragment && findViewById<CropImageView>(R.id.cropImageView).getCroppedImage() != null }
    }
}
