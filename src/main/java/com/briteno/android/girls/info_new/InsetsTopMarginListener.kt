/*
 * Moves the view below the status bar by setting its top margin to the system bar top inset;
 * padding and other margins are kept.
 */
package com.briteno.android.girls.info_new

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

class InsetsTopMarginListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val paddingTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        // The layout params must be MarginLayoutParams, and the margin is replaced, not added, so
        // repeated dispatches do not stack.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = paddingTop
        }
        return insets
    }
}
