/*
 * Serves one generated 600 by 600 JPEG through a content provider under the "pictures.test"
 * authority, and answers a picker that a screen started for a result with that picture's URI.
 * install must run before pick, so that the returned URI resolves to this provider when the app
 * opens it. The file lives in the companion, so every provider instance shares one temp file,
 * which is written on the first openFile.
 */
package com.briteno.android.make_photo

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The phone's gallery for the profile and registration tests: one 600 px JPEG that the system
 * picker hands back when the test answers it.
 */
class PickedPicture : ContentProvider() {

    override fun onCreate() = true

    override fun getType(uri: Uri) = "image/jpeg"

    /**
     * The mode is ignored; the file is always opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Only getType and openFile carry data; query and insert return null and update and delete
     * report zero rows.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0

    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0

    companion object {
        /**
         * Its authority matches the one install registers.
         */
        private val uri: Uri = Uri.parse("content://pictures.test/photo.jpg")
        private val file: File by lazy {
            // The pixels of a new TYPE_INT_RGB image are all zero, so the file holds a black
            // picture.
            File.createTempFile("picked", ".jpg").also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        }

        fun install() {
            Robolectric.setupContentProvider(PickedPicture::class.java, "pictures.test")
        }

        /** Picks the picture in the picker the screen opened. */
        fun pick(activity: Activity) {
            // Takes the intent the activity started for a result off the shadow's queue; if none
            // was started, error throws IllegalStateException.
            val picker = shadowOf(activity).nextStartedActivityForResult ?: error("no picker opened")
            // The result goes back with the picker's own intent, so the activity pairs it with its
            // request.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
    }
}
