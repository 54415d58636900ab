/*
 * Pushes a view below the system bars by setting its top margin to the top system-bar inset plus
 * 158 dp converted by dpToPx.
 */
package com.briteno.android.conversation.presentation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.raldenor.android.core.utils.dpToPx

class TopInsetOffset158DpAltListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top

        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The margin is assigned, not added to, so repeated inset passes do not stack the
            // offset.
            topMargin = top + 158.dpToPx()
        }

        return insets
    }
}
