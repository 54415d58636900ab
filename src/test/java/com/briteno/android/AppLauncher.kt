package com.briteno.android

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.briteno.android.splash.SplashActivity
import com.briteno.android.support.TestServer
import com.briteno.android.support.screenshot
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the host's part and no more. Starts the server replacement on
 * 127.0.0.1, points the app at it, starts the launcher activity under Robolectric, prints which
 * screen is shown and saves a screenshot of it to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun start() {
        // Done before the activity is built, so the app's first requests already go to the server
        // replacement.
        TestServer.pointAppAtIt()
        println("Server replacement: ${TestServer.server.restBaseUrl()}")

        val activity: FragmentActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper two seconds, running what is posted or delayed in that time,
        // before the shown screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // Null when the container holds no fragment, and then printed as "no screen".
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        println("Shown: ${activity.javaClass.simpleName} / ${screen?.javaClass?.simpleName ?: "no screen"}")

        val file = activity.screenshot("start")
        println("Screenshot: ${file.absolutePath}")
    }
}
