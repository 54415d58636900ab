package com.briteno.android.support

import android.os.Looper
import android.provider.Settings
import com.briteno.android.app.common.api.ServerUrls
import com.karumi.dexter.Dexter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BritenoServer

/**
 * The host's part: the server replacement (stubs/server) on 127.0.0.1, started once for the run,
 * the app pointed at it, and the device's id.
 */
object TestServer {

    /**
     * Lazy: started on first use and kept for the whole JVM run.
     */
    val server: BritenoServer by lazy { BritenoServer.start("127.0.0.1") }

    fun pointAppAtIt() {
        // A device has an id; the app sends it when it signs in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        ServerUrls.rest = server.restBaseUrl()
        ServerUrls.socket = server.socketUrl()
        ServerUrls.signal = server.signalUrl()
        ServerUrls.upload = server.uploadUrl()
        // A test that needs offline sets its own host after this.
        ServerUrls.connectivityCheckHost = "localhost"
        // Each test is a fresh start of the app, but Dexter keeps its one instance, and a request
        // an earlier test left pending, for the whole JVM: start with none.
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds: socket answers come
     * on other threads and are handed to the main thread.
     */
    fun waitFor(condition: () -> Boolean) {
        // Ten seconds in total. The condition runs on the test thread, with the looper idled and a
        // 20 ms sleep between checks. It fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
