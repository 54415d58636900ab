/*
 * Runs profile-tab flows end to end: an avatar upload through the crop screen, notification
 * switches, safe video, restoring an emptied nick, and saving a wallet. openProfile logs in a
 * seeded account and opens its profile tab. serverProfile fetches the account over the server's
 * REST profile call, so tests compare the screen with what the server stored. pickPicture and
 * GalleryProvider together stand in for the system picker and the gallery. pickPicture is internal
 * and DialogFlowsTest calls it too.
 */
package com.briteno.android.profile

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.make_photo.CropImageFragment
import com.briteno.android.notifications.NotificationsFragment
import com.briteno.android.settings.SettingsFragment
import com.briteno.android.settings.SettingsViewModel
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.OtherParty
import com.briteno.android.support.TestServer
import com.briteno.android.support.Ui
import com.briteno.android.support.click
import com.briteno.android.support.shownFragment
import com.canhub.cropper.CropImageView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ServerProbe

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileFlowsTest : AppTestBase() {

    @Test
    fun anAvatarUploadReturnsToTheProfileTab() {
        val main = openProfile("mark@men.test")
        // Camera and audio are granted up front, so the photo source screen can proceed without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        main.click(R.id.editPhotoLayout)
        main.click(R.id.galleryPhotoView)
        pickPicture(main)
        main.click(R.id.mainButton)
        TestServer.waitFor { main.shownFragment() is ProfileFragment }

        // An empty back stack and a visible menu mean the app is back on the main tabs rather than
        // on an upload screen.
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.llMenu).visibility)
        assertTrue(serverProfile("mark@men.test").get("avatar_url").asString.isNotEmpty())
    }

    @Test
    fun theNotificationSettingsOpenFromTheProfileAndReachTheServer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = openProfile("mark@men.test")

        main.click(R.id.notificationsButton)
        assertTrue(main.shownFragment() is NotificationsFragment)
        // Each switch set on screen is sent; the next tap waits for the answers, as a user does.
        val http = GlobalContext.get().get<OkHttpClient>().dispatcher
        // The email switch starts checked, so the tap below turns it off, which is why 0 is
        // expected.
        TestServer.waitFor { main.findViewById<CompoundButton>(R.id.emailNotificationsSwitch).isChecked }
        // The switches' first sends leave their background thread before a user's first tap.
        Thread.sleep(300)
        TestServer.waitFor { http.runningCallsCount() == 0 }

        // userInfo is the live data behind the switches, and the waits below read it.
        val shown = (main.shownFragment() as NotificationsFragment).profileViewModel.userInfo
        main.click(R.id.emailNotificationsSwitch)
        // Each wait needs both idle HTTP and the new value, so the second tap never overlaps the
        // first send.
        TestServer.waitFor { http.runningCallsCount() == 0 && shown.value?.notyEmail == 0 }
        main.click(R.id.pushNotificationsSwitch)
        TestServer.waitFor { http.runningCallsCount() == 0 && shown.value?.notyPush == 0 }

        val server = serverProfile("mark@men.test")
        assertEquals(0, server.get("noty_email").asInt)
        assertEquals(0, server.get("noty_push").asInt)
    }

    @Test
    fun safeVideoSwitchesOnAndOffAgain() {
        val main = openProfile("bella@girls.test")
        main.click(R.id.settingsButton)
        assertTrue(main.shownFragment() is SettingsFragment)

        // Each tap waits for the answer to the one before, as a user does.
        val shown = (main.shownFragment() as SettingsFragment).getViewModel<SettingsViewModel>().safeVideo
        main.click(R.id.swSafeVideo)
        // Each wait needs both the screen's value and the server's stored flag to change.
        TestServer.waitFor { shown.value == true && serverProfile("bella@girls.test").get("safe_video").asInt == 1 }
        main.click(R.id.swSafeVideo)
        TestServer.waitFor { shown.value == false && serverProfile("bella@girls.test").get("safe_video").asInt == 0 }
    }

    @Test
    fun anEmptiedNickShowsTheStoredNickAgain() {
        val main = openProfile("mark@men.test")
        val nick = main.findViewById<EditText>(R.id.profileNickEditText)
        // The field must hold the server's nick before it is emptied, or the restore would not be
        // visible.
        TestServer.waitFor { nick.text.toString() == "Mark" }

        // The field is emptied while it has focus and then loses focus, which triggers the check
        // under test.
        nick.requestFocus()
        nick.setText("")
        nick.clearFocus()
        Ui.idle()

        assertEquals("Mark", nick.text.toString())
    }

    @Test
    fun aSavedWalletIsKeptAndWithdrawalOffered() {
        // A man's gift gives her something to withdraw.
        val man = OtherParty("mark@men.test")
        // The gift gives the performer a balance. Waiting for the balance notice before closing
        // ensures the server has handled the gift.
        man.emit("GIVE_GIFT", JSONObject().put("gift_id", 1).put("girl_id", ServerProbe.userId(TestServer.server, "clara@girls.test")))
        man.waitForNotice("balance")
        man.close()
        val main = openProfile("clara@girls.test")
        // Her stored balance must be above zero, or the withdrawal layout would not show.
        TestServer.waitFor { (Ui.preferences.user?.balanceInSeconds ?: 0f) > 0f }

        main.findViewById<EditText>(R.id.walletEditText).setText("+37120000000")
        main.click(R.id.walletButton)

        // Once the withdrawal layout is visible, the wallet counts as saved.
        TestServer.waitFor { main.findViewById<View>(R.id.getMoneyLayout).visibility == View.VISIBLE }
        assertEquals("+37120000000", Ui.preferences.user?.info?.totalcoinWallet)
        // The wallet is checked in three places: the screen, the stored user and the server's
        // girlInfo.
        assertEquals("+37120000000", serverProfile("clara@girls.test").getAsJsonObject("girlInfo").get("totalcoin_wallet").asString)
    }
}

