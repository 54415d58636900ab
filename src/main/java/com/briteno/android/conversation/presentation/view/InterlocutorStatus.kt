/*
 * Shows a chat partner's name, a lock icon, an avatar with a coloured circular border and the
 * ivCorona image for premium users. setAvatar drives both the lock icon and the avatar load,
 * choosing one colour set for private chats and another for public ones. setName and setPrem each
 * touch only their own view and can be called in any order after construction.
 */
package com.briteno.android.conversation.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.briteno.android.R
import com.briteno.android.app.utils.RoundedCornersTransformation
import com.raldenor.android.core.utils.dpToPx
import com.bumptech.glide.request.RequestOptions

class InterlocutorStatus(context: Context, atts: AttributeSet) : ConstraintLayout(context, atts) {

    private val tvInterlocutorName: TextView
    private val ivCorona: AppCompatImageView
    private val ivInterlocutorAvatar: AppCompatImageView
    private val ivLock: AppCompatImageView

    /**
     * Both values go, with a 25 dp corner radius and the colour string, into the
     * RoundedCornersTransformation built in setAvatar, so changing them affects only avatars
     * loaded afterwards.
     */
    val margin = 2
    val border = 2

    init {
        inflate(context, R.layout.view_interlocutor_status, this)

        tvInterlocutorName = findViewById(R.id.tvInterlocutorName)
        ivCorona = findViewById(R.id.ivCorona)
        ivInterlocutorAvatar = findViewById(R.id.ivInterlocutorAvatar)
        ivLock = findViewById(R.id.ivLock)
    }

    /**
     * Only setAvatar calls this, so the lock icon changes only when an avatar is set.
     */
    private fun setPrivate(isPrivate: Boolean) {
        ivLock.setImageDrawable(ContextCompat.getDrawable(
            context,
            if (isPrivate) {
                R.drawable.ic_private_chat
            } else {
                R.drawable.ic_public_chat
            }
        ))
    }

    fun setAvatar(url: String, isPrivate: Boolean) {
        setPrivate(isPrivate)

        val c = if (isPrivate) "#00D07F" else "#FE0176"

        // The error drawable is used when the load fails and the placeholder while it is loading; both follow the
        // same colour as the border.
        Glide
            .with(context)
            .load(url)
            .error(if (isPrivate) R.drawable.ic_no_photo_placeholder_cirlce_border_green else R.drawable.ic_no_photo_placeholder_circle_border_red)
            .placeholder(if (isPrivate) R.drawable.ic_loading_placeholder_circle_green else R.drawable.ic_loading_placeholder_circle_red)
            .apply(
                RequestOptions.bitmapTransform(RoundedCornersTransformation(context, dpToPx(25), margin, c, border))
            )
            .into(ivInterlocutorAvatar)
    }

    fun setName(name: String) {
        tvInterlocutorName.text = name
    }

    fun setPrem(isPremium: Boolean) {
        // true shows ivCorona and false hides it with GONE, which frees its space in the layout.
        ivCorona.isVisible = isPremium
    }
}
