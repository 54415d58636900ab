/*
 * Rounds and borders a bitmap for Glide: transform draws the source through a bitmap shader into a
 * pooled bitmap of the same size, clipped to a rounded rectangle inset by the margin, then strokes
 * the border inside that rectangle. equals, hashCode and updateDiskCacheKey are all built from ID
 * and the four values, so instances with equal values share cached results.
 */
package com.briteno.android.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Glide transformation that rounds the image's corners with radius px, leaves margin px
 * transparent around it and draws a border px wide ring in color (a "#RRGGBB" string) along the
 * rounded edge.
 */
class RoundedCornersTransformation(
    context: Context,
    private val radius: Int,
    private val margin: Int,
    private val color: String,
    private val border: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The result keeps the source's size; outWidth and outHeight are not used.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Needed so the margin and the area outside the rounded corners stay transparent.
        bitmap.setHasAlpha(true)

        val canvas = Canvas(bitmap)
        val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Each pixel comes from the same place in the source, so the margin crops the picture
            // instead of shrinking it: a 100 by 100 source with margin 10 shows its pixels 10 to
            // 90.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val image = RectF(
            margin.toFloat(),
            margin.toFloat(),
            (width - margin).toFloat(),
            (height - margin).toFloat()
        )
        canvas.drawRoundRect(image, radius.toFloat(), radius.toFloat(), imagePaint)

        if (border > 0) {
            val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = border.toFloat()
                this.color = Color.parseColor(this@RoundedCornersTransformation.color)
            }
            // The stroke is centred on its path, so the path is inset by half the border to keep
            // the ring inside the image.
            val half = border / 2f
            val ring = RectF(image.left + half, image.top + half, image.right - half, image.bottom - half)
            // With border 4 and radius 20, the ring is inset 2 with radius 18, so the stroke spans
            // radii 16 to 20 and its outer edge lies on the image's edge.
            canvas.drawRoundRect(ring, radius - half, radius - half, borderPaint)
        }
        return bitmap
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation &&
            other.radius == radius &&
            other.margin == margin &&
            other.color == color &&
            other.border == border

    override fun hashCode(): Int = ID.hashCode() + radius * 10000 + margin * 1000 + border * 100 + color.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // A change of any value, or of ID, gives a new disk cache key.
        messageDigest.update("$ID$radius$margin$color$border".toByteArray(Charset.forName("UTF-8")))
    }

    override fun toString(): String =
        "RoundedCornersTransformation(radius=$radius, margin=$margin, color=$color, border=$border)"

    companion object {
        private const val ID = "com.briteno.android.app.utils.RoundedCornersTransformation.1"
    }
}