/** The main screen of a seeded account, its profile tab open once the server's profile has arrived. */
internal fun openProfile(email: String): AppActivity {
    Ui.storeSession(email)
    // The role comes from the session just stored, so storeSession must run first.
    val role = Ui.preferences.user!!.role
    val intent = AppActivity.createIntent(RuntimeEnvironment.getApplication(), role, null, null, null, null, null, null, null)
    val main = Ui.launch(AppActivity::class.java, intent)
    // The stored user gets an email only once the server's profile has arrived, and only then is
    // the profile tab tapped.
    TestServer.waitFor { Ui.preferences.user?.email != null }
    main.click(R.id.tabProfile)
    assertTrue(main.shownFragment() is ProfileFragment)
    return main
}

/** The account as the server holds it (its GET profile, under the account's token). */
internal fun serverProfile(email: String): JsonObject {
    val connection = URL(TestServer.server.restBaseUrl() + "profile").openConnection() as HttpURLConnection
    // The request goes out under the account's own token, fetched through ServerProbe, so the
    // profile returned is that account's.
    connection.setRequestProperty("Chat-Token", ServerProbe.token(TestServer.server, email))
    // On an error status, HttpURLConnection's inputStream throws an IOException, which fails the
    // test here.
    val body = connection.inputStream.bufferedReader().use { it.readText() }
    val json = JsonParser.parseString(body).asJsonObject
    // When the body wraps the profile in a "data" object, that object is returned; otherwise the
    // whole body is.
    return if (json.has("data") && json.get("data").isJsonObject) json.getAsJsonObject("data") else json
}

/**
 * The system photo picker's part: answers the picker the app has just opened with a JPEG from a
 * gallery provider, then waits until the crop screen shows it.
 */
internal fun pickPicture(activity: FragmentActivity) {
    // The provider is registered on every call, so the URI resolves in whichever test runs first.
    Robolectric.setupContentProvider(GalleryProvider::class.java, GalleryProvider.AUTHORITY)
    val picker = shadowOf(activity).nextStartedActivityForResult ?: error("no picker opened")
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(GalleryProvider.PICTURE))
    Ui.idle()
    // The crop screen counts as loaded once its crop view yields an image or its photo view is
    // visible.
    TestServer.waitFor {
        val crop = activity.shownFragment() as? CropImageFragment
        val view = crop?.view
        view != null && (view.findViewById<CropImageView>(R.id.cropImageView).getCroppedImage() != null ||
            view.findViewById<View>(R.id.photoView).visibility == View.VISIBLE)
    }
}

/** The device's gallery: one JPEG picture. */
class GalleryProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.gallery"
        /**
         * The URI's authority matches the one pickPicture registers, so the app's open request
         * reaches this provider.
         */
        val PICTURE: Uri = Uri.parse("content://$AUTHORITY/picture.jpg")
    }

    /**
     * The file is written on the first openFile of each instance, into the app's cache directory,
     * which needs the attached context.
     */
    private val file: File by lazy {
        File(context!!.cacheDir, "picked.jpg").apply {
            // The bitmap is 600 by 600 in one flat colour, compressed as JPEG at quality 90.
            val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 120, 60)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * The mode is ignored; the picture is always opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
