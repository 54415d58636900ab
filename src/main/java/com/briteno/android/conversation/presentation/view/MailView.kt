/*
 * Shows a number in the inflated mail layout; setCount writes it as plain decimal text, so 0 shows
 * as "0" and -3 as "-3".
 */
package com.briteno.android.conversation.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briteno.android.R

class MailView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val tvCount: TextView

    init {
        inflate(context, R.layout.view_mail, this)

        tvCount = findViewById(R.id.tvCount)
    }

    fun setCount(count: Int) {
        tvCount.text = count.toString()
    }
}
