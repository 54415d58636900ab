/*
 * Resizes every compound drawable of a TextView to a square of the given size in dp.
 */
package com.briteno.android.app

import android.widget.TextView
import com.raldenor.android.core.utils.dpToPx

class BindingAdapters {
    /**
     * A null size leaves the view unchanged. Each non-null drawable (left, top, right, bottom)
     * gets bounds from 0 to the dpToPx result. The drawables are then set back on the view so it
     * picks up the new bounds.
     */
    fun TextView.drawableSizeDp(drawableSizeDp: Int?) {
        val sizeDp = drawableSizeDp ?: return
        val drawables = compoundDrawables
        drawables[0]?.let {
            it.setBounds(0, 0, sizeDp.dpToPx(), sizeDp.dpToPx())
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        }
        drawables[1]?.let {
            it.setBounds(0, 0, sizeDp.dpToPx(), sizeDp.dpToPx())
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        }
        drawables[2]?.let {
            it.setBounds(0, 0, sizeDp.dpToPx(), sizeDp.dpToPx())
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        }
        drawables[3]?.let {
            it.setBounds(0, 0, sizeDp.dpToPx(), sizeDp.dpToPx())
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        }
    }

}
