/*
 * Draws a row of equal-width rounded bars, one per page, with the selected page's bar white and
 * the others translucent white. setCount and setSelected store their value and invalidate the view
 * so onDraw repaints.
 */
package com.briteno.android.girl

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
    /**
     * With a count of 0 the loop in onDraw never runs, so nothing is drawn.
     */
    private var countd: Int = 0
    private var selectedd: Int = 0
    /**
     * Never changed, so the bars sit against the view's top edge, heightd pixels tall.
     */
    private var top: Float = 0f
    private val paintGray: Paint = Paint().apply { color = ContextCompat.getColor(context, R.color.white40) }
    private val paintWhite: Paint = Paint().apply { color = ContextCompat.getColor(context, R.color.white) }
    private val heightd = dpToPx(3)
    private var radius = 3f
    private val step = dpToPx(3).toFloat()

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemWidth = width.toFloat() / countd
        for (i in 0 until countd) {
            // Each bar is inset by half a step on both sides. For example, width 300, count 3 and
            // step 6 give itemWidth 100, so bar 0 spans 3 to 97.
            val left = i * itemWidth + step / 2f
            val right = left + itemWidth - step
            val bottom = top + heightd
            val rect = RectF(left, top, right, bottom)
            // A selected index outside 0 until countd leaves every bar gray.
            canvas.drawRoundRect(rect, radius, radius, if (i == selectedd) paintWhite else paintGray)
        }
    }

    fun setCount(count: Int) {
        this.countd = count
        invalidate()
    }

    fun setSelected(position: Int) {
        this.selectedd = position
        invalidate()
    }
}
