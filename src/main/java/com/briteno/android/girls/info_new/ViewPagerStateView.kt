/*
 * Draws a row of rounded bars, one per page, painting the bar at the selected index white and the
 * rest in the white40 color. setCount and setSelected store their value and invalidate, so onDraw
 * repaints from just those two fields.
 */
package com.briteno.android.girls.info_new

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.briteno.android.R
import com.raldenor.android.core.utils.dpToPx

class ViewPagerStateView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paintGray: Paint
    private val paintWhite: Paint
    private var count = 0
    private var selected = 0
    private val barHeight: Int
    private var radius = 3f
    private val step = 3.dpToPx().toFloat()
    private var top = 0f

    init {
        // Clearing this flag makes sure onDraw is called for this view.
        setWillNotDraw(false)
        paintGray = Paint()
        paintGray.color = ContextCompat.getColor(context, R.color.white40)
        paintWhite = Paint()
        paintWhite.color = ContextCompat.getColor(context, R.color.white)
        barHeight = 3.dpToPx()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width
        // Width is split evenly. With a width of 300px, count 3 and step 6px, itemWidth is 100 and
        // bar 1 spans 103 to 197, so neighbouring bars are separated by a 6px gap.
        val itemWidth = viewWidth / count.toFloat()
        // When count is 0 nothing is drawn. A selected index outside 0 until count leaves every
        // bar gray.
        for (i in 0 until this.count) {
            // Each bar is inset by half a step on both sides
            canvas.drawRoundRect(
                RectF(
                    i * itemWidth + step / 2,
                    top,
                    i * itemWidth + step / 2 + itemWidth - step,
                    top + barHeight
                ), radius, radius,
                if (i == selected) paintWhite else paintGray
            )
        }
    }

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    fun setSelected(selected: Int) {
        this.selected = selected
        invalidate()
    }
}
