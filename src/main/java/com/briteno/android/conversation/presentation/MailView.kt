/*
 * Custom layout that inflates its own content and shows one number in its count label. Its
 * non-null AttributeSet means it has to be built with attributes, as when inflated from XML.
 */
package com.briteno.android.conversation.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briteno.android.R

class MailView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

    private val tvCount: TextView

    init {
        inflate(context, R.layout.view_mail, this)
        tvCount = findViewById(R.id.tvCount)
    }

        fun setCount(count: Int) {
        tvCount.text = count.toString()
    }

    }
