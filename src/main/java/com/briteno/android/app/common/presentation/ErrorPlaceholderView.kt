/*
 * Error placeholder that inflates its own layout into itself and offers setters for the message
 * text and for the retry button's click handler.
 */
package com.briteno.android.app.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes

import com.google.android.material.button.MaterialButton
import com.briteno.android.R

class ErrorPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with this view as root attaches the layout's children directly, so the later
        // findViewById calls find errorTextView and retryButton.
        View.inflate(context, R.layout.view_error_placeholder, this)
    }

    fun setErrorText(text: String) {
        findViewById<TextView>(R.id.errorTextView).text = text
    }

    fun setErrorText(@StringRes textResId: Int) {
        findViewById<TextView>(R.id.errorTextView).setText(textResId)
    }

    /**
     * Passing null clears any earlier handler.
     */
    fun setOnRetryClickListener(listener: OnClickListener?) {
        findViewById<MaterialButton>(R.id.retryButton).setOnClickListener(listener)
    }
}
