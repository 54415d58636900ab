/*
 * Full-screen loader with a linear progress bar, a percentage label that moves with the progress,
 * and a back button. The constructor inflates the layout, sets the bar to 0 and attaches the three
 * inset listeners. It also sends back-button clicks to a callback that does nothing until
 * setBackPressedListener stores one.
 */
package com.briteno.android.conversation.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.briteno.android.R
import callback.NoArgCallback
import androidx.transition.TransitionManager
import androidx.core.view.ViewCompat

class SearchLoaderView : ConstraintLayout {

    private var callback: NoArgCallback? = null

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        inflate(context, R.layout.view_search_loader, this)

        val progressIndicator = findViewById<LinearProgressIndicator>(R.id.progressBar)
        progressIndicator?.progress = 0

        initInsets()

        findViewById<FloatingActionButton>(R.id.btnBack).setOnClickListener {
            callback?.invoke()
        }
    }

    fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.btnBack), SearchLoaderViewInsetsTop())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.loader), SearchLoaderViewInsetsLoader())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.tvLabelBottom), SearchLoaderViewInsetsLabel())
    }

    fun setBackPressedListener(callback: NoArgCallback) {
        this.callback = callback
    }

    fun setProgress(value: Int) {
        val progressIndicator = findViewById<LinearProgressIndicator>(R.id.progressBar)
        val tvProgress = findViewById<TextView>(R.id.tvProgress)

        progressIndicator.setProgressCompat(value, true)
        val layout = findViewById<ConstraintLayout>(R.id.rootLayout)

        tvProgress?.let { tvProgress ->
            tvProgress.text = "$value%"
            // The percentage is hidden at 10 or below, so 10 is hidden and 11 is shown.
            tvProgress.isVisible = !(value <= 10)
        }

        // Ending running transitions first makes quick successive calls start from the settled
        // layout instead of stacking animations.
        TransitionManager.endTransitions(layout)
        TransitionManager.beginDelayedTransition(layout)
        // Above 5 the bias is the value minus 5, as a fraction of 100; otherwise it is the value
        // itself. For example, 50 gives 0.45, 5 gives 0.05 and 6 gives 0.01.
        var savedScale = if (value > 5) value - 5 else value
        val params = ConstraintSet()
        params.clone(layout)
        params.setHorizontalBias(tvProgress.id, savedScale / 100f)
        params.applyTo(layout)
    }
}
