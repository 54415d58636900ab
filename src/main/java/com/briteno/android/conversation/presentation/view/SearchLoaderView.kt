package com.briteno.android.conversation.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet as d_2
import androidx.core.view.isVisible
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.briteno.android.R
import callback.NoArgCallback as a_2
import androidx.transition.TransitionManager as p_2
import androidx.core.view.ViewCompat as f0_2

class SearchLoaderView : ConstraintLayout {

    /**
     * Null until setBackPressedListener is called; the back button does nothing before then.
     */
    private var callback: a_2? = null

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        inflate(context, R.layout.view_search_loader, this)

        val progressIndicator = findViewById<LinearProgressIndicator>(R.id.progressBar)
        // Starts the bar empty regardless of any value in the layout XML.
        progressIndicator?.progress = 0

        initInsets()

        findViewById<FloatingActionButton>(R.id.btnBack).setOnClickListener {
            callback?.invoke()
        }
    }

    fun initInsets() {
        f0_2.setOnApplyWindowInsetsListener(findViewById<View>(R.id.btnBack), SearchLoaderViewInsetsTop())
        f0_2.setOnApplyWindowInsetsListener(findViewById<View>(R.id.loader), SearchLoaderViewInsetsLoader())
        f0_2.setOnApplyWindowInsetsListener(findViewById<View>(R.id.tvLabelBottom), SearchLoaderViewInsetsLabel())
    }

    fun setBackPressedListener(callback: a_2) {
        this.callback = callback
    }

    fun setProgress(value: Int) {
        val progressIndicator = findViewById<LinearProgressIndicator>(R.id.progressBar)
        val tvProgress = findViewById<TextView>(R.id.tvProgress)

        // Animates the bar toward the new value.
        progressIndicator.setProgressCompat(value, true)
        val layout = findViewById<ConstraintLayout>(R.id.rootLayout)

        tvProgress?.let { tvProgress ->
            tvProgress.text = "$value%"
            // Hides the percent label at 10 or below, where it would not fit at the start of the
            // bar.
            tvProgress.isVisible = !(value <= 10)
        }

        p_2.endTransitions(layout)
        p_2.beginDelayedTransition(layout)
        // Moves the label slightly behind the bar end, e.g. 50 gives a bias of 0.45; at 5 or below
        // the value is kept as-is, so 5 gives 0.05.
        var savedScale = if (value > 5) value - 5 else value
        val params = d_2()
        // Clones the current constraints, changes only the label's horizontal bias, then applies
        // them back to the layout.
        params.clone(layout)
        params.setHorizontalBias(tvProgress.id, savedScale / 100f)
        params.applyTo(layout)
    }
}
