package com.briteno.android.conversation.presentation

import com.briteno.android.databinding.FragmentConversationNewBinding

/**
 * Throttles typing notifications to at most one per 2000 ms while the input holds non-blank text.
 */
fun sendTypingIfNeeded(
    binding: FragmentConversationNewBinding,
    fragment: ConversationFragment
) {
    // Null or blank text sends nothing and leaves the timestamp unchanged.
    binding.messageEditText.text?.let { text ->
        if (text.isBlank()) return

        if (System.currentTimeMillis() - fragment.viewModel.userTypingTime > 2000L) {
            // The timestamp is updated before sending, so the next call within 2000 ms is skipped.
            fragment.viewModel.userTypingTime = System.currentTimeMillis()
            fragment.viewModel.sendTyping(true)
        }
    }
}
