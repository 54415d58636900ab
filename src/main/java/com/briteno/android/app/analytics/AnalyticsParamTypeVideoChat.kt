package com.briteno.android.app.analytics

/**
 * Type of video chat for video_chat_ended, sent by name: random for a search, private for a call
 * to a chosen girl.
 */
enum class AnalyticsParamTypeVideoChat {
    random,
    /**
     * Backticks because private is a keyword; the name sent is still private.
     */
    `private`
}
