/*
 * Displays a progress bar with a percent label that moves along with it, plus a back button that
 * runs a callback set by the caller. The bar starts at zero. Each setProgress call updates the
 * bar, sets the label's text and visibility, and then moves the label through a new constraint
 * set.
 */
package com.briteno.android.conversation.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.c_2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.briteno.android.R
import i2.p_2

class SearchLoaderView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    private var callback: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_search_loader, this)

        val progressBar: u7.b_2<*>? = findViewById<LinearProgressIndicator>(R.id.progressBar)
        progressBar?.setProgress(0)
        findViewById<FloatingActionButton>(app.briteno.chat.R.id.btnBack).setOnClickListener {
            callback?.invoke()
        }
    }

    fun setProgress(progress: Int) {
        val progressIndicator: LinearProgressIndicator = findViewById(R.id.progressBar)
        val progressPercent: TextView? = findViewById(app.briteno.chat.R.id.tvProgress)
        progressIndicator.o(progress, true)
        val layout: ConstraintLayout = findViewById(app.briteno.chat.R.id.rootLayout)
        // The label reads, for example, "42%", and it stays hidden for any value up to and
        // including 10.
        if (progressPercent != null) {
            progressPercent.text = "$progress%"
            progressPercent.visibility = if (progress > 10) View.VISIBLE else View.GONE
        }
        p_2.d(layout)
        // Create an auto transition animation...
        p_2.a(layout)

        val constraintSet = c_2()

        // Copy the current constraints of the layout
        constraintSet.g(layout)

        // Move the percent label along with the progress
        constraintSet.r(progressPercent!!.id, (if (progress > 5) progress - 5 else progress) / 100f)

        // Apply the change.
        constraintSet.c(layout)
    }

    fun setBackPressedListener(callback: () -> Unit) {
        this.callback = callback

    }
}
