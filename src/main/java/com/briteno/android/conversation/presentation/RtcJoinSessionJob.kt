package com.briteno.android.conversation.presentation

class RtcJoinSessionJob(private val model: ConversationViewModel) {

    fun run() {
        // Clears the closed flag so a join can proceed again.
        model.closedJoin = false
    }
}
