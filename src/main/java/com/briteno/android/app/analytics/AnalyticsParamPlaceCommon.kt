/*
 * Four shared place constants: video_chat, messenger, profile and catalog.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamPlaceCommon {
    video_chat,
    messenger,
    profile,
    catalog
}
