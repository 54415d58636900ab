package com.briteno.android.conversation.presentation

import kotlinx.coroutines.delay

class DisplayTypingJob(private val isTyping: Boolean, private val model: ConversationViewModel) {

    suspend fun run() {
        // A false flag hides the indicator at once without waiting.
        if (!isTyping) {
            model._typingVisibleFlow.value = false
        } else {
            model._typingVisibleFlow.value = true
            // Typing stays visible for at most four seconds unless another job sets the flow
            // again.
            delay(4000L)
            model._typingVisibleFlow.value = false
        }
    }
}
