package com.briteno.android.catalog

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * RelativeLayout that is as tall as it is wide: the list cells (photos, avatars, swipe buttons)
 * set only the width and get a square.
 */
class SquareRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The parent's height spec is ignored, so a height set in the layout has no effect on the
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both sides, so the children are laid out in the square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
