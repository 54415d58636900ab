/*
 * Applies the system bar bottom inset as the view's bottom padding, returning the received insets
 * as they are.
 */
package com.briteno.android.girls.info_new

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class InsetsBottomPaddingListenerCopy : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // Other padding sides stay as set; repeated dispatches replace the bottom value rather
        // than stacking it.
        view.updatePadding(bottom = paddingBottom)
        return insets
    }
}
