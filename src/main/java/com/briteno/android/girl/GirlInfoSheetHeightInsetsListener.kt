/*
 * Sets the view's height to the system bars' bottom inset plus 80 dp on each inset dispatch.
 */
package com.briteno.android.girl

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.raldenor.android.core.utils.dpToPx

class GirlInfoSheetHeightInsetsListener : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val imeBottomInsets = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        // This assumes the parent gives MarginLayoutParams, or the cast throws. Example: a 48 px
        // inset and 80.dpToPx() of 160 give a height of 208, and reassigning layoutParams makes
        // the view apply it.
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.height = bottomInsets + 80.dpToPx()
        v.layoutParams = params
        return insets
    }
}
