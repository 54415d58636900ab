/*
 * Runs under Robolectric with a plain android.app.Application, so the app's own application class
 * is not started. Checks that OpenAppData.fromBundle copies notification extras into their fields,
 * and that with no extras it keeps only the recovery code.
 */
package com.briteno.android.app.common.data

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenAppDataTest {

    @Test
    fun notificationExtrasFillTheirFields() {
        val extras = Bundle().apply {
            putString("type", "messenger_new_message")
            putString("dialog_id", "12")
            putString("sender_id", "7")
            putString("girl_nick", "Anna")
            putString("message", "hi")
        }

        // The notification type is passed both as an argument and as the "type" extra, and both
        // end up on the result.
        val data = OpenAppData.fromBundle(NotificationType.messenger_new_message, null, extras)

        assertEquals(NotificationType.messenger_new_message, data.notificationType)
        assertEquals("messenger_new_message", data.type)
        assertEquals("12", data.dialogId)
        assertEquals("7", data.senderId)
        assertEquals("Anna", data.girlNick)
        assertEquals("hi", data.message)
        // A field with no matching extra, such as girl_id here, stays null.
        assertNull(data.girlId)
    }

    @Test
    fun noExtrasKeepsOnlyTypeAndRecoveryCode() {
        // Both the type and the bundle are null, and only the recovery code is given.
        val data = OpenAppData.fromBundle(null, "code-1", null)

        assertEquals("code-1", data.recoveryCode)
        assertNull(data.notificationType)
        assertNull(data.dialogId)
        assertNull(data.gift)
    }
}
