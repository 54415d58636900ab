/*
 * Adds single-tap detection to a RecyclerView without breaking normal scrolling. Each touch event
 * goes first to a gesture detector and then to the RecyclerView. The detector calls the registered
 * callback only after it confirms a single tap.
 */
package com.briteno.android.messenger

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class GestureRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private var detector: GestureDetectorCompat? = null
    private var callback: (() -> Unit)? = null

    init {
        detector = GestureDetectorCompat(context, CustomGestureListener())
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The detector's result is ignored, so the RecyclerView's own return value decides how the
        // touch is handled.
        detector?.onTouchEvent(e)
        return super.onTouchEvent(e)
    }

    fun setGestureClickListener(callback: () -> Unit) {
        this.callback = callback
    }

    inner class CustomGestureListener :
        GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true lets the detector keep following the gesture, so it can later confirm a
         * tap.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        /**
         * Runs only once the double-tap timeout passes with no second tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callback?.invoke()
            return false
        }
    }
}
