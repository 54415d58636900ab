/*
 * Sets the view's bottom padding to the system bars' bottom inset on every inset dispatch; for
 * example, a 48 px navigation bar gives 48 px of padding.
 */
package com.briteno.android.girl

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class GirlInfoBottomPaddingInsetsListener : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // The padding is replaced rather than added, so repeated dispatches don't accumulate, and
        // the insets are returned unchanged.
        v.updatePadding(bottom = bottomInsets)
        return insets
    }
}
