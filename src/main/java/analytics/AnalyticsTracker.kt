package analytics

/**
 * Sends events of type E to the analytics services. args are the event parameters, null when the
 * event has none.
 */
interface AnalyticsTracker<E : AnalyticsEventType> {

    /**
     * With args left null the trackers send the event without parameters; an empty map is a
     * different value.
     */
    fun trackEvent(event: E, args: Map<String, String>? = null)
}

/**
 * Sends event without parameters through tracker.
 */
fun <E : AnalyticsEventType> trackAnalytics(tracker: AnalyticsTracker<E>, event: E) {
    // Uses the default null args, so the event goes out with no parameters.
    tracker.trackEvent(event)
}
