/*
 * A two-valued outcome, allowed or denied, with nothing in between.
 */
package com.briteno.android.app.analytics

enum class AnalyticsParamState {
    allowed,
    denied
}
