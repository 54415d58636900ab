/*
 * Feeds RemoteMessages to BritenoFirebaseMessagingService, created through Robolectric, and reads
 * the posted notifications from the shadow NotificationManager. The first test checks that every
 * NotificationType posts a notification whose content intent opens SplashActivity carrying that
 * type. The second seeds a man, a performer and a message on the server, then follows the tapped
 * notification through the splash screen into the message dialog. The third checks that a token
 * given to onNewToken is stored on the server for the signed-in user.
 */
package com.briteno.android.app.common.data

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.core.os.bundleOf
import com.briteno.android.R
import com.briteno.android.app.AppActivity
import com.briteno.android.messenger.MessDialogFragment
import com.briteno.android.messenger.MessengerSupportObject
import com.briteno.android.splash.SplashActivity
import com.briteno.android.support.AppTestBase
import com.briteno.android.support.TestServer.waitFor
import com.briteno.android.support.Ui
import com.briteno.android.support.next
import com.briteno.android.support.shownFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ServerProbe

class PushTest : AppTestBase() {

    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun pointAtServer() {
        // isDialogOpened lives in a shared object, so it is reset before each test instead of
        // carrying over from another one.
        MessengerSupportObject.isDialogOpened = false
    }

    @Test
    fun eachPushTypePostsANotificationThatOpensTheAppWithIt() {
        val service = Robolectric.setupService(BritenoFirebaseMessagingService::class.java)
        // The enum values are read at run time, so every NotificationType is covered, including
        // any added later.
        val types = NotificationType.values().map { it.name }

        for (type in types) {
            // Each push has its own body text, which is how the loop finds its notification among
            // the ones already posted.
            service.onMessageReceived(RemoteMessage(RemoteMessage.Notification("Briteno", "A $type push"), bundleOf("type" to type)))
            // Each notification (and its intent) takes its id from the clock: pushes come at least a millisecond apart.
            Ui.idleFor(1)
            Thread.sleep(2)

            // single() fails if no notification, or more than one, carries this text.
            val posted = notifications.single { it.extras.getString("android.text") == "A $type push" }
            // savedIntent is the intent inside the notification's PendingIntent, which is what a
            // tap would launch.
            val opened = shadowOf(posted.contentIntent).savedIntent
            assertEquals(SplashActivity::class.java.name, opened.component!!.className)
            assertEquals(type, opened.getStringExtra("type"))
        }
    }

    @Test
    fun aMessagePushOpensItsDialog() {
        // The server needs both users and a message between them before the push can point at a
        // real dialog.
        ServerProbe.newMan(server, "notified@men.test", false)
        ServerProbe.newPerformer(server, "sender@girls.test")
        ServerProbe.message(server, "sender@girls.test", "notified@men.test", "Are you there?")
        Ui.storeSession("notified@men.test")
        // The ids are sent as strings, in the same form as push data.
        val push = bundleOf(
            "type" to "messenger_new_message",
            "sender_id" to ServerProbe.userId(server, "sender@girls.test").toString(),
            "dialog_id" to ServerProbe.dialogId(server, "sender@girls.test", "notified@men.test").toString(),
            "message" to "Are you there?"
        )
        Robolectric.setupService(BritenoFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(RemoteMessage.Notification("Sender", "Are you there?"), push))
        Ui.idle()

        // Only this test's push has been posted, so single() takes its notification.
        val tapped = shadowOf(notifications.single().contentIntent).savedIntent
        // The splash screen is launched with the exact intent the notification would send, and
        // next() returns the activity it starts.
        val main = Ui.launch(SplashActivity::class.java, tapped).next()
        assertTrue(main is AppActivity)
        assertTrue(main.shownFragment() is MessDialogFragment)
        // The dialog's header name is filled in from the server, so the test waits for it.
        waitFor { main.findViewById<TextView>(R.id.tvName).text.startsWith("Sender") }
    }

    @Test
    fun aNewTokenReachesTheServer() {
        ServerProbe.newMan(server, "device@men.test", false)
        Ui.storeSession("device@men.test")
        // The activity is launched with the stored session so a signed-in user exists to receive
        // the token.
        Ui.launch(AppActivity::class.java)
        waitFor { Ui.preferences.user?.email == "device@men.test" }

        Robolectric.setupService(BritenoFirebaseMessagingService::class.java).onNewToken("new-device-token")
        // The server is polled until it holds the new token for this user.
        waitFor { ServerProbe.pushToken(server, "device@men.test") == "new-device-token" }
    }
}
