/*
 * Gives the view a fixed height equal to the system bar bottom inset plus 80 dp, so an 80 dp area
 * stays above the bar.
 */
package com.briteno.android.girls.info_new

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.raldenor.android.core.utils.dpToPx

class InsetsHeightListener :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val paddingBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom

        val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        // The view's layout params must be MarginLayoutParams for this cast; any wrap or match
        // height is replaced with a pixel size recomputed on each dispatch.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = paddingBottom + dpToPx(80)
        }
        return insets
    }
}
