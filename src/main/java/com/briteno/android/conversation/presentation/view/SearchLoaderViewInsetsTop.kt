package com.briteno.android.conversation.presentation.view

import android.view.View
import android.view.ViewGroup
import com.raldenor.android.core.utils.dpToPx
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

/**
 * Keeps the back button below the status bar.
 */
class SearchLoaderViewInsetsTop : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Uses only the status bar's top inset.
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val startTopMargin = dpToPx(8)
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                // top margin is the status bar inset plus a fixed offset
                topMargin = startTopMargin + (statusBar.top)
            }

        // Returns insets unconsumed so other views still receive them.
        return insets
    }
}
