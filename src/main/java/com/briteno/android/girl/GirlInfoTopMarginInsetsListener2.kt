/*
 * Copies the system bars' top inset into the view's top margin whenever insets are dispatched; a
 * 63 px status bar yields a 63 px margin.
 */
package com.briteno.android.girl

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class GirlInfoTopMarginInsetsListener2 : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val topInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        // Layout params must be MarginLayoutParams or the cast throws; setting them back is what
        // applies the changed margin.
        val params = (v.layoutParams as ViewGroup.MarginLayoutParams)
        params.topMargin = topInsets
        v.layoutParams = params
        return insets
    }
}
