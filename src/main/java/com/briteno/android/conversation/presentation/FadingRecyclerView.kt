/*
 * A RecyclerView whose bottom fading edge always has zero strength, so any fade can appear only at
 * the top; below API 24 the fading edge length is also set to zero.
 */
package com.briteno.android.conversation.presentation

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            /* Disables the fading edge on Android M and before. */
            this.setFadingEdgeLength(0)
        }
    }
}
