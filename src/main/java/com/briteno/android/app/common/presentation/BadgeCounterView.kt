/*
 * Compound view that inflates a badge layout into itself and sets its counter text, text size and
 * background tint. Each setter uses the lateinit children found in init, so the setters can run
 * only after construction.
 */
package com.briteno.android.app.common.presentation

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briteno.android.R
import com.raldenor.android.core.utils.getColor

class BadgeCounterView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var tvCounter: TextView

    init {
        View.inflate(context, R.layout.view_badge_counter, this)
        rootLayout = findViewById(R.id.rootLayout)
        tvCounter = findViewById(R.id.tvCounter)
    }

    fun setColor(colorResId: Int) {
        // SRC_ATOP tints only the non-transparent pixels of the background, so the badge keeps its
        // shape and takes on the resolved color.
        rootLayout.background.colorFilter = PorterDuffColorFilter(getColor(colorResId), PorterDuff.Mode.SRC_ATOP)
    }

    fun setCounter(counter: Int) {
        tvCounter.text = counter.toString()
    }

    fun setTextSize(sp: Int){
        // The TextView textSize setter reads the value as sp, so 12 gives 12sp.
        tvCounter.textSize = sp.toFloat()
    }
}
