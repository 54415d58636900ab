package analytics

/**
 * Marks an enum of analytics events. The entry name is the event name the trackers send.
 */
interface AnalyticsEventType
