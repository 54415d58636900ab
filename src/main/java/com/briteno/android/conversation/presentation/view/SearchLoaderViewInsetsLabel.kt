package com.briteno.android.conversation.presentation.view

import android.view.View
import android.view.ViewGroup
import com.raldenor.android.core.utils.dpToPx
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

/**
 * Keeps the bottom label above the navigation bar.
 */
class SearchLoaderViewInsetsLabel : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val insetNavBar = insets
            .getInsets(WindowInsetsCompat.Type.navigationBars())
        // 24 dp base plus the navigation bar's bottom inset, e.g. 63 px + 48 px = 111 px.
        val baseBottomMarginStart = dpToPx(24)
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                // bottom margin is the navigation bar inset plus a fixed offset
                bottomMargin = baseBottomMarginStart + (insetNavBar.bottom)
            }

        // Insets are passed on unchanged for other listeners.
        return insets
    }
}
