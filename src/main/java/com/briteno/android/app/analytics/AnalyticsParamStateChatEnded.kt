package com.briteno.android.app.analytics

/**
 * параметр state для евента video_chat_ended
 */
enum class AnalyticsParamStateChatEnded {
    /**
     * Sent by name as state of video_chat_ended; renaming changes reported data.
     */
    anonym_quota_ended,
    user_free_quota_ended,
    diamonds_ended,
    ended_myself,
    ended_next_myself,
    dont_end_myself
}
