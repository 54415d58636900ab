/*
 * Sets a view's top margin to the top inset of the system bars, so the view starts below the
 * status bar area.
 */
package com.briteno.android.conversation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

class TopInsetListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = top
        }

        // Returning the insets unchanged lets child views still receive them after this margin is
        // applied.
        return insets
    }
}
