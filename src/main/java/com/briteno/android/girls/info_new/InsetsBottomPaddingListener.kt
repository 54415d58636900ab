/*
 * Sets the view's bottom padding to the system bar bottom inset and passes the insets on
 * unchanged.
 */
package com.briteno.android.girls.info_new

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

class InsetsBottomPaddingListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // Only bottom padding changes, and each dispatch overwrites it instead of adding to it.
        view.updatePadding(bottom = paddingBottom)
        return insets
    }
}
