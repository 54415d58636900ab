package com.briteno.android.app.common.presentation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Image span drawn centred on the text line rather than on the baseline. The drawable must have
 * its bounds set; a drawable taller than the font makes the line grow evenly above and below.
 */
class CenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            fm.ascent = fontMetrics.ascent
            fm.descent = fontMetrics.descent
            fm.top = fontMetrics.top
            fm.bottom = fontMetrics.bottom
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            // Example: ascent -30 and descent 10 give a height of 40 and a centre of -10; a
            // 60-pixel image then gets ascent -40 and descent 20.
            if (bounds.height() > fontHeight) {
                val centerY = fontMetrics.ascent + fontHeight / 2
                fm.ascent = centerY - bounds.height() / 2
                fm.descent = fm.ascent + bounds.height()
                fm.top = fm.ascent
                fm.bottom = fm.descent
            }
        }
        // The width is bounds.right, which equals the drawable's width only when its bounds start
        // at 0.
        return bounds.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val image = drawable
        val fontMetrics = paint.fontMetricsInt
        // The middle of the text line lies halfway between ascent and descent, measured from the
        // baseline y.
        val lineCenterY = y + (fontMetrics.ascent + fontMetrics.descent) / 2
        canvas.save()
        // bounds.top is subtracted so a drawable with a non-zero top still lands centred.
        canvas.translate(x, (lineCenterY - image.bounds.height() / 2 - image.bounds.top).toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
