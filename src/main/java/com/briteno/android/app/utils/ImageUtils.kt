package com.briteno.android.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Bitmap helpers of the call screen: the blurred backdrop behind the video and the screenshots a
 * complaint carries.
 */
class ImageUtils {

    /**
     * Scales the bitmap by scale (0.1f gives a tenth of each side) and stack-blurs the result with
     * the given radius in pixels of the scaled bitmap. Works on a copy; the source is left as it
     * is. Returns null for a radius below 1 or when the copy cannot be made.
     */
    fun convertToBlur(bitmap: Bitmap, scale: Float, radius: Int): Bitmap? {
        if (radius < 1) return null
        // max(1) keeps a tiny scale from giving a 0 size, which createScaledBitmap rejects.
        val width = max(1, (bitmap.width * scale).roundToInt())
        val height = max(1, (bitmap.height * scale).roundToInt())
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, false)
        // The copy is mutable ARGB_8888, because setPixels throws on an immutable bitmap and the
        // blur reads 32-bit pixels.
        val result = scaled.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        stackBlur(result, radius)
        return result
    }

    /**
     * Compresses the bitmap to JPEG and encodes it as Base64 (no line breaks) on the io scheduler;
     * callback gets the text on the context's main thread. A failure is printed and callback is
     * not called.
     */
    fun encodeJpegBase64Async(context: Context, bitmap: Bitmap, callback: (String) -> Unit) {
        Single.fromCallable { encodeJpegBase64(bitmap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.from(context.mainLooper))
            .subscribe({ callback(it) }, { it.printStackTrace() })
    }

    private fun encodeJpegBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Stack blur (a box-blur approximation of a Gaussian, weighted like a tent) run over the rows
     * and then the columns; alpha is kept.
     */
    private fun stackBlur(bitmap: Bitmap, radius: Int) {
        val w = bitmap.width
        val h = bitmap.height
        // Holds w*h ints, and r, g and b take as much again each, so large bitmaps should be
        // scaled down first.
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)

        val wm = w - 1
        val hm = h - 1
        val div = radius + radius + 1
        val r = IntArray(w * h)
        val g = IntArray(w * h)
        val b = IntArray(w * h)
        val vmin = IntArray(max(w, h))

        // divsum is the sum of the tent weights. Example: radius 2 gives div 5, weights 1, 2, 3,
        // 2, 1 and divsum 9; dv[s] is s / 9, and since a channel is at most 255 the weighted sum
        // never exceeds 255 * 9, within the table.
        var divsum = (div + 1) shr 1
        divsum *= divsum
        val dv = IntArray(256 * divsum) { it / divsum }

        val stack = Array(div) { IntArray(3) }
        val r1 = radius + 1

        var yw = 0
        var yi = 0
        for (y in 0 until h) {
            var rinsum = 0; var ginsum = 0; var binsum = 0
            var routsum = 0; var goutsum = 0; var boutsum = 0
            var rsum = 0; var gsum = 0; var bsum = 0
            for (i in -radius..radius) {
                // Positions left of the row repeat its first pixel.
                val p = pix[yi + min(wm, max(i, 0))]
                val sir = stack[i + radius]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                // Weight falls from radius + 1 at the centre to 1 at the ends.
                val rbs = r1 - abs(i)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                // The right half goes into the incoming sums; the centre and left half go into the
                // outgoing sums.
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                }
            }
            var stackpointer = radius
            for (x in 0 until w) {
                r[yi] = dv[rsum]
                g[yi] = dv[gsum]
                b[yi] = dv[bsum]

                rsum -= routsum; gsum -= goutsum; bsum -= boutsum

                // The slot leaving the window on the left; it is then reused for the pixel
                // entering on the right.
                var sir = stack[(stackpointer - radius + div) % div]
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2]

                // The entering column is the same for every row, so it is worked out on the first
                // row only; positions past the right edge repeat the last pixel.
                if (y == 0) vmin[x] = min(x + radius + 1, wm)
                val p = pix[yw + vmin[x]]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff

                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum

                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2]
                yi++
            }
            yw += w
        }

        for (x in 0 until w) {
            var rinsum = 0; var ginsum = 0; var binsum = 0
            var routsum = 0; var goutsum = 0; var boutsum = 0
            var rsum = 0; var gsum = 0; var bsum = 0
            // Starts radius rows above the top; max(0, yp) makes those rows repeat the first one.
            var yp = -radius * w
            for (i in -radius..radius) {
                yi = max(0, yp) + x
                val sir = stack[i + radius]
                sir[0] = r[yi]
                sir[1] = g[yi]
                sir[2] = b[yi]
                val rbs = r1 - abs(i)
                rsum += r[yi] * rbs
                gsum += g[yi] * rbs
                bsum += b[yi] * rbs
                if (i > 0) {
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                } else {
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                }
                // Stops moving down at the last row, so positions below the bottom repeat it.
                if (i < hm) yp += w
            }
            yi = x
            var stackpointer = radius
            for (y in 0 until h) {
                // The alpha comes from the source pixel; only the colour channels are blurred.
                pix[yi] = (pix[yi] and ALPHA_MASK) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]

                rsum -= routsum; gsum -= goutsum; bsum -= boutsum

                var sir = stack[(stackpointer - radius + div) % div]
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2]

                // Here vmin holds a row offset (row times w), rewritten for the columns after the
                // row pass used it.
                if (x == 0) vmin[y] = min(y + r1, hm) * w
                val p = x + vmin[y]
                sir[0] = r[p]
                sir[1] = g[p]
                sir[2] = b[p]

                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum

                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2]
                yi += w
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
    }

    companion object {
        /**
         * JPEG quality on the 0 to 100 scale.
         */
        private const val JPEG_QUALITY = 80
        /**
         * 0xFF000000 written as a signed Int; it keeps the alpha byte.
         */
        private const val ALPHA_MASK = -0x1000000
    }
}
