/*
 * Shows one status label whose background, text and left icon switch together between a private
 * style and a public style. Construction inflates the layout, finds the label, applies the style
 * for the current flag and then calls setDrawableSize(20). After that, setIsPrivate can restyle
 * the label at any time.
 */
package com.briteno.android.conversation.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.briteno.android.R
import com.briteno.android.app.setDrawableSize
import com.raldenor.android.core.utils.getDrawableCompat
import com.raldenor.android.core.utils.setDrawableLeft

class ChatStatusView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private val tvChatStatus: TextView

    private var isPrivate: Boolean = false

    init {
        inflate(context, R.layout.view_chat_status, this)
        tvChatStatus = findViewById(R.id.tvChatStatus)
        // The field still holds false here, so each new view starts with the red background, the
        // public-chat text and the public icon.
        setIsPrivate(isPrivate)
        tvChatStatus.setDrawableSize(20)
    }

    fun setIsPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
        tvChatStatus.background = ContextCompat.getDrawable(tvChatStatus.context, if (isPrivate) R.drawable.bg_chat_status_green else R.drawable.bg_chat_status_red)
        tvChatStatus.text = tvChatStatus.context.getString(if (isPrivate) R.string.rules_text_private_chat else R.string.rules_text_public_chat)
        setDrawableLeft(tvChatStatus, if (isPrivate) {
            tvChatStatus.context.getDrawableCompat(R.drawable.ic_private)
        } else {
            tvChatStatus.context.getDrawableCompat(R.drawable.ic_public)
        })
    }
}
