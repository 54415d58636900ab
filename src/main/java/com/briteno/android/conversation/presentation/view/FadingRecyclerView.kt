/*
 * Always turns off the bottom fading edge, and below Android N also sets the fading edge length to
 * zero so that no edge fades at all.
 */
package com.briteno.android.conversation.presentation.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FadingRecyclerView : RecyclerView {

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            setFadingEdgeLength(0)
    }

    override fun getBottomFadingEdgeStrength() = 0f
}
