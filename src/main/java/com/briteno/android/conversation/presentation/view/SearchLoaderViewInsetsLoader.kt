/*
 * Sets the view's top margin to 16 dp plus the top inset of the system bars, so 42 px and 63 px
 * give 105 px. The insets are passed on unchanged.
 */
package com.briteno.android.conversation.presentation.view

import android.view.View
import android.view.ViewGroup
import com.raldenor.android.core.utils.dpToPx
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

class SearchLoaderViewInsetsLoader : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val startTopMargin = dpToPx(16)
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {

                topMargin = startTopMargin + (statusBar.top)
            }

        return insets
    }
}
