/*
 * Frame view that inflates a loading layout and keeps rotating itself for as long as it exists.
 */
package com.briteno.android.app.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.briteno.android.R

/**
 * JvmOverloads produces the constructors that take only a context, or a context and attributes, so
 * the view can be built from code or inflated from XML.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_loading, this)

        // A pivot of 0.5 relative to itself makes the view turn around its own centre. Each full
        // turn takes 1500 ms, eases in and out, and repeats without end.
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
        }.let(::startAnimation)
    }
}
