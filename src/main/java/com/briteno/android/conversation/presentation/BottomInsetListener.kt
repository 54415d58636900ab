/*
 * Sets a view's bottom margin from window insets so the view stays above the on-screen keyboard
 * when it is open, and above the navigation bar otherwise.
 */
package com.briteno.android.conversation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

class BottomInsetListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val newNavBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        // An open keyboard takes precedence over the navigation bar
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Example: a keyboard inset of 800 px with a 48 px nav bar gives 800; with the
            // keyboard closed (0) it gives 48.
            bottomMargin = when {
                imeBottom > 0 -> imeBottom
                else -> newNavBarBottom
            }
        }

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
