/*
 * Sets the view's top margin to the system bar top inset so it starts below the status bar,
 * leaving other layout values alone.
 */
package com.briteno.android.girls.info_new

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

class InsetsTopMarginListenerCopy : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val paddingTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        // The cast requires MarginLayoutParams; each dispatch overwrites topMargin, so the result
        // never grows across repeated inset passes.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = paddingTop
        }
        return insets
    }
}
