/*
 * Drives the app's screens as a user would under Robolectric: launch builds and sets up an
 * activity, and it and every click or typing step then run the main looper so work they posted is
 * done before the test looks. next follows an activity to the one it started, with the same
 * intent, and storeSession writes what a sign-in leaves in the preferences, taken from the server
 * replacement's records for that e-mail.
 */
package com.briteno.android.support

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briteno.android.R
import com.briteno.android.app.common.domain.PreferencesRepository
import com.briteno.android.app.common.domain.model.Role
import com.briteno.android.app.common.domain.model.UserInfo
import java.io.File
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.ServerProbe

/** Driving the app's screens the way a user does, under Robolectric. */
object Ui {

    /**
     * Looked up in Koin's global context on every read, so it is the instance of whichever app is
     * currently set up.
     */
    val preferences: PreferencesRepository get() = GlobalContext.get().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(activity) else Robolectric.buildActivity(activity, intent)
        // setup carries the activity through create, start and resume; the idle afterwards runs
        // what those steps posted.
        return controller.setup().get().also { idle() }
    }

    /** Stores the session of a seeded (or test-made) account the way the app stores one after signing in. */
    fun storeSession(email: String) {
        val server = TestServer.server
        preferences.agreementAccepted = true
        preferences.authToken = ServerProbe.token(server, email)
        // Any role but "girl" becomes a man.
        val role = if (ServerProbe.role(server, email) == "girl") Role.WOMAN else Role.MAN
        preferences.user = UserInfo().copy(id = ServerProbe.userId(server, email), role = role)
    }
}

fun FragmentActivity.shownFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

/** The activity this one started, itself started. */
fun FragmentActivity.next(): FragmentActivity {
    // Taking the next started intent removes it, so a second call sees the activity started after
    // it, or fails.
    val intent = shadowOf(this).nextStartedActivity ?: error("nothing started")
    @Suppress("UNCHECKED_CAST")
    val activity = Class.forName(intent.component!!.className) as Class<FragmentActivity>
    return Ui.launch(activity, intent)
}

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    Ui.idle()
}

fun Activity.type(id: Int, text: String) {
    findViewById<EditText>(id).setText(text)
    Ui.idle()
}

/** Draws the window into target/screenshots/NAME.png (needs @GraphicsMode(NATIVE)). */
fun Activity.screenshot(name: String): File {
    val view = window.decorView
    // The bitmap takes the window's laid-out size; createBitmap rejects a width or height of zero.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File("target/screenshots/$name.png").apply { parentFile?.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
