package analytics

import com.briteno.android.app.analytics.AnalyticsEvent

/**
 * The app's tracker of AnalyticsEvent, as Koin binds and injects it. The implementation is
 * com.briteno.android.app.analytics.AnalyticsManager.
 */
typealias AnalyticsManager = AnalyticsTracker<AnalyticsEvent>
