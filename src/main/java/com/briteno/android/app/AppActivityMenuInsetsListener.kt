package com.briteno.android.app

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.raldenor.android.core.utils.dpToPx

/**
 * Keeps the view's bottom margin clear of the system bars: the margin follows the bar inset, or
 * 16dp when that inset is 0.
 */
class AppActivityMenuInsetsListener : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // With a 48px bar inset the margin becomes 48px; with 0 it becomes dpToPx(16).
        val bottomNavigationBarHeight = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
        ).bottom

        (view.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = when {
                bottomNavigationBarHeight > 0 -> bottomNavigationBarHeight
                else -> dpToPx(16)
            }
            // The params are set again so the new margin is applied through a layout pass.
            view.layoutParams = it
        }

        // The insets are returned unchanged, so nothing is consumed here.
        return insets
    }
}
