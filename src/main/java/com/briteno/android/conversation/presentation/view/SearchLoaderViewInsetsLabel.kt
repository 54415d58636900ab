package com.briteno.android.conversation.presentation.view

import android.view.View
import android.view.ViewGroup
import com.raldenor.android.core.utils.dpToPx
import androidx.core.view.WindowInsetsCompat as r0_2
import androidx.core.view.OnApplyWindowInsetsListener as x_2

/**
 * Keeps the bottom label above the navigation bar.
 */
class SearchLoaderViewInsetsLabel : x_2 {
    override fun onApplyWindowInsets(view: View, insets: r0_2): r0_2 {
        val insetNavBar = insets
            .getInsets(r0_2.Type.navigationBars())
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
