/*
 * Re-enables the fire image in the conversation binding when its animation ends; the other
 * animator callbacks do nothing.
 */
package com.briteno.android.conversation.presentation

import android.animation.Animator
import com.briteno.android.databinding.FragmentConversationNewBinding

class FireAnimationListener(private val binding: FragmentConversationNewBinding) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android's Animator also calls onAnimationEnd after a cancel, so a cancelled animation
        // re-enables the image too.
        binding.ivFire.isEnabled = true
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
